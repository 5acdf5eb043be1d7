/*
 * Extensions that chain on HomeSpUtil.editor(); a null editor or a null or empty key returns the
 * receiver unchanged, and committing is left to the caller.
 */
@file:JvmName("HomeSpUtilKt")

package com.didi.payment.wallet.global.wallet.view.view.home.v3

import android.content.SharedPreferences

/**
 * For example, editor().save("", 3) writes nothing and returns the same editor.
 */
fun SharedPreferences.Editor?.save(key: String?, value: Int): SharedPreferences.Editor? {
    if (this == null) return this
    if (!key.isNullOrEmpty()) {
        return putInt(key, value)
    }
    return this
}

fun SharedPreferences.Editor?.save(key: String?, value: String?): SharedPreferences.Editor? {
    if (this == null) return this
    if (!key.isNullOrEmpty()) {
        return putString(key, value)
    }
    return this
}

fun SharedPreferences.Editor?.save(key: String?, value: Boolean): SharedPreferences.Editor? {
    if (this == null) return this
    if (!key.isNullOrEmpty()) return putBoolean(key, value)
    return this
}
