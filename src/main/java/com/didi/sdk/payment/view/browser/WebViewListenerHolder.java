package com.didi.sdk.payment.view.browser;

import com.didi.sdk.payment.PayWebViewListener;

/** Holds the host program's listener of the payment web pages. */
public final class WebViewListenerHolder {
    private static PayWebViewListener listener;

    private WebViewListenerHolder() {
    }

    public static void setListener(PayWebViewListener webViewListener) {
        listener = webViewListener;
    }

    public static PayWebViewListener getListener() {
        return listener;
    }
}
