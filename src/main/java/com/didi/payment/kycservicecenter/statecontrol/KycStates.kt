package com.didi.payment.kycservicecenter.statecontrol

/** The kinds of KYC step, by the idType the guidance names them with. */
enum class KycStates(val value: String) {
    KYC_GUIDE("guide"),
    KYC_FORM1("form1"),
    KYC_FORM2("form2"),
    KYC_FACE("face"),
    KYC_OCR("ocr");

    companion object {
        fun of(value: String): KycStates? = values().firstOrNull { it.value == value }
    }
}
