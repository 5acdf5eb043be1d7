/*
 * Serializable response models for the v3 home. Every field is nullable and defaults to null, so a
 * field the response lacks stays null. The sections wrap lists of resources or cards, and callers
 * are left to skip null entries.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3.resp

import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import java.io.Serializable

/** The account shown at the top of the home; freezeStatus 0 or 3 is not frozen. */
data class Account(
    val name: String? = null,
    val bgImage: String? = null,
    val freezeInfo: FreezeInfo? = null
) : Serializable {
    /**
     * freezeStatus is null when the response has no freeze info.
     */
    data class FreezeInfo(val freezeStatus: Int? = null) : Serializable
}

/** One entry of the header menu. */
data class HeadMenu(
    val title: String? = null,
    val icon: String? = null,
    val linkUrl: String? = null,
    val logData: Map<String, @JvmSuppressWildcards Any?>? = null
) : Serializable

data class HeadSection(
    val title: String? = null,
    val headMenuList: List<HeadMenu>? = null
) : Serializable

/**
 * The only section here that holds a MutableList, with non-null entries.
 */
data class PopupSection(val popupList: MutableList<ResourceStateData>? = null) : Serializable

data class SuspensionSection(val resourceList: List<ResourceStateData?>? = null) : Serializable

data class ContentSection(val contentList: List<WalletCardInfo?>? = null) : Serializable

data class ResourceLocationSection(val resourceList: List<ResourceStateData?>? = null) : Serializable
