/*
 * Shows or hides the credit/debit choice and its divider line together by giving both the same
 * visibility. Hiding uses GONE, so both also give up their layout space, and a null view is
 * skipped.
 */
package com.didi.payment.creditcard.global.utils;

import android.view.View;

/** Shows and hides the card type choice with its line. */
public class CardTypeViewAnimator {

    public void showCardTypeSelectView(View selectView, View line) {
        set(selectView, line, View.VISIBLE);
    }

    public void hideCardTypeSelectView(View selectView, View line) {
        set(selectView, line, View.GONE);
    }

    private static void set(View selectView, View line, int visibility) {
        if (selectView != null) {
            selectView.setVisibility(visibility);
        }
        if (line != null) {
            line.setVisibility(visibility);
        }
    }
}
