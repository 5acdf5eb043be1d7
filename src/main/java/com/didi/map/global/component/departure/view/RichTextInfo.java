package com.didi.map.global.component.departure.view;

import android.widget.TextView;

/** A text from the server for a card's title, bound to a text view. */
public class RichTextInfo {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void bindTo(TextView textView) {
        if (textView != null) {
            textView.setText(info == null ? "" : info);
        }
    }
}
