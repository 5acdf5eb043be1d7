/*
 * Polls the server for the outcome of a channel signing: pollSignResult starts a CountDownTimer
 * that calls doPollSignResult on each tick with the running poll count, and once more when the
 * timer finishes. A reply with status 1 or 2 dismisses the loading dialog, reports the hint
 * message to the view and cancels the timer, while other statuses, error codes and network
 * failures leave polling running. The timer field is shared by the starter and the reply handler.
 */
package com.didi.payment.paymethod.sign.channel.paypay.presenter;

import android.os.CountDownTimer;

import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignWebContract;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.io.IOException;

public class PayPaySignWebPresenter implements PayPaySignWebContract.Presenter {
    private static final int CHANNEL_PAYPAY = 182;

    private PayPaySignWebContract.View mView;
    private IGlobalPayMethodModel mModel;
    private CountDownTimer mCountDownTimer;

    public PayPaySignWebPresenter(PayPaySignWebContract.View view) {
        mView = view;
        mModel = new GlobalPayMethodModel(view.getActivity());
    }

    /*
      maxPollingTimes 最多轮询多少次才结束轮询
      pollingIntervalSeconds 间隔多少秒轮询一次
     */
    @Override
    public void pollSignResult(int maxPollingTimes, int pollingIntervalSeconds) {
        // Non-positive counts or intervals start nothing and show no dialog.
        if (maxPollingTimes <= 0 || pollingIntervalSeconds <= 0) {
            return;
        }
        // Cancelling an earlier timer keeps two polling runs from overlapping when this is called
        // again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mView.showLoadingDialog();
        final int pollingFrequency = pollingIntervalSeconds * 1000;
        // Total duration is polls times interval, so 3 polls every 2 seconds run for 6000 ms with
        // a 2000 ms tick.
        mCountDownTimer = new CountDownTimer(maxPollingTimes * pollingFrequency, pollingFrequency) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts elapsed polls from the time left: with 3 polls 2000 ms apart, 3999 ms
                // left gives 3 - 1 = 2.
                int pollingTimes = maxPollingTimes - (int) (millisUntilFinished / pollingFrequency);
                doPollSignResult(pollingTimes);
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed before the last poll is sent, so that poll's reply may
                // arrive after it is gone.
                mView.dismissLoadingDialog();
                doPollSignResult(maxPollingTimes);
            }
        }.start();
    }

    private void doPollSignResult(int pollingTimes) {
        SignPollingQueryReq req = new SignPollingQueryReq();
        req.channelId = CHANNEL_PAYPAY;
        req.pollingTimes = pollingTimes;
        mModel.pollSignStatus(req, new ResultCallback<SignPollingQueryResp>() {
            @Override
            public void success(SignPollingQueryResp response) {
                if (response == null || response.errNo != 0) {
                    return;
                }

                // 1: signed successfully, 2: signing failed, anything else: keep polling
                switch (response.status) {
                    case 1:
                        mView.dismissLoadingDialog();
                        mView.onSignSuccess(response.hintMsg);
                        mCountDownTimer.cancel();
                        break;
                    case 2:
                        mView.dismissLoadingDialog();
                        mView.onSignFailure(response.hintMsg);
                        mCountDownTimer.cancel();
                        break;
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
