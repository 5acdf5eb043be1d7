package com.didi.payment.paymethod.server.global;

import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didichuxing.foundation.rpc.RpcService;

/** The payment server's calls for a channel's sign (the link of an outside account). */
public interface IGlobalPayMethodModel {
    void cancelSign(SignCancelReq req, RpcService.Callback<SignCancelResp> callback);

    void pollSignStatus(SignPollingQueryReq req, ResultCallback<SignPollingQueryResp> callback);
}
