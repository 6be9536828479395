// Stand-in for the platform's per bank login lock.
package kd.ebg.egf.common.framework.lock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FEPAccessUtil {
    private static final Map<String, Lock> LOCKS = new ConcurrentHashMap<>();

    public static FEPAccess access(String bankVersionID, String bankLoginID) {
        Lock lock = LOCKS.computeIfAbsent(bankVersionID + '-' + bankLoginID, k -> new ReentrantLock());
        lock.lock();
        return new FEPAccess(lock);
    }

    public static void release(FEPAccess access) {
        if (access != null) {
            access.getLock().unlock();
        }
    }
}
