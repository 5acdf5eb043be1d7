package com.didi.payment.commonsdk.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares wallet content through the system's share sheet.
 */
public class NCommonShareManager {

    /** Offers the text to the apps that take plain text. */
    public void showSimpleStrShareWindow(Activity activity, String text) {
        if (activity == null || text == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
