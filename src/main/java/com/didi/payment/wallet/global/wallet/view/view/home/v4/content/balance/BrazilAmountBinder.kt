/*
 * Fills the wallet home balance card: it builds a white rounded card with a shadow, then binds its
 * top-up button, title, balance label, tag, amount, menu and eye toggle from WalletCardInfo.
 * onBindCardData wires each clickable part to a tracking call plus a DRouter navigation when that
 * part has a link, and clears the listener otherwise, because a reused holder would keep handlers
 * from an earlier bind. Whether the amount is shown is held in WalletHomeAmountStatus and shared
 * across binds. The eye click flips that state, saves it, and sends show or hidden payloads to the
 * label, the menu and the adapter. onExposure reports the card as shown.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.didi.drouter.api.DRouter
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v2.tool.WalletHomeAmountStatus
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.ContentItemPayLoads
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card.ButtonInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeItemTypeConfig
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.bubble.bindBubble
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.text.SingleLineText
import com.didi.payment.wallet_ui.withCardBg

class BrazilAmountBinder : HomeBinderV4<WalletCardInfo>() {
    override fun getItemTopMargin(): Int {
        return 1f.dp2pxInt()
    }

    override fun transCardInfo(cardInfo: CardInfo?): WalletCardInfo? {
        return CardUtilsV4.transInfo(cardInfo)
    }

    override fun getContentView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater,
    ): View {
        // attachToRoot is false because the adapter adds the returned view to the parent itself.
        val view = inflater.inflate(R.layout.wallet_home_v4_balance_binder, parent, false)
        view.withCardBg(HomeItemTypeConfig.cornerRadius,
            backgroundColor = Color.WHITE,
            shadowRadius = 20f.dp2px(),
            shadowColor = Color.parseColor("#E6E6E6"),
            resetTimes = 4f.dp2pxInt())
        return view
    }

    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>, cardInfo: WalletCardInfo?, position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>,
    ) {
        // With no card or no data the method returns before touching any view, so a reused holder
        // keeps what it showed last.
        val cardData = cardInfo?.data ?: return
        val btnTv = holder.getView(R.id.wallet_home_v4_top_up) as? TextView
        btnTv?.let {
            // A missing or empty link still shows the button text, but with fixed grey colours in
            // place of the server button, and the click handler is removed below.
            val isJumpEmpty = cardData.button?.linkUrl.isNullOrEmpty()
            CardUtilsV4.configFullBtn(
                if (isJumpEmpty) ButtonInfo(cardData.button?.text,
                    backgroundColor = "#F3F4F5",
                    textColor = "#DADCDE") else cardData.button, btnTv,
                themeBtnTxt = UiUtils.getThemeBgColor(), cornerRadius = 16f.dp2px())
            // autoShow is false, so binding the bubble does not display it by itself.
            btnTv.bindBubble(cardInfo?.functionComponent?.bubbleEntry, "wallet-home-v4",
                autoShow = false,
                bubbleLogData = CardUtilsV4.getBubbleLogData())
            if (isJumpEmpty) {
                btnTv.setOnClickListener(null)
            } else {
                btnTv.click {
                    HomeV4TracerManager.trackBalanceCardCk(cardData, "topup")
                    DRouter.build(cardData.button?.linkUrl)
                        .start(it.context, RouterKtx.WalletRouterCallBack())
                }
            }
        }
        val titleTv = holder.getView(R.id.wallet_home_v4_balance_title) as? TextView
        CardUtilsV4.configTitle(cardData.title, titleTv)

        val balanceLabel = holder.getView(R.id.wallet_home_v4_balance_label) as? BalanceLabel
        balanceLabel?.setData(cardData)

        val tagLayout = holder.getView(R.id.wallet_home_v4_balance_tag) as? LinearLayout
        CardUtilsV4.configTag(cardData.tag, holder.getView(R.id.wallet_home_v4_balance_tag_tv) as? TextView,
            "#1F68EC", tagLayout)

        // The tag is clickable only when it carries a non-empty link; otherwise any earlier
        // listener is dropped.
        if (cardData.tag?.linkUrl.isNullOrEmpty()) {
            tagLayout?.setOnClickListener(null)
        } else {
            tagLayout?.click {
                HomeV4TracerManager.trackBalanceCardCk(cardData, "verify")
                DRouter.build(cardData.tag?.linkUrl)
                    .start(it.context, RouterKtx.WalletRouterCallBack())
            }
        }

        // This saved state is read once per bind and sets the starting visibility; the eye handler
        // below reads it again on every tap.
        val showAmount = WalletHomeAmountStatus.isShowAmount()
        val amountRedPoint = holder.getView(R.id.wallet_home_v4_balance_red_dot)
        val amountHiddenTV = holder.getView(R.id.wallet_home_v4_balance_text) as? SingleLineText
        val amountHidden = holder.getView(R.id.wallet_home_v4_balance_eye) as? ImageView
        val amountVisible = holder.getView(R.id.wallet_home_v4_balance_eye_vibile) as? ImageView
        CardUtilsV4.configAmount(
            cardData.amount,
            amountHiddenTV,
            textSize = 30f
        )
        // The red dot shows only when judRedDot is exactly true; null or false hides it.
        amountRedPoint?.visibility = if (cardData.amount?.judRedDot == true) View.VISIBLE else View.GONE

        // When the amount is shown, the amount text is visible and the eye_vibile view is gone;
        // when it is hidden the two swap and the eye icon changes.
        if (showAmount) {
            amountVisible?.visibility = View.GONE
            amountHiddenTV?.visibility = View.VISIBLE
            amountHidden?.setImageResource(R.drawable.wallet_home_v4_balance_eye)
        } else {
            amountVisible?.visibility = View.VISIBLE
            amountHiddenTV?.visibility = View.GONE
            amountHidden?.setImageResource(R.drawable.wallet_home_v4_balance_eye_hide)
        }

        // Both amount views share one link, but only a tap on the text also clears the red point
        // on balanceLabel.
        if (cardData.amount?.linkUrl.isNullOrEmpty()) {
            amountHiddenTV?.setOnClickListener(null)
            amountVisible?.setOnClickListener(null)
        } else {
            amountHiddenTV?.click {
                HomeV4TracerManager.trackBalanceCardCk(cardData, "amount")
                DRouter.build(cardData.amount?.linkUrl)
                    .start(it.context, RouterKtx.WalletRouterCallBack())

                balanceLabel?.clearRedPoint()
            }
            amountVisible?.click {
                HomeV4TracerManager.trackBalanceCardCk(cardData, "amount")
                DRouter.build(cardData.amount?.linkUrl)
                    .start(it.context, RouterKtx.WalletRouterCallBack())
            }

        }

        val balanceMenu = holder.getView(R.id.wallet_home_v4_balance_menu) as? BalanceMenu
        balanceMenu?.setData(cardData, cardData.subEntryList)

        // The handler reads the saved state rather than showAmount captured at bind, so taps keep
        // alternating without a rebind. For example, a saved false becomes s = true, which is
        // saved and switches the icon to the open eye.
        holder.getView(R.id.wallet_home_v4_balance_eye_area)?.click {
            val s = !WalletHomeAmountStatus.isShowAmount()
            WalletHomeAmountStatus.saveAmountStatus(s)
            // The text and eye_vibile views swap here only when needHidden is true; otherwise only
            // the icon changes and the payloads are sent.
            val needHide = cardData.amount?.needHidden ?: false
            if (s) {
                amountHidden?.setImageResource(R.drawable.wallet_home_v4_balance_eye)
                if (needHide) {
                    amountVisible?.visibility = View.GONE
                    amountHiddenTV?.visibility = View.VISIBLE
                }
                balanceLabel?.notifyPayload(ContentItemPayLoads.payLoadShow)

                balanceMenu?.notifyPayload(ContentItemPayLoads.payLoadShow)

                // The adapter payload lets other items on the home screen follow the new show or
                // hidden state.
                adapter.notifyPayload(ContentItemPayLoads.payLoadShow)
            } else {
                amountHidden?.setImageResource(R.drawable.wallet_home_v4_balance_eye_hide)
                if (needHide) {
                    amountVisible?.visibility = View.VISIBLE
                    amountHiddenTV?.visibility = View.GONE
                }
                balanceLabel?.notifyPayload(ContentItemPayLoads.payLoadHidden)
                balanceMenu?.notifyPayload(ContentItemPayLoads.payLoadHidden)
                adapter.notifyPayload(ContentItemPayLoads.payLoadHidden)
            }
            // Tracking runs after the state has been saved and every view updated.
            HomeV4TracerManager.trackBalanceCardCk(cardData, "balance_eye")
        }
        // Limit the amount text to the width of this view once it is laid out
        val menuEnd = holder.getView(R.id.wallet_home_v4_balance_menu_end)
        // post defers the read until menuEnd has a measured width. The inequality check skips
        // reassigning an unchanged maxWidth on repeated binds.
        menuEnd?.post {
            if (amountHiddenTV != null && amountHiddenTV.maxWidth != menuEnd.width) {
                amountHiddenTV.maxWidth = menuEnd.width
            }
        }
    }

    override fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
        // Exposure uses the binder's localData rather than a bound argument; when it has no data,
        // null is passed to the tracker.
        HomeV4TracerManager.trackBalanceCardSw(localData?.data)
    }
}
