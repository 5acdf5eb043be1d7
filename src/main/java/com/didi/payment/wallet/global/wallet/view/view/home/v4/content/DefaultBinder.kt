/*
 * The fallback card binder. transCardInfo parses the raw card through CardUtilsV4.transInfo.
 * getContentView inflates the default card layout and gives it the shared card background.
 * onBindCardData hides the whole item when the card has no data; otherwise it fills the icon,
 * title, subtitle and button, and makes the entire card open a link. Because rows are recycled,
 * each bind sets visibility and the click listener again instead of relying on earlier state.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.R
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.withCardBg

/**
 * A card with no binder of its own: its icon, title, subtitle (masked when amounts are hidden)
 * and button; a tap opens its link.
 */
open class DefaultBinder : HomeBinderV4<WalletCardInfo>() {

    override fun transCardInfo(cardInfo: CardInfo?): WalletCardInfo? = CardUtilsV4.transInfo(cardInfo)

    override fun getContentView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): View =
        inflater.inflate(R.layout.wallet_home_v4_default_card, parent, false).apply {
            // Uses HomeItemTypeConfig.cornerRadius, the same radius CardUtilsV4.getCornerBg uses,
            // so this card's corners match the others.
            withCardBg(HomeItemTypeConfig.cornerRadius, Color.WHITE, dp2px(10f), Color.parseColor("#E6E6E6"), dp2px(2f).toInt())
        }

    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: WalletCardInfo?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        val data = cardInfo?.data
        // data is null when the raw card had no data, and the row is then hidden.
        if (data == null) {
            holder.itemView.visibility = View.GONE
            return
        }
        // Set visible again, since a recycled holder may have been hidden by an earlier bind.
        holder.itemView.visibility = View.VISIBLE
        val icon = holder.getView(R.id.iv_card_icon) as? ImageView
        // No icon URL hides the icon; otherwise it is shown again and loaded, covering recycled
        // rows.
        if (data.iconUrl.isNullOrEmpty()) icon?.visibility = View.GONE
        else {
            icon?.visibility = View.VISIBLE
            GlideUtils.with2load2into(holder.itemView.context, data.iconUrl, icon)
        }
        CardUtilsV4.configTitle(data.title, holder.getView(R.id.tv_card_title) as? TextView)
        (holder.getView(R.id.tv_card_subtitle) as? TextView)?.apply {
            // amountText returns "****" when amounts are hidden and the subtitle is marked
            // needHidden, so the subtitle stays visible. It returns null only when the subtitle
            // text is missing.
            val text = CardUtilsV4.amountText(data.subTitle)
            text ?: run { visibility = View.GONE }
            text?.let { visibility = View.VISIBLE; this.text = it }
        }
        val button = holder.getView(R.id.tv_card_button) as? TextView
        // configFullBtn hides the button when it has no text.
        button?.let { CardUtilsV4.configFullBtn(data.button, it) }
        // The button's link wins over the card's; a button with a null link falls back to the card
        // link.
        val link = data.button?.linkUrl ?: data.linkUrl
        // Clears any listener a recycled holder kept, so a card without a link does nothing on
        // tap.
        if (link.isNullOrEmpty()) holder.itemView.setOnClickListener(null)
        else holder.itemView.click { DRouter.build(link).start(it.context, RouterKtx.WalletRouterCallBack()) }
    }
}
