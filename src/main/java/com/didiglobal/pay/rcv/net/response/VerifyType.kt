package com.didiglobal.pay.rcv.net.response

/** The ways the risk check can ask the user to prove who they are. */
enum class VerifyType {
    SMS_VERIFY,
    EMAIL_VERIFY,
    CARD_VERIFY,
    CPF_VERIFY,
    FULL_KYC_VERIFY,
    FACE_REC_VERIFY;

    companion object {
        @JvmStatic
        fun of(name: String?): VerifyType? = values().firstOrNull { it.name == name }
    }
}
