package com.didi.payment.marketing.request

/** What is reported of a marketing counter. */
enum class EventAction(val value: String) {
    Show("show"),
    Close("close")
}
