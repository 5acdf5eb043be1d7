/*
 * Builds an 8-byte id from the time in seconds followed by a randomly seeded counter, each as four
 * big-endian bytes, and returns it as 16 lowercase hex characters.
 */
package com.didiglobal.lambotrace.trace;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

final class TraceIdGenerator2 {


    private static final AtomicInteger counter;

    static {
        counter = new AtomicInteger(new SecureRandom().nextInt());
    }

    public static String generateTraceId() {
        byte[] array = new byte[8];
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        array[0] = (byte) (timestamp >> 24 & 0xFF);
        array[1] = (byte) (timestamp >> 16 & 0xFF);
        array[2] = (byte) (timestamp >> 8 & 0xFF);
        array[3] = (byte) (timestamp & 0xFF);

        int counterCount = counter.getAndIncrement();
        array[4] = (byte) (counterCount >> 24 & 0xFF);
        array[5] = (byte) (counterCount >> 16 & 0xFF);
        array[6] = (byte) (counterCount >> 8 & 0xFF);
        array[7] = (byte) (counterCount & 0xFF);

        return toHex(array);
    }

    private static String toHex(byte[] bytes) {
        int i = 0;
        int len = bytes.length;
        StringBuilder sb = new StringBuilder();
        for (; i < len; i++) {
            // & 0xff maps the signed byte to 0 to 255, so a byte of -1 prints as ff rather than as
            // a negative value.
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }


}
