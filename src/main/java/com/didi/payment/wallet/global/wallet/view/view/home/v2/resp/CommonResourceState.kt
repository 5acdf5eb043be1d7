package com.didi.payment.wallet.global.wallet.view.view.home.v2.resp

import java.io.Serializable

/** The popups that the home is to show. */
data class CommonResourceState(val popupList: MutableList<ResourceStateData>? = null) : Serializable
