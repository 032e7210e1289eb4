// Stand-in for the Alipay payment wrapper's helpers (com.lordarex.alipay.PayUtils).
package com.lordarex.alipay;

import java.util.concurrent.atomic.AtomicInteger;

public class PayUtils {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** A new trade number on every call: the time followed by a running count. */
    public static String newTradeNo() {
        return System.currentTimeMillis() + "" + SEQUENCE.incrementAndGet();
    }
}
