/*
 * Renders the account-freeze card on the v4 wallet home. It inflates home_item_freeze, parses the
 * card's data into AccountFreezeData, and fills the title and subtitle with one shared color. The
 * arrow icon and a DRouter click on flNext appear only when the freeze data carries a link.
 * Otherwise the icon is hidden and the click is cleared.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.freeze

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.basemodel.account.AccountFreezeData
import com.didi.payment.wallet.R
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.utils.ColorsUtils
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet_ui.configTintColor
import com.didi.payment.wallet_ui.dp2pxInt

class FreezeBinderV4 : HomeBinderV4<CardInfo>() {
    override fun getItemTopMargin(): Int = 7.5f.dp2pxInt()

    override fun getItemBottomMargin(): Int = 14f.dp2pxInt()

    override fun transCardInfo(cardInfo: CardInfo?): CardInfo? = cardInfo

    override fun getContentView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): View = inflater.inflate(R.layout.home_item_freeze, parent, false)

    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: CardInfo?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        // Any exception while parsing becomes null, so malformed card data ends the bind early
        // instead of throwing.
        val freezeData: AccountFreezeData? = try {
            cardInfo?.data?.let { GsonKtx.gson.fromJson(it, AccountFreezeData::class.java) }
        } catch (e: Exception) {
            null
        }
        // With no parsed data the views are left untouched, so they keep whatever the layout or an
        // earlier bind put there.
        if (freezeData == null) return
        // This one color is applied to the title, the subtitle and the arrow tint, so all three
        // always match.
        val color = ColorsUtils.parseColor(freezeData.color, "#FF4060")
        holder.getView(R.id.tvTitle).apply {
            (this as? TextView)?.apply {
                this.text = freezeData.title
                setTextColor(color)
            }
        }
        holder.getView(R.id.tvSubTitle).apply {
            (this as? TextView)?.apply {
                this.text = freezeData.subTitle
                setTextColor(color)
            }
        }
        val ivIcon = holder.getView(R.id.ivIcon) as? ImageView
        val flNext = holder.getView(R.id.flNext)
        // A null link and an empty link are handled the same way: no arrow and no click target.
        if (freezeData.link.isNullOrEmpty()) {
            ivIcon?.visibility = View.GONE
            // The listener is removed here because a holder bound earlier with a link would
            // otherwise still navigate when tapped.
            flNext?.setOnClickListener(null)
        } else {
            ivIcon?.visibility = View.VISIBLE
            //赋值箭头
            ivIcon.configTintColor(R.drawable.icon_arrow_base, color)
            //赋值点击事件
            flNext?.click {
                // Routes to the link captured in this bind, using the clicked view's context and
                // the wallet router callback.
                DRouter.build(freezeData.link).start(it.context, RouterKtx.WalletRouterCallBack())
            }
        }
    }

}
