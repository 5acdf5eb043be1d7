package com.didi.payment.kycservicecenter.service

/** Told when the user leaves the app during the KYC flow. */
interface KycBackgroundListener {
    fun onAppBackground()
}
