package com.didi.common.map.util;

import com.didi.map.server.OrderRouteServer;

import java.io.IOException;
import java.net.URI;

/**
 * Stand-in for the map SDK's HTTP helper: a POST goes to the server replacement that serves the
 * URL's path on this machine (the route service), whatever the host.
 */
public final class NetUtils {
    private NetUtils() {
    }

    public static byte[] doPost(String url, byte[] body) throws IOException {
        String path = url == null ? "" : URI.create(url).getPath();
        if (OrderRouteServer.PATH.equals(path)) {
            return OrderRouteServer.getInstance().answer(body);
        }
        if (OrderRouteServer.PATH_BUBBLE.equals(path)) {
            return OrderRouteServer.getInstance().answerBubble(body);
        }
        throw new IOException("no server for " + url);
    }
}
