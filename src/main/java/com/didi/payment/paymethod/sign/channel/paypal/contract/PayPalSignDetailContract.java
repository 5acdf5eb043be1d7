/*
 * Declares the paired view and presenter interfaces for cancelling a sign; the presenter reports
 * back through the view's loading and result callbacks.
 */
package com.didi.payment.paymethod.sign.channel.paypal.contract;

import android.app.Activity;

public interface PayPalSignDetailContract {
    interface Presenter {
        void requestCancelSign();
    }

    interface View {
        Activity getActivity();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onCancelSignSuccess(String toast);

        void onCancelSignFailure(String toast);
    }
}
