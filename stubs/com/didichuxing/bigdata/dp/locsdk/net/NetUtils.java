package com.didichuxing.bigdata.dp.locsdk.net;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for the location SDK's HTTP client. The network-location server can't be had: a post
 * is handed to its in-process replacement ({@link LocationServer}) by the URL's path; the host
 * that the code names is never contacted.
 */
public final class NetUtils {
    private static volatile boolean inited;
    private static Context context;

    private NetUtils() {
    }

    /** The answer of a post. */
    public static class HttpResponse {
        public int httpRespCode;
        public String body;

        public HttpResponse(int httpRespCode, String body) {
            this.httpRespCode = httpRespCode;
            this.body = body;
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        inited = true;
    }

    public static HttpResponse post4(String url, byte[] body) throws IOException {
        String path = Uri.parse(url).getPath();
        if (LocationServer.PATH.equals(path)) {
            return LocationServer.getInstance(context).handle(body);
        }
        return new HttpResponse(404, null);
    }
}
