package com.didi.payment.base.utils.ktx

import com.google.gson.Gson

object GsonKtx {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
