/*
 * Binds the gift-center card on the v4 wallet home. It sets the region title, parses the card data
 * into WalletHomeGiftCenterData, and passes that data with the item view to GiftCenterUtil. The
 * util's result later decides the bubble's start margin. When navigation is present, the coupon
 * button and the whole item each record a click and route to the same link, and an optional bubble
 * is bound to red_old. Exposure is forwarded to the util built in the latest successful bind.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.R
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet_ui.bubble.bindBubble
import com.didi.payment.wallet_ui.dp2pxInt

class GiftCenterBinder : HomeBinderV4<CardInfo>() {

    /**
     * Replaced on each successful parse and kept as it was when parsing fails. onExposure
     * therefore reports for the last card that parsed, or does nothing before any has.
     */
    private var giftCenterUtil : GiftCenterUtil? = null

    override fun getItemTopMargin(): Int = 30f.dp2pxInt()

    override fun transCardInfo(cardInfo: CardInfo?): CardInfo? = cardInfo

    override fun getContentView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): View = inflater.inflate(R.layout.home_item_gift_center, parent, false)

    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: CardInfo?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        val regionInfo = cardInfo?.regionInfo
        (holder.getView(R.id.tvRegionTitle) as? TextView)?.apply {
            // Set before the data is parsed, so the region title shows even when the card data
            // fails to parse.
            text = regionInfo?.regionTitle
        }

        val cardData = try {
            cardInfo?.data?.let { GsonKtx.gson.fromJson(it, WalletHomeGiftCenterData::class.java) }
        } catch (e: Exception) {
            null
        }
        if (cardData == null) return
        giftCenterUtil = GiftCenterUtil(cardData, holder.itemView)
        // The returned flag also sets the bubble's start margin below: 1 px when true, minus 10 dp
        // when false.
        val isShowText = giftCenterUtil!!.loadGiftCenter()
        val navigation = cardData.navigation
        // Without navigation both click targets are cleared and the bubble is skipped, because the
        // method returns here.
        if (navigation == null) {
            (holder.getView(R.id.tvCouponButton) as? TextView)?.setOnClickListener(null)
            holder.itemView.setOnClickListener(null)
            return
        }
        val tvCouponButton = holder.getView(R.id.tvCouponButton) as? TextView
        navigation.text?.bindTextView(tvCouponButton, PayRichInfo.DefaultSpannable())
        tvCouponButton?.click {
            // The button click records the button's own text, while the item click below records
            // "other", so the two can be told apart.
            HomeV4TracerManager.traceGiftCenterCK(navigation.text?.text, navigation.showType, cardData)
            DRouter.build(navigation.link?.value).start(it.context, RouterKtx.WalletRouterCallBack())
        }
        holder.itemView.click {
            HomeV4TracerManager.traceGiftCenterCK("other", navigation.showType, cardData)
            DRouter.build(navigation.link?.value).start(it.context, RouterKtx.WalletRouterCallBack())
        }

        // Bound only when the card carries a bubble entry, and the bubble's action routes to the
        // same navigation link.
        cardInfo?.functionComponent?.bubbleEntry?.apply {
            holder.getView(R.id.red_old).bindBubble(
                bubbleEntry = this,
                scene = "wallet-home-v4",
                actionCallBack = {
                    DRouter.build(navigation.link?.value).start(it.context, RouterKtx.WalletRouterCallBack())
                },
                defaultMarginStart = if (isShowText) 1 else (-10f).dp2pxInt(),
                useLargeValueWhenNotMatch = true,
                bubbleLogData = CardUtilsV4.bubbleLogData,
                ignoreValueDisplayFreq = false
            )
        }
    }

    override fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
        giftCenterUtil?.onExposure()
    }
}
