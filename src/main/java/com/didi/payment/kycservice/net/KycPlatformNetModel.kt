package com.didi.payment.kycservice.net

import android.content.Context
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.commonsdk.net.WBaseResp
import com.didichuxing.foundation.rpc.RpcService

/**
 * The KYC result page's requests.
 */
class KycPlatformNetModel(context: Context) : WBaseNetModel(context) {

    /** Asks for a reminder to finish KYC at the chosen time. */
    fun setDelayPush(time: String, callback: RpcService.Callback<WBaseResp>) {
        post("/wallet/kyc/delay_push", mapOf("time" to time), WBaseResp::class.java, callback)
    }

    /** The address of a new KYC task for the business and resource. */
    fun getKycEntry(source: String?, resourceId: String?, callback: RpcService.Callback<KycEntryResp>) {
        post("/wallet/kyc/entry", mapOf("source" to source, "resource_id" to resourceId), KycEntryResp::class.java, callback)
    }

    class KycEntryResp : WBaseResp() {
        var data: Data? = null

        class Data : java.io.Serializable {
            var taskId: String? = null
        }
    }
}
