package com.didi.sdk.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view, with what its hybrid runtime knows about the page: this build ships no
 * offline page packages, so a page always loads from the network.
 */
public class BaseWebView extends WebView {
    private final FusionRuntimeInfo fusionRuntimeInfo = new FusionRuntimeInfo();

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FusionRuntimeInfo getFusionRuntimeInfo() {
        return fusionRuntimeInfo;
    }

    /** The hybrid runtime's state for the page. */
    public static class FusionRuntimeInfo {
        public boolean canUseOffline;
    }
}
