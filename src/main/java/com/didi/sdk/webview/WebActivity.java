/*
 * Builds the web screen in code: a full-size web view inside a frame, loaded with the url from the
 * "url" extra or, failing that, from the "url" query parameter of the intent's data. The same url,
 * frame and web view go to the blank-screen monitor, which onDestroy stops.
 */
package com.didi.sdk.webview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.sdk.webview.blankmonitor.BlankMonitorKit;

/**
 * The web screen: shows the page of its "url" parameter, and watches it for a blank screen while
 * it is open.
 */
public class WebActivity extends Activity {
    private final BlankMonitorKit blankMonitorKit = new BlankMonitorKit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        BaseWebView webView = new BaseWebView(this);
        content.addView(webView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        setContentView(content);
        Uri data = getIntent().getData();
        // The extra wins over the data's query parameter; with neither, nothing loads and the
        // monitor is never started.
        String url = getIntent().getStringExtra("url");
        if (url == null && data != null) {
            url = data.getQueryParameter("url");
        }
        if (url != null) {
            webView.loadUrl(url);
            blankMonitorKit.startMonitor(url, content, webView);
        }
    }

    @Override
    protected void onDestroy() {
        blankMonitorKit.stopMonitor();
        super.onDestroy();
    }
}
