/*
 * notifyRecord puts the resource, plan and activity ids and the action into the base parameters
 * and posts them to "resource/record". The callback gets onFailure when an error came, and
 * onSuccess with the answer otherwise.
 */
package com.didi.payment.base.finResource

import android.content.Context
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didichuxing.foundation.rpc.RpcService

/** Reports what was done with a resource (shown, closed) to the resource server. */
class FinResourceRequest(private val context: Context?) {

    /**
     * action defaults to "show"; with a null callback the result is dropped.
     */
    fun notifyRecord(
        resourceId: String?,
        planId: String?,
        activityId: String?,
        action: String = "show",
        callback: RpcService.Callback<Any>?
    ) {
        // A copy, so the keys added below leave the returned map unchanged; null ids go in as null
        // values.
        val body = HashMap<String, Any?>(PayBaseParamUtil.getHttpBaseParams(context))
        body["resourceId"] = resourceId
        body["planId"] = planId
        body["activityId"] = activityId
        body["action"] = action
        WBaseNetModel.call("resource/record", body) { answer, error ->
            if (error != null) callback?.onFailure(error) else callback?.onSuccess(answer)
        }
    }
}
