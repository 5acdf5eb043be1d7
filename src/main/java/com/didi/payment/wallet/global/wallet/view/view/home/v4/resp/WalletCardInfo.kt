/*
 * Wraps one home card entry with its data, component, type, region and button order.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.resp

import java.io.Serializable

/**
 * regionInfo and buttonOrder are vars, so they can change after parsing.
 */
data class WalletCardInfo(
        val data: WalletCardData? = null,
        val functionComponent: FunctionComponent? = null,
        val type: String? = null,
        val cardName: String? = null,
        var regionInfo: RegionInfo? = null,
        var buttonOrder: Int = Int.MAX_VALUE
) : Serializable {

}
