package com.didi.payment.pix.constant

/**
 * The Pix pages' router addresses.
 */
object PixRouter {
    const val HOST = "wallet://one"

    @JvmStatic
    fun build(path: String): String = HOST + path
}
