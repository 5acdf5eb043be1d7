package com.didiglobal.pay.rcv.util

import java.security.MessageDigest

/** What a card number or CPF is sent as: its SHA-256, in lower-case hex. */
object RcvSHA256 {
    fun encrypt(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
