/*
 * Builds the content of the view-all drawer: a vertical four-column grid of the card's
 * subEntryList, backed by HomeSkuAdapter. The adapter also receives the card data and the dialog.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.sku

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.viewbuilder.ViewBuilder

class SkuViewAllBuilder(
    private val walletCardData: WalletCardData?,
    private val skuDialog: WalletDialog,
) : ViewBuilder {
    override fun build(context: Context?): View? {
        // Returns null when the context, the card data or its entry list is missing.
        context ?: return null
        val data = walletCardData ?: return null
        data.subEntryList ?: return null
        val list = RecyclerView(context)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and each margin is converted
        // from dp to pixels.
        list.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
            topMargin = 12f.dp2pxInt()
            leftMargin = 20f.dp2pxInt()
            rightMargin = 20f.dp2pxInt()
            bottomMargin = 40f.dp2pxInt()
        }
        list.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        list.adapter = HomeSkuAdapter(data.subEntryList, 3, data, skuDialog)
        return list
    }
}
