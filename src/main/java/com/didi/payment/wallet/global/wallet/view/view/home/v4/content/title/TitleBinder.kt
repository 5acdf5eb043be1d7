/*
 * Binds the home page's title row: it builds a CommonTitleV4, hands it the card's regionInfo, and
 * then sets a click on the view that setData returns. The view is clickable only when the region's
 * entrance has a non-empty linkUrl. A click logs the entrance's logData through
 * HomeV4TracerManager, then opens the link with DRouter.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.title

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.drouter.api.DRouter
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CommonTitleV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo

class TitleBinder : HomeBinderV4<CardInfo>() {
    /**
     * The title row asks for no top margin.
     */
    override fun getItemTopMargin(): Int {
        return 0
    }

    /**
     * The card is passed through unchanged, because this binder already works on CardInfo.
     */
    override fun transCardInfo(cardInfo: CardInfo?): CardInfo? {
        return cardInfo
    }

    override fun getContentView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): View {
        return CommonTitleV4(parent.context)
    }

    override fun onBindCardData(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>, cardInfo: CardInfo?, position: Int, adapter: HomeScrollContentAdapter<CardInfo>) {
        // Any other view type is hidden, and binding stops.
        val titleView = holder.itemView as? CommonTitleV4 ?: kotlin.run {
            holder.itemView.visibility = View.GONE
            return
        }
        val regionInfo = cardInfo?.regionInfo
        // A null result from setData ends binding before any click listener is set or cleared.
        val titleView1 = titleView.setData(regionInfo) ?: return
        val linkUrl = regionInfo?.entrance?.linkUrl
        // With no link, the listener is cleared, so a reused view does not keep a click from an
        // earlier card.
        if (linkUrl.isNullOrEmpty()) {
            titleView1.setOnClickListener(null)
        } else {
            titleView1.setOnClickListener {
                // 埋点
                HomeV4TracerManager.trackCommonTitleCk(regionInfo?.entrance?.logData)
                DRouter.build(linkUrl)
                        .start(titleView1.context, RouterKtx.WalletRouterCallBack())
            }
        }
    }

}
