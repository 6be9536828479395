// Stand-in for the platform's sequence ids, unique in the process.
package kd.ebg.aqap.common.core.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() * 1000);

    /** 16 digits. */
    public static String gen16Sequence() {
        return String.format("%016d", NEXT.incrementAndGet() % 10000000000000000L);
    }

    /** 32 hexadecimal characters. */
    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
