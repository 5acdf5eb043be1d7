/*
 * A verification takes two posts through PayRpc. postVerifyTrigger asks for one of the given type,
 * and its reply carries a triggerId; postVerifyConfirm then sends the user's answer with that id.
 * Each method builds its body map with the server's field names and fixes the reply's generic type
 * with a TypeToken.
 */
package com.didiglobal.pay.rcv.net

import com.didichuxing.foundation.rpc.RpcService
import com.didiglobal.pay.rcv.net.response.RCVConfirmResponse
import com.didiglobal.pay.rcv.net.response.RCVResponse
import com.didiglobal.pay.rcv.net.response.RCVTriggerResponse
import com.google.gson.reflect.TypeToken
import global.didi.pay.network.PayRpc

/** The risk server's verification APIs: ask for a verification, then answer it. */
object RCVRequest {
    const val PATH_TRIGGER = "/global/pay/rcv/trigger"
    const val PATH_CONFIRM = "/global/pay/rcv/confirm"

    fun postVerifyTrigger(
        name: String?,
        verifyType: String,
        sessionId: String?,
        callback: RpcService.Callback<RCVResponse<RCVTriggerResponse>>
    ) {
        // A null name or sessionId stays in the map as a null entry.
        val body = mapOf("name" to name, "verify_type" to verifyType, "session_id" to sessionId)
        PayRpc.post(PATH_TRIGGER, body, object : TypeToken<RCVResponse<RCVTriggerResponse>>() {}.type, callback)
    }

    fun postVerifyConfirm(
        name: String?,
        verifyType: String,
        answer: String,
        sessionId: String?,
        triggerId: String,
        callback: RpcService.Callback<RCVResponse<RCVConfirmResponse>>
    ) {
        val body = mapOf("name" to name, "verify_type" to verifyType, "answer" to answer,
            "session_id" to sessionId, "trigger_id" to triggerId)
        PayRpc.post(PATH_CONFIRM, body, object : TypeToken<RCVResponse<RCVConfirmResponse>>() {}.type, callback)
    }
}
