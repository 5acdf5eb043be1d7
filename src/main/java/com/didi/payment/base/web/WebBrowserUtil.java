package com.didi.payment.base.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web page for the wallet: the program's own web screen where one handles the address,
 * else the system's browser.
 */
public final class WebBrowserUtil {

    private WebBrowserUtil() {
    }

    public static void startInternalWebActivity(Context context, String url, String title) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
