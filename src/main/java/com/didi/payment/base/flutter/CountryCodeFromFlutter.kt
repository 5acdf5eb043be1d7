package com.didi.payment.base.flutter

/** The event that the country selection page posts: the calling code and the area. */
data class CountryCodeFromFlutter(val code: String?, val area: String?)
