package com.didi.sdk.app.bootflow;

import android.app.Application;
import android.net.Uri;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * What the boot modules share: their log, and the server host that a module sends to.
 */
public final class BootCommonUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger("BootFlow");

    private BootCommonUtils() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /** The host name that a module sends to, from a host or a url. */
    public static String rebuildServerHost(Application app, String host) {
        Uri uri = Uri.parse(host.contains("://") ? host : "https://" + host);
        return uri.getHost() == null ? host : uri.getHost();
    }
}
