package com.didi.payment.kycservice.net.response

import java.io.Serializable

class JumioGuideResp {
    /** The days and hours that a "retry later" reminder can be set for. */
    data class TimeSelectDetail(
        val data: List<DayItem>? = null,
        val innerTitle: String? = null
    ) : Serializable

    data class DayItem(
        val display: String? = null,
        val hour: List<HourItem>? = null
    ) : Serializable

    /** `time` is what the server takes back for this choice. */
    data class HourItem(
        val display: String? = null,
        val time: String? = null
    ) : Serializable
}
