@file:JvmName("JsonKtx")

package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import com.google.gson.JsonObject

/** The member under the key when it is an object, else null. */
fun JsonObject.getJsonObjectByKey(key: String): JsonObject? {
    val member = get(key) ?: return null
    return if (member.isJsonObject) member.asJsonObject else null
}
