package com.didi.payment.kycservice.platform.fragment

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.RouterCallback
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.kycservice.net.KycPlatformNetModel
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.WalletToast
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/**
 * A KYC result page's state: the result's status and campaign, and the "retry later" picker
 * request (timeDialog).
 */
open class KycResultViewModel(application: Application) : WBaseViewModel(application) {

    val netModel = KycPlatformNetModel(application)
    val timeDialog = MutableLiveData<Int>()
    var kycStatus: String? = null
    var activityType: String? = null
    var activityId: String? = null

    /** Starts a new KYC task for the business and resource in the KYC flow. */
    fun tryStartKyc(source: String?, resourceId: String?, callback: RouterCallback.ActivityCallback?) {
        isLoading().value = true
        netModel.getKycEntry(source, resourceId, object : RpcService.Callback<KycPlatformNetModel.KycEntryResp> {
            override fun onSuccess(value: KycPlatformNetModel.KycEntryResp) {
                isLoading().value = false
                if (!value.isValid) {
                    WalletToast.toastFail(getApplication(), value.errmsg)
                    return
                }
                val bundle = Bundle()
                bundle.putString("task_id", value.data?.taskId)
                // from the page on top, so that the flow's result comes back to it
                DRouter.build(KYC_CENTER).putExtra("kyc_center_bundle", bundle).start(UiUtils.getValidTopActivity(), callback)
            }

            override fun onFailure(e: IOException?) {
                isLoading().value = false
                isNetError().value = true
            }
        })
    }

    companion object {
        const val KYC_CENTER = "99onetravel://one/kyc_center"
    }
}
