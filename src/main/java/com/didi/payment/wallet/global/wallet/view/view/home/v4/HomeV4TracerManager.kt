/*
 * Tracking for the v4 home. Each public method gathers its named values and its optional logData
 * and hands them to send. send merges them into one fresh map with pub_page set to "wallethome"
 * and posts it through FinOmegaSDK. The event name is fixed per method; most card events reuse the
 * logData that the card data carries.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4

import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadMenu
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift.GiftCoupon
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift.NewcomerPackageEntity
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift.WalletHomeGiftCenterData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo

/** The events of the wallet home v4: cards seen (sw) and tapped (ck). */
object HomeV4TracerManager {

    /**
     * Order of writes: pub_page, then logData, then params, so later values replace earlier ones.
     * Example: logData {pub_page: x, a: 1} with param a to 2 sends {pub_page: x, a: 2}. logData
     * can therefore override the page, and the named params override logData.
     */
    private fun send(event: String, vararg params: Pair<String, Any?>, logData: Map<String, Any?>? = null) {
        // A new map for each call, so the caller's logData map is only read, never changed.
        val map = HashMap<String, Any?>()
        map["pub_page"] = "wallethome"
        logData?.let { map.putAll(it) }
        params.forEach { map[it.first] = it.second }
        FinOmegaSDK.trackEvent(event, map)
    }

    fun trackHomeSW(menuList: List<HeadMenu>?) =
        send("fin_wallethome_sw", "menu" to menuList?.joinToString(",") { it.title ?: "" })

    fun trackHomeNavigation(logData: Map<String, Any?>?) = send("fin_wallethome_navigation_ck", logData = logData)

    fun trackCommonTitleCk(logData: Map<String, Any?>?) = send("fin_wallethome_title_ck", logData = logData)

    fun trackFinBannerSW(banners: List<ResourceStateData?>?) =
        send("fin_wallethome_banner_sw", "count" to (banners?.size ?: 0))

    fun trackFinBannerCK(banner: ResourceStateData?) =
        send("fin_wallethome_banner_ck", "link" to banner?.link, logData = banner?.logData)

    fun trackBalanceCardSw(data: WalletCardData?) = send("fin_wallethome_balance_sw", logData = data?.logData)

    fun trackBalanceCardCk(data: WalletCardData?, button: String) =
        send("fin_wallethome_balance_ck", "button_name" to button, logData = data?.logData)

    fun traceGiftCenterCK(buttonName: String?, showType: String?, data: WalletHomeGiftCenterData?) =
        send("fin_wallethome_giftcenter_ck", "button_name" to buttonName, "show_type" to showType)

    fun trackCenterNewcomerSW(showType: String?, entity: NewcomerPackageEntity?) =
        send("fin_giftcenter_newcomer_sw", "show_type" to showType, "activity_id" to entity?.activityId, "status" to entity?.status)

    fun trackCenterTaskSW(showType: String?, entity: NewcomerPackageEntity?) =
        send("fin_giftcenter_task_sw", "show_type" to showType, "activity_id" to entity?.activityId)

    fun trackCenterTimeLimitSW(showType: String?, entity: NewcomerPackageEntity?) =
        send("fin_giftcenter_timelimit_sw", "show_type" to showType, "activity_id" to entity?.activityId)

    fun trackCenterNewcomerCK(buttonName: String?, showType: String?, entity: NewcomerPackageEntity?) =
        send("fin_giftcenter_newcomer_ck", "button_name" to buttonName, "show_type" to showType, "activity_id" to entity?.activityId)

    fun trackCenterTimeLimitCK(buttonName: String?, showType: String?, entity: NewcomerPackageEntity?, coupon: GiftCoupon?) =
        send(
            "fin_giftcenter_timelimit_ck", "button_name" to buttonName, "show_type" to showType,
            "activity_id" to entity?.activityId, "reward_id" to coupon?.rewardId
        )

    fun trackCenterToastCK(status: String?, gift: GiftCoupon?, activityId: String?, success: Boolean) =
        send(
            "fin_giftcenter_toast_sw", "status" to status, "reward_id" to gift?.rewardId,
            "activity_id" to activityId, "result" to if (success) 1 else 0
        )

    fun trackSkuSw(data: WalletCardInfo?, visible: List<WalletCardInfo?>) =
        send("fin_wallethome_sku_sw", "entries" to visible.mapNotNull { it?.data?.title?.text?.text }.joinToString(","), logData = data?.data?.logData)

    fun trackSkuCk(parent: WalletCardData?, sku: WalletCardInfo?) =
        send("fin_wallethome_sku_ck", "button_order" to sku?.buttonOrder, logData = sku?.data?.logData ?: parent?.logData)

    fun trackSkuViewAllCk(data: WalletCardData?) = send("fin_wallethome_sku_viewall_ck", logData = data?.logData)

    fun trackViewAllDialogSw(data: WalletCardData?) = send("fin_wallethome_sku_viewall_sw", logData = data?.logData)
}
