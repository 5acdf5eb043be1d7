/*
 * Maps results from the 3DS module onto the cashier's request and error models, field by field.
 * Each function accepts null and then returns a model whose fields are all null; neither ever
 * returns null itself.
 */
package com.didi.global.fintech.cashier.threeds

import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import global.didi.pay.threeds.network.model.ThreedsCybsDataResponse
import global.didi.pay.threeds.network.model.ThreedsError

/** Turns the 3DS module's answers into the cashier's request and error models. */
object ThreeDSDataParser {
    fun ThreedsCybsDataToThreeDSV2(data: ThreedsCybsDataResponse?): PrepayRequest.ThreeDSV2 =
        PrepayRequest.ThreeDSV2(
            session_id = data?.sessionId,
            authentication_transaction_id = data?.authenticationTransactionId,
            eci = data?.eci,
            cavv = data?.cavv,
            xid = data?.xid
        )

    fun ThreedsErrorToThreedsErrorModel(error: ThreedsError?): ThreedsErrorModel = ThreedsErrorModel().apply {
        errCode = error?.errCode
        errDetail = error?.errDetail
    }
}
