package com.didiglobal.teemo.util;

import com.didiglobal.teemo.model.NetConfig;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class NetConfigUtil {

    private NetConfigUtil() {
    }

    /** The rules in a config text; null when it is empty or not valid JSON. */
    public static NetConfig getConfigFromString(String config) {
        if (config == null || config.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(config, NetConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Url-decodes request data ("a=1&b=%2F" gives "a=1&b=/"); undecodable data stays as it is. */
    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return data;
        }
    }
}
