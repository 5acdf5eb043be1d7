package com.didi.map.utils;

import com.didi.common.map.util.NetUtils;

import java.io.IOException;

/** The map's HTTP client for debug requests; it posts as the map SDK does. */
public final class HttpNetUtils {
    private static final HttpNetUtils INSTANCE = new HttpNetUtils();

    private HttpNetUtils() {
    }

    public static HttpNetUtils Instance() {
        return INSTANCE;
    }

    public byte[] doPost(String url, byte[] body) throws IOException {
        return NetUtils.doPost(url, body);
    }
}
