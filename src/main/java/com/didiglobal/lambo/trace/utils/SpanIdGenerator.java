/*
 * Builds 16-hex-digit span ids from 8 bytes: the current Unix time in seconds and a shared
 * counter, each written as 4 big-endian bytes.
 */
package com.didiglobal.lambo.trace.utils;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class SpanIdGenerator {

    /**
     * The counter starts at a random value and is shared by all threads. getAndIncrement gives
     * each call its own value and wraps around at overflow.
     */
    private static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    public static String generate() {
        /*
         * The generated SpanId's as 16 hex digits in the following format:
         * <8 digits for the Unix time in seconds><8 digits Counter>
         */
        byte[] bytes = new byte[8];
        // Seconds fit in an int here. Each byte below takes 8 bits from the most significant end
        // downward.
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        bytes[0] = (byte) ((timestamp >> 24) & 0xff);
        bytes[1] = (byte) ((timestamp >> 16) & 0xff);
        bytes[2] = (byte) ((timestamp >> 8) & 0xff);
        bytes[3] = (byte) (timestamp & 0xff);

        int count = counter.getAndIncrement();
        bytes[4] = (byte) ((count >> 24) & 0xff);
        bytes[5] = (byte) ((count >> 16) & 0xff);
        bytes[6] = (byte) ((count >> 8) & 0xff);
        bytes[7] = (byte) (count & 0xff);

        return toHex(bytes);
    }

    private static String toHex(byte[] bytes) {
        final int len = bytes.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // The & 0xff keeps negative bytes unsigned, so (byte) 0xF0 prints as "f0" rather than
            // a sign-extended value.
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
