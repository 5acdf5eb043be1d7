package com.didi.payment.kycservicecenter.constant

/**
 * How the KYC flow ended, as the finish request reports it (1 complete, 0 interrupted). The
 * caller's result is an errno, where 0 is the success: KycSignVm.getCallbackCode turns one into
 * the other.
 */
enum class FinishCodeEnum(val finishCode: Int) {
    COMPLETE(1),
    INTERRUPT(0)
}
