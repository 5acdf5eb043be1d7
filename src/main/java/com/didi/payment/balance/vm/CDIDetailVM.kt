/*
 * loadData sends the detail request with the base parameters of the application context. It parses
 * only the answer's "data" member into CDIDetailData and publishes the result through mCdiInfo.
 * Observers get null when no answer or no data came back.
 */
package com.didi.payment.balance.vm

import androidx.lifecycle.MutableLiveData
import android.app.Application
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.balance.net.model.CDIDetailData
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseNetModel

/** The CDI profit detail: loaded from the wallet server. */
class CDIDetailVM(application: Application) : WBaseViewModel(application) {

    /**
     * Nullable, so a failed load replaces the last value with null instead of leaving it.
     */
    val mCdiInfo = MutableLiveData<CDIDetailData?>()

    override fun loadData() {
        WBaseNetModel.call("balance/cdi_detail", PayBaseParamUtil.getHttpBaseParams(ApplicationContextProvider.getContext())) { answer, _ ->
            mCdiInfo.value = answer?.get("data")?.let { GsonKtx.gson.fromJson(it, CDIDetailData::class.java) }
        }
    }
}
