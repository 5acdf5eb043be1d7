/*
 * Builds 32-hex-digit trace ids from 16 bytes: the given address (or 4 random bytes), the Unix
 * time in seconds, the process id, and a shared counter. Each number is written as 4 big-endian
 * bytes. The counter starts at a random value and is advanced atomically, so concurrent calls in
 * one process within the same second still get different ids.
 */
package com.didiglobal.lambo.trace.utils;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class TraceIdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    /**
     * 生成 trace id，一共使用16个字节，作为 16 进制输出占用32个字节
     * 1-4 字节（地址或随机数）   5-8 字节（秒级时间戳）  9-12 字节 (PID)  13-16 字节 (counter)
     */
    public static String generate(InetAddress address) {

        byte[] bytes = new byte[16];

        /*
         * The first four bytes of the identifier
         */
        byte[] rawAddress;
        // With no address, four SecureRandom bytes take its place.
        if (address != null) {
             rawAddress = address.getAddress();
        } else {
            rawAddress = new byte[4];
            new SecureRandom().nextBytes(rawAddress);
        }
        // Copies as many bytes as the address holds. A 4-byte IPv4 address exactly fills bytes 0
        // to 3 before the later fields are written.
        System.arraycopy(rawAddress, 0, bytes, 0, rawAddress.length);


        /*
         * 4 bytes for timestamp
         */
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        bytes[4] = (byte) ((timestamp >> 24) & 0xff);
        bytes[5] = (byte) ((timestamp >> 16) & 0xff);
        bytes[6] = (byte) ((timestamp >> 8) & 0xff);
        bytes[7] = (byte) (timestamp & 0xff);

        /*
         * 4 bytes for process id
         */
        int processId = android.os.Process.myPid();
        bytes[8] = (byte) ((processId >> 24) & 0xff);
        bytes[9] = (byte) ((processId >> 16) & 0xff);
        bytes[10] = (byte) ((processId >> 8) & 0xff);
        bytes[11] = (byte) (processId & 0xff);

        /*
         * 4 bytes for counter
         */
        int count = counter.getAndIncrement();
        bytes[12] = (byte) ((count >> 24) & 0xff);
        bytes[13] = (byte) ((count >> 16) & 0xff);
        bytes[14] = (byte) ((count >> 8) & 0xff);
        bytes[15] = (byte) (count & 0xff);

        return toHex(bytes);
    }

    private static String toHex(byte[] bytes) {
        final int len = bytes.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Masking with 0xff makes each byte print as two unsigned hex digits, so the 16 bytes
            // always give 32 characters.
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
