package com.didi.safety.onesdk.util;

import android.text.Html;
import android.text.Spanned;

/** Server texts with HTML marks, as styled text. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
