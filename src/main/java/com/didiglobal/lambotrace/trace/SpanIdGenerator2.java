/*
 * Builds a 16-byte id and returns it as 32 lowercase hex characters. It holds four address bytes
 * (or four random bytes when no address is given), then the time in seconds, the process id and a
 * per-process counter, each as four big-endian bytes.
 */
package com.didiglobal.lambotrace.trace;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

final class SpanIdGenerator2 {

    private static final AtomicInteger counter;


    static {
        // The counter starts at a random value, and getAndIncrement wraps past Integer.MAX_VALUE,
        // so ids made in the same second differ in their last four bytes.
        counter = new AtomicInteger(new SecureRandom().nextInt());
    }

    public static String generateSpanId(InetAddress inetAddress) {

        byte[] array = new byte[16];
        byte[] addressBytes = null;
        if (inetAddress != null) {
            addressBytes = inetAddress.getAddress();
        } else {
            // No inetAddress available
            addressBytes = new byte[4];
            new SecureRandom().nextBytes(addressBytes);
        }
        // An address longer than four bytes, such as a 16-byte IPv6 one, fills more of the array,
        // but bytes 4 to 15 are overwritten below.
        System.arraycopy(addressBytes, 0, array, 0, addressBytes.length);

        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        // Big-endian split: a timestamp of 0x12345678 becomes the bytes 12, 34, 56, 78.
        array[4] = (byte) (timestamp >> 24 & 0xFF);
        array[5] = (byte) (timestamp >> 16 & 0xFF);
        array[6] = (byte) (timestamp >> 8 & 0xFF);
        array[7] = (byte) (timestamp & 0xFF);

        int pid = android.os.Process.myPid();
        array[8] = (byte) (pid >> 24 & 0xFF);
        array[9] = (byte) (pid >> 16 & 0xFF);
        array[10] = (byte) (pid >> 8 & 0xFF);
        array[11] = (byte) (pid & 0xFF);

        int counterCount = counter.getAndIncrement();
        array[12] = (byte) (counterCount >> 24 & 0xFF);
        array[13] = (byte) (counterCount >> 16 & 0xFF);
        array[14] = (byte) (counterCount >> 8 & 0xFF);
        array[15] = (byte) (counterCount & 0xFF);

        return toHex(array);
    }

    private static String toHex(byte[] bytes) {
        int i = 0;
        int len = bytes.length;
        StringBuilder sb = new StringBuilder();
        for (; i < len; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }


}
