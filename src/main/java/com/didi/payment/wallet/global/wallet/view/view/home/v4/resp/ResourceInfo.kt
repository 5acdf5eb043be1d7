package com.didi.payment.wallet.global.wallet.view.view.home.v4.resp

import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import java.io.Serializable

/** The resources of a resource card (banners, float). */
data class ResourceInfo(val resourceList: List<ResourceStateData?>? = null) : Serializable
