/*
 * Pairs a presenter that asks to cancel a channel signing with a view that shows loading and
 * receives the cancel outcome as message text.
 */
package com.didi.payment.paymethod.sign.channel.paypay.contract;

import android.app.Activity;

public interface PayPaySignDetailContract {

    interface Presenter {
        void requestCancelSign();
    }

    interface View {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onCancelSignSuccess(String msg);

        void onCancelSignFailure(String msg);

        Activity getActivity();
    }


}
