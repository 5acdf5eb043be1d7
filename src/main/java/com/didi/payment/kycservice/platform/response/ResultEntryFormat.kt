/*
 * Data classes the KYC result page is built from: status and campaign ids, an icon, a title with
 * its highlight color, a subtitle, buttons and retry-later time choices. Every field is nullable
 * and defaults to null, and all of the classes are Serializable.
 */
package com.didi.payment.kycservice.platform.response

import com.didi.payment.kycservice.net.response.JumioGuideResp
import java.io.Serializable

/** The content of a KYC result page. */
data class ResultEntryFormat(
    val timeSelectDetail: JumioGuideResp.TimeSelectDetail? = null,
    val kycStatus: String? = null,
    val activityType: String? = null,
    val activityId: String? = null,
    val richIcon: RichIcon? = null,
    val title: String? = null,
    val highlightColor: String? = null,
    val subTitle: String? = null,
    val buttonDetail: List<ButtonDetail>? = null
) : Serializable

data class RichIcon(val iconUrl: String? = null) : Serializable
