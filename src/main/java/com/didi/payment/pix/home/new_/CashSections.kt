/*
 * Holds a cash section group decoded by Gson: a title plus discount and section lists, each null
 * when absent.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CashSections(
    @SerializedName("discountInfos") val discountInfos: List<DiscountInfo>? = null,
    @SerializedName("sectionInfos") val sectionInfos: List<SectionInfo>? = null,
    @SerializedName("title") val title: String? = null
) : Serializable
