/*
 * Pairs a presenter that polls a signing's result on a timer with a view that shows loading and
 * receives success or failure messages.
 */
package com.didi.payment.paymethod.sign.channel.paypay.contract;

import android.app.Activity;

public interface PayPaySignWebContract {

    interface Presenter {
        void pollSignResult(int maxPollingTimes, int pollingIntervalSeconds);
    }

    interface View {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onSignSuccess(String msg);

        void onSignFailure(String msg);

        Activity getActivity();
    }
}
