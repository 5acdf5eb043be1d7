package com.didi.map.global.component.departure.view;

import android.widget.TextView;

/** Hands a card's views to its host, which fills them (the privacy text). */
public interface IGetViewCallback {
    void getPrivacyTextView(TextView privacyTextView);
}
