/*
 * Sends a sign-cancel request through the global pay-method model and maps the reply onto the
 * detail view. The loading dialog is shown before the call and dismissed in both callbacks, then a
 * success or failure message goes to the view.
 */
package com.didi.payment.paymethod.sign.channel.paypal.presenter;

import android.text.TextUtils;

import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignDetailContract;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class PayPalSignDetailPresenter implements PayPalSignDetailContract.Presenter {
    private static final int CHANNEL_PAYPAL = 183;

    private PayPalSignDetailContract.View mView;
    private IGlobalPayMethodModel mModel;

    public PayPalSignDetailPresenter(PayPalSignDetailContract.View view) {
        this.mView = view;
        // The model is built from the view's activity, so the view must already return one when
        // this constructor runs.
        mModel = new GlobalPayMethodModel(view.getActivity());
    }

    @Override
    public void requestCancelSign() {
        mView.showLoadingDialog();

        SignCancelReq req = new SignCancelReq();
        req.channelId = CHANNEL_PAYPAL;

        mModel.cancelSign(req, new RpcService.Callback<SignCancelResp>() {
            @Override
            public void onSuccess(SignCancelResp response) {
                mView.dismissLoadingDialog();

                // A null reply only closes the dialog, and the view gets neither result callback.
                if (response == null) {
                    return;
                }

                if (response.errNo == 0) {
                    // Falls back to errMsg when hingMsg is null or empty.
                    String hint = TextUtils.isEmpty(response.hingMsg) ? response.errMsg : response.hingMsg;
                    mView.onCancelSignSuccess(hint);
                } else {
                    mView.onCancelSignFailure(response.errMsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                mView.dismissLoadingDialog();
                // Transport failures show a fixed network-error string from the resources rather
                // than any server text.
                mView.onCancelSignFailure(mView.getActivity().getString(R.string.gl_server_tips_error_net));
            }
        });
    }
}
