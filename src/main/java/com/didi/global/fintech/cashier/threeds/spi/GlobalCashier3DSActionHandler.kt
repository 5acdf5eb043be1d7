/*
 * Packs an Adyen action result into a JSON string holding its details text and its payment data.
 */
package com.didi.global.fintech.cashier.threeds.spi

import com.adyen.checkout.components.ActionComponentData

import org.json.JSONException
import org.json.JSONObject

fun ActionComponentData.trans(): String {
    val jsonObject = JSONObject()
    try {
        jsonObject.put("threeDSDetails", details.toString())
        jsonObject.put("paymentData", paymentData)
    } catch (e: JSONException) {
        // A failed put is only logged, and the partly filled object is still returned.
        e.printStackTrace()
    }
    return jsonObject.toString()
}
