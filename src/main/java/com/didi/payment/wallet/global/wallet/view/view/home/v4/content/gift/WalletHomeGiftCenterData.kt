package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The gift center card: its row link, and the newcomer package, task area or limited-time task. */
data class WalletHomeGiftCenterData(
    @SerializedName("navigation") val navigation: Navigation? = null,
    @SerializedName("newcomerPackage") val newcomerPackage: NewcomerPackageEntity? = null,
    @SerializedName("taskArea") val taskArea: NewcomerPackageEntity? = null,
    @SerializedName("limitedTimeTask") val limitedTimeTask: NewcomerPackageEntity? = null
) : Serializable
