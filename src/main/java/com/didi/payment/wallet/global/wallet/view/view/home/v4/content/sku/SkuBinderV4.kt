/*
 * Binds the SKU card of the wallet home feed. The card's entries are numbered in list order, the
 * first two go into the two large tiles, and any others go into a HomeSkuItemList below them. A
 * title view opens a drawer listing every entry, and the presenter gets that drawer through a weak
 * reference. Exposure tracking gathers the entries the tiles and the list currently show.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.sku

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.WalletHomeV4Presenter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CommonTitleV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils

import java.lang.ref.WeakReference

class SkuBinderV4 : HomeBinderV4<WalletCardInfo>() {
    override fun getItemTopMargin(): Int = 0
    override fun getItemLeftMargin(): Int = 0
    override fun getItemRightMargin(): Int = 0

    /**
     * Because of the safe-call assignment, the increment runs only for non-null entries, so
     * non-null entries are numbered 1, 2, 3 and null entries take no number.
     */
    override fun transCardInfo(cardInfo: CardInfo?): WalletCardInfo? {
        val skuInfo = CardUtilsV4.transInfo(cardInfo) ?: return null
        skuInfo.data?.subEntryList?.let {
            var showIdx = 1
            it.forEach { info ->
                info?.buttonOrder = showIdx++
            }
        }
        return skuInfo
    }

    override fun getContentView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.wallet_home_sku_v4, parent, false)
    }

    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: WalletCardInfo?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        // Returns without binding when the entry, its data or its subEntryList is missing or
        // empty, so the size switch below never sees zero.
        cardInfo ?: return
        val data = cardInfo.data ?: return
        if (data.subEntryList.isNullOrEmpty()) return

        holder.getView(R.id.llSkuRootContainer)?.let {
            if (it is CommonTitleV4) {
                // The title view gets whether there are at most 8 entries, and the view-all click
                // is attached to whatever setData returns, if that is non-null.
                it.setData(cardInfo.regionInfo, data.subEntryList!!.size <= 8)?.click {
                    HomeV4TracerManager.trackSkuViewAllCk(data)
                    showViewAllDialog(it.context, cardInfo.regionInfo?.regionTitle, data)
                }
            }
        }

        // Numbers are reassigned on every bind, and null entries are kept in sortList, so a tile
        // can receive null and then keep its earlier content.
        val sortList = mutableListOf<WalletCardInfo?>()
        var showIdx = 1
        data.subEntryList!!.forEach {
            it?.buttonOrder = showIdx++
            sortList.add(it)
        }

        val skuItemLeft = holder.getView(R.id.skuLeftItem) as? SkuBigItem
        val skuItemRight = holder.getView(R.id.skuRightItem) as? SkuBigItem
        val skuItemList = holder.getView(R.id.skuItemList) as? HomeSkuItemList
        // For example, with 5 entries the tiles get entries 1 and 2, and the list gets subList(2,
        // 5), which holds entries 3 to 5.
        when (sortList.size) {
            1 -> {
                // INVISIBLE rather than GONE keeps the right tile's space in the layout, and its
                // click listener from an earlier bind is removed.
                skuItemRight?.visibility = View.INVISIBLE
                skuItemRight?.setOnClickListener(null)
                skuItemList?.visibility = View.GONE

                skuItemLeft?.setData(data, sortList[0])
            }
            2 -> {
                skuItemRight?.visibility = View.VISIBLE
                skuItemList?.visibility = View.GONE

                skuItemLeft?.setData(data, sortList[0])
                skuItemRight?.setData(data, sortList[1])
            }
            else -> {
                skuItemRight?.visibility = View.VISIBLE
                skuItemList?.visibility = View.VISIBLE

                skuItemLeft?.setData(data, sortList[0])
                skuItemRight?.setData(data, sortList[1])
                skuItemList?.setData(cardInfo, sortList.subList(2, sortList.size))
            }
        }
    }

    /**
     * Outside touches do not cancel the drawer, so it closes through the close button, and its
     * content is the grid from SkuViewAllBuilder.
     */
    private fun showViewAllDialog(context: Context, dialogTitle: String?, data: WalletCardData?) {
        val skuDialog = WalletDialog.createDrawer(context, isFullScreen = false, canceledOnTouchOutside = false)
        val builder = WalletDrawerContent.Builder().apply {
            setTitle(dialogTitle)
            setShowClose(true)
            setInsertViewBuilder(SkuViewAllBuilder(data, skuDialog))
            setCloseClickListener(CardUtilsV4.clickListener {
                skuDialog.dismiss()
            })
        }
        skuDialog.setContentView(builder.build(context))
        SystemUtils.showDialog(skuDialog)
        // A weak reference lets the presenter reach the dialog without keeping it alive.
        WalletHomeV4Presenter.setSkuDialog(WeakReference(skuDialog))

        HomeV4TracerManager.trackViewAllDialogSw(data)
    }

    override fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
        // Uses whatever entry each shown tile last bound, plus the entries the list reports visible.
        val visibleCardInfo = ArrayList<WalletCardInfo?>()
        (holder.getView(R.id.skuLeftItem) as? SkuBigItem)?.let {
            visibleCardInfo.add(it.curData)
        }
        (holder.getView(R.id.skuRightItem) as? SkuBigItem)?.let {
            // The right tile counts only while VISIBLE, so in the single-entry layout its leftover
            // entry is not reported.
            if (it.visibility == View.VISIBLE) visibleCardInfo.add(it.curData)
        }
        (holder.getView(R.id.skuItemList) as? HomeSkuItemList)?.let {
            visibleCardInfo.addAll(it.getVisibleList())
        }

        HomeV4TracerManager.trackSkuSw(localData, visibleCardInfo)
    }
}
