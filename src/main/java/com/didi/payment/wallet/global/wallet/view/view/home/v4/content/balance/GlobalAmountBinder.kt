/*
 * Binds the wallet balance card on the v4 home screen: a title, a balance label, an optional
 * top-up button with a bubble, a tag, the balance amount with a show/hide eye, and a sub-entry
 * menu. The base binder gets raw card data through transCardInfo, creates the view in
 * getContentView and fills it in onBindCardData. The shown or hidden amount state is kept in
 * WalletHomeAmountStatus, not in this binder. Binding reads that state, and tapping imgMore flips
 * it, saves it and pushes a show or hidden payload to the label, the menu and the whole adapter.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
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
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.withCardBg
import com.didi.payment.wallet_ui.bubble.bindBubble
import com.didi.payment.wallet_ui.text.SingleLineText

class GlobalAmountBinder : HomeBinderV4<WalletCardInfo>() {

    /**
     * The card sits 1dp below the item above it; dp2pxInt turns that into whole pixels for the
     * current density.
     */
    override fun getItemTopMargin(): Int {
        return dp2pxInt(1f)
    }

    /**
     * The view is inflated with the parent for layout params but is not attached, since attachment
     * is left to the caller; it then gets a white card background using the shared corner radius.
     */
    override fun getContentView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.one_global_item_balance_card_global, parent, false)
        view.withCardBg(
            HomeItemTypeConfig.cornerRadius,
            Color.WHITE,
            dp2px(30f),
            Color.parseColor("#E6E6E6"),
            dp2pxInt(5f)
        )
        return view
    }

    /**
     * Does nothing when the card or its data is null, so the views keep whatever an earlier bind
     * set on them.
     */
    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: WalletCardInfo?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        val data = cardInfo?.data ?: return


        val tvTitle = holder.getView(R.id.tvTitle) as? TextView
        CardUtilsV4.configTitle(data.title, tvTitle)

        val balanceLabel = holder.getView(R.id.balanceLabel) as? BalanceLabel
        balanceLabel?.setData(data)

        val tvFullBtn = holder.getView(R.id.tvFullBtn) as? TextView
        if (tvFullBtn != null) {
            // The button keeps its text and link, always gets the fixed colour #FF6835 as its text
            // colour, and takes the server's textColor as its button colour.
            CardUtilsV4.configFullBtn(
                data.button?.let {
                    ButtonInfo(text = it.text, linkUrl = it.linkUrl, textColor = "#FF6835", buttonColor = it.textColor)
                },
                tvFullBtn,
                parentBgColor = Color.WHITE,
                bgColor = UiUtils.themeBgColor,
                extraBorderColor = "#FF832A",
                extraBorderWidth = dp2px(17.5f),
            )
            val cardFunction = cardInfo.functionComponent
            // The bubble comes from the card's function component, not from data, and may be null.
            tvFullBtn.bindBubble(
                cardFunction?.bubbleEntry,
                bubblePageId = "wallet-home-v4",
                needArrow = false,
                bubbleLogData = CardUtilsV4.bubbleLogData
            )


            // Clearing the listener when there is no link stops a listener from an earlier bind of
            // this view from still routing somewhere.
            if (data.button?.linkUrl.isNullOrEmpty()) {
                tvFullBtn.setOnClickListener(null)
            } else {
                tvFullBtn.click {
                    HomeV4TracerManager.trackBalanceCardCk(data, "topup")
                    DRouter.build(data.button?.linkUrl).start(it.context, RouterKtx.WalletRouterCallBack())

                }
            }
        }

        val lltTag = holder.getView(R.id.lltTag) as? LinearLayout
        val tagData = data.tag
        val tvTag = holder.getView(R.id.tvTag) as? TextView
        // configTag fills the tag text with a fixed blue; the same empty-link rule then decides
        // whether lltTag can be clicked.
        CardUtilsV4.configTag(tagData, tvTag, "#1F68EC", lltTag)
        if (tagData?.linkUrl.isNullOrEmpty()) {
            lltTag?.setOnClickListener(null)
        } else {
            lltTag?.click {
                HomeV4TracerManager.trackBalanceCardCk(data, "verify")
                DRouter.build(data.tag?.linkUrl).start(it.context, RouterKtx.WalletRouterCallBack())

            }
        }

        // The amount views follow the stored status here whatever needHidden says: true shows the
        // amount with the open eye, and false shows the hide image with the closed eye.
        val showAmount = WalletHomeAmountStatus.isShowAmount()
        val tvBalanceAmount = holder.getView(R.id.tvBalanceAmount) as? SingleLineText
        val ivBalanceEye = holder.getView(R.id.ivBalanceEye) as? ImageView
        val ivBalanceHide = holder.getView(R.id.ivBalanceHide) as? ImageView
        // 26f is the text size passed for the amount.
        CardUtilsV4.configAmount(data.amount, tvBalanceAmount, 26f)
        if (showAmount) {
            // showAmount = true
            ivBalanceHide?.isVisible = false
            tvBalanceAmount?.isVisible = true
            ivBalanceEye?.setImageResource(R.drawable.one_global_ic_open_eye)
        } else {
            // showAmount = false
            ivBalanceHide?.isVisible = true
            tvBalanceAmount?.isVisible = false
            ivBalanceEye?.setImageResource(R.drawable.one_global_ic_close_eye)
        }

        // The amount text and the hide image open the same link and log the same "amount" click,
        // so either one acts as the link target.
        if (data.amount?.linkUrl.isNullOrEmpty()) {
            tvBalanceAmount?.setOnClickListener(null)
            ivBalanceHide?.setOnClickListener(null)
        } else {
            tvBalanceAmount?.click {
                HomeV4TracerManager.trackBalanceCardCk(data, "amount")

                DRouter.build(data.amount?.linkUrl).start(it.context, RouterKtx.WalletRouterCallBack())

            }
            ivBalanceHide?.click {
                HomeV4TracerManager.trackBalanceCardCk(data, "amount")

                DRouter.build(data.amount?.linkUrl).start(it.context, RouterKtx.WalletRouterCallBack())

            }
        }

        // The menu gets both the whole card data and its sub-entry list.
        val balanceMenu = holder.getView(R.id.balanceMenu) as? BalanceMenu
        balanceMenu?.setData(data, data.subEntryList)
        // The click handler keeps this bind's data and view references, so a toggle uses the card
        // as it was last bound.
        holder.getView(R.id.imgMore)?.click {
            // toggle the stored amount visibility
            val showAmount = !WalletHomeAmountStatus.isShowAmount()
            WalletHomeAmountStatus.saveAmountStatus(showAmount)
            // needHidden defaults to false, so when amount or needHidden is missing only the eye
            // icon changes and the amount views stay as they are.
            val needHidden = data.amount?.needHidden ?: false
            if (showAmount) {
                ivBalanceEye?.setImageResource(R.drawable.one_global_ic_open_eye)
                if (needHidden) {
                    ivBalanceHide?.isVisible = false
                    tvBalanceAmount?.isVisible = true
                }
                // The label, the menu and the adapter each get the same payload, which lets other
                // cards follow the new visibility.
                balanceLabel?.notifyPayload(ContentItemPayLoads.payLoadShow)
                balanceMenu?.notifyPayload(ContentItemPayLoads.payLoadShow)
                adapter.notifyPayload(ContentItemPayLoads.payLoadShow)
            } else {
                ivBalanceEye?.setImageResource(R.drawable.one_global_ic_close_eye)
                if (needHidden) {
                    ivBalanceHide?.isVisible = true
                    tvBalanceAmount?.isVisible = false
                }
                balanceLabel?.notifyPayload(ContentItemPayLoads.payLoadHidden)
                balanceMenu?.notifyPayload(ContentItemPayLoads.payLoadHidden)
                adapter.notifyPayload(ContentItemPayLoads.payLoadHidden)
            }
            // The click is logged after the change, once for each tap in either direction.
            HomeV4TracerManager.trackBalanceCardCk(data, "balance_eye")

        }

    }

    /**
     * Logs the card's exposure with the data the binder holds locally; this may be null if nothing
     * was bound.
     */
    override fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
        HomeV4TracerManager.trackBalanceCardSw(localData?.data)
    }

    /**
     * Conversion is passed to CardUtilsV4; a null result reaches onBindCardData and makes it
     * return early.
     */
    override fun transCardInfo(cardInfo: CardInfo?): WalletCardInfo? {
        return CardUtilsV4.transInfo(cardInfo)
    }

}
