/*
 * Sends a payment channel's sign requests: cancelling a sign and polling its status. Each call
 * starts from the app's base HTTP params and adds the channel id; polling also adds which poll
 * this is. The params are posted through WBaseNetModel, and the JSON answer is parsed with the
 * shared Gson into the response type. An error goes to the callback's failure path; otherwise the
 * parsed response goes to its success path.
 */
package com.didi.payment.paymethod.server.global;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.ktx.GsonKtx;
import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.commonsdk.net.WBaseNetModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class GlobalPayMethodModel implements IGlobalPayMethodModel {
    private final Context mContext;

    public GlobalPayMethodModel(Context context) {
        mContext = context;
    }

    @Override
    public void cancelSign(SignCancelReq req, RpcService.Callback<SignCancelResp> callback) {
        // The base params are copied into a new map, so the added keys never reach the map the
        // util returned.
        Map<String, Object> params = new HashMap<>(PayBaseParamUtil.getHttpBaseParams(mContext));
        params.put("channelId", req.channelId);
        WBaseNetModel.call("sign/cancel", params, (answer, error) -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                // Gson turns a null or empty answer into null, and that null reaches onSuccess as
                // it is.
                callback.onSuccess(GsonKtx.getGson().fromJson(answer, SignCancelResp.class));
            }
            // The Kotlin callback lambda must return Unit.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void pollSignStatus(SignPollingQueryReq req, ResultCallback<SignPollingQueryResp> callback) {
        Map<String, Object> params = new HashMap<>(PayBaseParamUtil.getHttpBaseParams(mContext));
        params.put("channelId", req.channelId);
        params.put("pollingTimes", req.pollingTimes);
        WBaseNetModel.call("sign/poll", params, (answer, error) -> {
            if (error != null) {
                callback.failure(error);
            } else {
                callback.success(GsonKtx.getGson().fromJson(answer, SignPollingQueryResp.class));
            }
            return Unit.INSTANCE;
        });
    }
}
