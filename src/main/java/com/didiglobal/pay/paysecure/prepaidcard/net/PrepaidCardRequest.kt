/*
 * verifyPassword packs its arguments into one map keyed by the server's field names and posts it
 * through PayRpc. The reply is parsed as a PaySecureResponse with untyped data and handed to the
 * callback.
 */
package com.didiglobal.pay.paysecure.prepaidcard.net

import com.didichuxing.foundation.rpc.RpcService
import com.didiglobal.pay.paysecure.net.pojo.response.PaySecureResponse
import com.google.gson.reflect.TypeToken
import global.didi.pay.network.PayRpc

/** The prepaid card's PIN APIs on the payment-security server. */
class PrepaidCardRequest {

    /** Checks the card's PIN, sent encrypted with the one-time key (encryptKey). */
    fun verifyPassword(
        cardId: String?,
        password: String?,
        source: String?,
        scene: String?,
        sessionId: String?,
        encryptKey: String?,
        pwdType: String?,
        extInfo: String?,
        callback: RpcService.Callback<PaySecureResponse<Any>>
    ) {
        val body = mapOf("card_id" to cardId, "password" to password, "source" to source, "scene" to scene,
            "session_id" to sessionId, "encrypt_key" to encryptKey, "pwd_type" to pwdType, "ext_info" to extInfo)
        // The anonymous TypeToken subclass keeps the generic type at runtime, which a plain class
        // literal would erase.
        PayRpc.post(PATH_VERIFY_PASSWORD, body, object : TypeToken<PaySecureResponse<Any>>() {}.type, callback)
    }

    companion object {
        const val PATH_VERIFY_PASSWORD = "/global/pay/prepaidcard/password/verify"
    }
}
