/*
 * Cancels the signing for one fixed channel: requestCancelSign shows a loading dialog, sends a
 * cancel request through the model, and on reply dismisses the dialog and hands the view a success
 * or failure message. Network errors become a failure whose text comes from the view's activity
 * resources.
 */
package com.didi.payment.paymethod.sign.channel.paypay.presenter;

import android.text.TextUtils;

import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignDetailContract;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class PayPaySignDetailPresenter implements PayPaySignDetailContract.Presenter {
    private static final int CHANNEL_PAYPAY = 182;

    private PayPaySignDetailContract.View mView;
    private IGlobalPayMethodModel mModel;

    public PayPaySignDetailPresenter(PayPaySignDetailContract.View view) {
        mView = view;
        mModel = new GlobalPayMethodModel(view.getActivity());
    }

    @Override
    public void requestCancelSign() {
        mView.showLoadingDialog();

        SignCancelReq req = new SignCancelReq();
        req.channelId = CHANNEL_PAYPAY;
        mModel.cancelSign(req, new RpcService.Callback<SignCancelResp>() {
            @Override
            public void onSuccess(SignCancelResp signCancelResp) {
                mView.dismissLoadingDialog();
                // A null reply ends here with the dialog already dismissed and neither view
                // callback called.
                if (signCancelResp == null) {
                    return;
                }

                if (signCancelResp.errNo == 0) {
                    // Success prefers hingMsg and falls back to errMsg when hingMsg is null or
                    // empty.
                    String msg = TextUtils.isEmpty(signCancelResp.hingMsg) ? signCancelResp.errMsg : signCancelResp.hingMsg;
                    mView.onCancelSignSuccess(msg);
                } else {
                    mView.onCancelSignFailure(signCancelResp.errMsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                mView.dismissLoadingDialog();
                // A transport error carries no server message, so the text is read from an app
                // string resource.
                mView.onCancelSignFailure(mView.getActivity().getString(2131890961));
            }
        });

    }



}
