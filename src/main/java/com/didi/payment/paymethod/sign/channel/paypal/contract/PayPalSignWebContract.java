/*
 * Declares the paired view and presenter interfaces for polling a sign result; the presenter
 * drives the view's loading dialog and its success or failure callbacks.
 */
package com.didi.payment.paymethod.sign.channel.paypal.contract;

import android.app.Activity;

public interface PayPalSignWebContract {
    interface Presenter {
        void pollSignResult(int maxPollingTimes, int pollingInterval);
    }

    interface View {
        Activity getActivity();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onSignSuccess(String toast);

        void onSignFailure(String toast);
    }
}
