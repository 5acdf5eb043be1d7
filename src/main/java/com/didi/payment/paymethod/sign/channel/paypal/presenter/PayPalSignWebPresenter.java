/*
 * Polls the sign status on a countdown timer. Each tick sends a query carrying the current attempt
 * number, and the timer's finish sends one last query with the maximum. A success or failure
 * status closes the loading dialog, notifies the view and cancels the timer. Other statuses and
 * error replies leave polling running.
 */
package com.didi.payment.paymethod.sign.channel.paypal.presenter;

import android.os.CountDownTimer;

import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignWebContract;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.io.IOException;

public class PayPalSignWebPresenter implements PayPalSignWebContract.Presenter {
    private static final int CHANNEL_PAYPAL = 183;

    private PayPalSignWebContract.View mView;
    private IGlobalPayMethodModel mModel;
    /**
     * Holds the running timer, which the poll callback cancels once a final status arrives.
     */
    private CountDownTimer mCountDownTimer;

    public PayPalSignWebPresenter(PayPalSignWebContract.View view) {
        this.mView = view;
        mModel = new GlobalPayMethodModel(view.getActivity());
    }

    @Override
    public void pollSignResult(final int maxPollingTimes, int pollingInterval) {
        // Zero or negative arguments return before the dialog is shown, so no polling starts.
        if (maxPollingTimes <= 0 || pollingInterval <= 0) {
            return;
        }
        // Cancels any earlier timer, so a repeated call does not run two polls at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The interval is given in seconds, while CountDownTimer takes milliseconds.
        final int pollingFrequency = pollingInterval * 1000;

        mView.showLoadingDialog();
        mCountDownTimer = new CountDownTimer(maxPollingTimes * pollingFrequency, pollingFrequency) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Derives the attempt number from the remaining time using integer division. With
                // 3 polls every 2 seconds the total is 6000 ms, and a tick with 3990 ms left gives
                // 3 - 1 = 2.
                int currentPollingTimes = maxPollingTimes - (int) (millisUntilFinished / pollingFrequency);
                doPollSignResult(currentPollingTimes);
            }

            @Override
            public void onFinish() {
                // The dialog is closed before the last query is sent, so a final status that
                // arrives late still reaches the view, but no loader is showing.
                mView.dismissLoadingDialog();

                doPollSignResult(maxPollingTimes);
            }
        }.start();
    }

    private void doPollSignResult(int currentPollingTimes) {
        SignPollingQueryReq req = new SignPollingQueryReq();
        req.channelId = CHANNEL_PAYPAL;
        req.pollingTimes = currentPollingTimes;

        mModel.pollSignStatus(req, new ResultCallback<SignPollingQueryResp>() {
            @Override
            public void success(SignPollingQueryResp response) {
                if (response == null || response.errNo != 0) {
                    return;
                }

                // 1签约成功, 2签约失败
                switch (response.status) {
                    case 1: {
                        mView.dismissLoadingDialog();
                        mView.onSignSuccess(response.hintMsg);
                        mCountDownTimer.cancel();
                        break;
                    }
                    case 2: {
                        mView.dismissLoadingDialog();
                        mView.onSignFailure(response.hintMsg);
                        mCountDownTimer.cancel();
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void failure(IOException e) {

            }
        });
    }
}
