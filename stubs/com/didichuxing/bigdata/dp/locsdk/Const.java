package com.didichuxing.bigdata.dp.locsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the location SDK's payload helpers: gzip, and the transport encryption, which this
 * stand-in leaves out (the bytes pass as they are; the server replacement reads them so).
 */
public final class Const {
    private Const() {
    }

    public static byte[] getGZipCompressed(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(raw);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] encrypt(byte[] data, boolean isDebug) {
        return data;
    }
}
