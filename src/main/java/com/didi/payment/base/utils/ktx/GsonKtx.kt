package com.didi.payment.base.utils.ktx

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * One Gson for the payment code.
 */
object GsonKtx {

    @get:JvmName("gsonInstance")
    val gson: Gson = Gson()

    private val nullsGson: Gson = GsonBuilder().serializeNulls().create()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** serializeNulls: whether null fields are written too. */
    fun toJson(value: Any?, serializeNulls: Boolean): String =
        (if (serializeNulls) nullsGson else gson).toJson(value)

    /** Null for null or malformed JSON. */
    inline fun <reified T> fromJsonString(json: JsonElement?): T? = try {
        json?.let { gson.fromJson(it, T::class.java) }
    } catch (e: Exception) {
        null
    }
}
