/*
 * Sends the wallet home v3 events through FinOmegaSDK: the page shown with version 3 and its menu
 * titles, a menu tap with that entry's own logData, and a card tap with its title.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3

import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadMenu
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadSection

/** The events of the wallet home v3. */
object HomeV3TracerManager {

    fun trackHomeSW(head: HeadSection?) = FinOmegaSDK.trackEvent(
        "fin_wallethome_sw", mapOf("version" to 3, "menu" to head?.headMenuList?.joinToString(",") { it.title ?: "" })
    )

    fun trackMenuCk(menu: HeadMenu?) = FinOmegaSDK.trackEvent("fin_wallethome_navigation_ck", menu?.logData)

    fun trackCardCk(title: String?) = FinOmegaSDK.trackEvent("fin_wallethome_card_ck", mapOf("version" to 3, "title" to title))
}
