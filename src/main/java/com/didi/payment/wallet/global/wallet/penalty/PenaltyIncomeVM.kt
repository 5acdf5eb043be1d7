/*
 * Loads the pages of a fine's review and sends the chosen income range. Both calls carry the
 * governance and external ids held by PenaltyRouter, so PenaltyRouter.init must have run first.
 * Answers are parsed with the shared Gson into penaltyInfoLiveData and uploadInfoLiveData for the
 * page to observe.
 */
package com.didi.payment.wallet.global.wallet.penalty

import androidx.lifecycle.MutableLiveData
import android.app.Application
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.wallet.global.wallet.penalty.resp.PenaltyInfoResp

/** The pages of the fine's review and the income range sent, for the review in PenaltyRouter. */
class PenaltyIncomeVM(application: Application) : WBaseViewModel(application) {

    val penaltyInfoLiveData = MutableLiveData<PenaltyInfoResp>()
    val uploadInfoLiveData = MutableLiveData<WBaseResp>()

    /**
     * Builds a new HashMap on every call from the base HTTP params. The type and isLastPage added
     * for one upload therefore never reach a later request.
     */
    private fun params(): HashMap<String, Any?> =
        HashMap<String, Any?>(PayBaseParamUtil.getHttpBaseParams(ApplicationContextProvider.getContext())).apply {
            put("governanceId", PenaltyRouter.getGovernanceId())
            put("externalId", PenaltyRouter.getExternalId())
        }

    override fun loadData() {
        // A load with no answer posts nothing, so penaltyInfoLiveData keeps its previous value
        // instead of turning null.
        WBaseNetModel.call("penalty/info", params()) { answer, _ ->
            answer?.let { penaltyInfoLiveData.value = GsonKtx.gson.fromJson(it, PenaltyInfoResp::class.java) }
        }
    }

    /** isLastPage: the review is complete with this page. */
    fun uploadPenaltyInfo(type: String?, isLastPage: Boolean) {
        val params = params()
        params["type"] = type
        params["isLastPage"] = isLastPage
        // A missing answer becomes a WBaseResp with errno -1 and the error's message. Observers
        // therefore always get a value and only need to check errno.
        WBaseNetModel.call("penalty/upload", params) { answer, error ->
            uploadInfoLiveData.value = answer?.let { GsonKtx.gson.fromJson(it, WBaseResp::class.java) }
                ?: WBaseResp().apply { errno = -1; errmsg = error?.message }
        }
    }
}
