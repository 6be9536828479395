// Stand-in for the platform's auto-increment numbers, counted per prefix.
package kd.ebg.egf.common.framework.frame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class Sequence {
    private static final Map<String, AtomicLong> COUNTERS = new ConcurrentHashMap<>();

    public static String getUniqueincrementNumber(int n, String prefix) {
        long next = COUNTERS.computeIfAbsent(prefix, p -> new AtomicLong()).incrementAndGet();
        String number = String.format("%0" + n + "d", next);
        if (number.length() > n) {
            throw EBExceiptionUtil.serviceException("sequence " + prefix + " is past " + n + " digits");
        }
        return prefix + number;
    }
}
