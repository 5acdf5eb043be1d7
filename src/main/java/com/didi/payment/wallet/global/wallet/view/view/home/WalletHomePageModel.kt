/*
 * Wraps the wallet server's calls for the home page. Each call starts from the base HTTP params of
 * the given context, posts through WBaseNetModel and reports to the RpcService callback passed in.
 * An error goes to onFailure. Otherwise the answer is parsed with the shared Gson and goes to
 * onSuccess.
 */
package com.didi.payment.wallet.global.wallet.view.view

import android.content.Context
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift.GiftCenterBaseEntityResp
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift.GiftCoupon
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.HomePageInfoV4
import com.didichuxing.foundation.rpc.RpcService

/** The wallet server's calls of the wallet home. */
class WalletHomePageModel(private val context: Context) {

    /** Claims the coupon with the button's command; the answer holds it under the command. */
    fun postCoupon(buttonCommand: String, coupon: GiftCoupon, callback: RpcService.Callback<GiftCenterBaseEntityResp>) {
        // Copies the params into a new map, so the coupon fields stay on this request only.
        val params = HashMap<String, Any?>(PayBaseParamUtil.getHttpBaseParams(context))
        params["buttonCommand"] = buttonCommand
        params["rewardId"] = coupon.rewardId
        // The whole coupon goes as one JSON string beside its rewardId, not as separate fields.
        params["coupon"] = GsonKtx.gson.toJson(coupon)
        WBaseNetModel.call("home/coupon", params) { answer, error ->
            if (error != null) callback.onFailure(error)
            else callback.onSuccess(GsonKtx.gson.fromJson(answer, GiftCenterBaseEntityResp::class.java))
        }
    }

    /** The wallet home v4 page. */
    fun getHomePageV4(callback: RpcService.Callback<HomePageInfoV4?>) {
        // The page is read from the answer's "data" field, so an answer without it reaches
        // onSuccess as null, not as a failure.
        WBaseNetModel.call("home/v4", PayBaseParamUtil.getHttpBaseParams(context)) { answer, error ->
            if (error != null) callback.onFailure(error)
            else callback.onSuccess(answer?.get("data")?.let { GsonKtx.gson.fromJson(it, HomePageInfoV4::class.java) })
        }
    }
}
