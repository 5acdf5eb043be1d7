/*
 * Each pay mode constant carries its lowercase wire string in type.
 */
package com.didi.payment.pix.net.response

enum class PixTransferPayMode(val type: String) {
    IMMEDIATE("immediate"),
    SCHEDULE("schedule")
}
