package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.base.widget.DoubleCheckOnClickListener
import com.didi.payment.marketing.model.CounterData
import com.didi.payment.marketing.request.FinMarketingRequest
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.utils.ColorsUtils
import com.didi.payment.wallet.global.wallet.view.view.home.v2.tool.WalletHomeAmountStatus
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card.Amount
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card.ButtonInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card.TextInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.dp2px
import com.google.gson.reflect.TypeToken

/** What the home v4's cards share: reading their data and drawing their parts. */
object CardUtilsV4 {

    /** The tracking data of the bubbles of the home. */
    @get:JvmName("bubbleLogDataValue")
    val bubbleLogData: Map<String, Any?>
        get() = getBubbleLogData()

    @JvmStatic
    fun getBubbleLogData(): Map<String, Any?> = mapOf("pub_page" to "wallethome")

    /** The card as a WalletCardInfo; null when its data does not parse. */
    @JvmStatic
    fun transInfo(cardInfo: CardInfo?): WalletCardInfo? {
        cardInfo ?: return null
        val data = try {
            cardInfo.data?.let { GsonKtx.gson.fromJson(it, WalletCardData::class.java) }
        } catch (e: Exception) {
            return null
        }
        return WalletCardInfo(data, cardInfo.functionComponent, cardInfo.type, regionInfo = cardInfo.regionInfo)
    }

    /**
     * A full-width button: its text, colours (the button's own, else themeBtnTxt or bgColor) and
     * rounded background; with a border of extraBorderColor it is filled with parentBgColor. No
     * button: hidden.
     */
    @JvmStatic
    fun configFullBtn(
        button: ButtonInfo?,
        tv: TextView,
        themeBtnTxt: Int? = null,
        cornerRadius: Float = dp2px(18f),
        parentBgColor: Int? = null,
        bgColor: Int? = null,
        extraBorderColor: String? = null,
        extraBorderWidth: Float? = null
    ) {
        if (button == null || button.text.isNullOrEmpty()) {
            tv.visibility = View.GONE
            return
        }
        tv.visibility = View.VISIBLE
        tv.text = button.text
        val fill = button.backgroundColor?.let { ColorsUtils.parseColor(it, "#FFFFFF") }
            ?: button.buttonColor?.let { ColorsUtils.parseColor(it, "#FFFFFF") }
            ?: parentBgColor.takeIf { extraBorderColor != null } ?: bgColor ?: themeBtnTxt ?: parentBgColor ?: Color.WHITE
        tv.setTextColor(button.textColor?.let { ColorsUtils.parseColor(it, "#000000") } ?: Color.WHITE)
        tv.background = GradientDrawable().apply {
            this.cornerRadius = extraBorderWidth ?: cornerRadius
            setColor(fill)
            extraBorderColor?.let { setStroke(dp2px(1f).toInt(), ColorsUtils.parseColor(it, "#FFFFFF")) }
        }
    }

    /** The title's text; hidden when there is none. */
    @JvmStatic
    fun configTitle(title: TextInfo?, tv: TextView?) {
        tv ?: return
        val text = title?.text
        if (text == null || text.text.isNullOrEmpty()) {
            tv.visibility = View.GONE
            return
        }
        tv.visibility = View.VISIBLE
        text.bindTextView(tv, PayRichInfo.DefaultSpannable())
    }

    /** The tag in a rounded box of the colour (on layout, when given, else on the text). */
    @JvmStatic
    fun configTag(tag: TextInfo?, tv: TextView?, bgColor: String, layout: View? = null) {
        val target = layout ?: tv
        if (tag?.text?.text.isNullOrEmpty()) {
            target?.visibility = View.GONE
            return
        }
        target?.visibility = View.VISIBLE
        tv?.visibility = View.VISIBLE
        tag?.text?.bindTextView(tv, PayRichInfo.DefaultSpannable())
        target?.background = GradientDrawable().apply {
            cornerRadius = dp2px(4f)
            setColor(ColorsUtils.parseColor(bgColor, "#1F68EC"))
        }
    }

    /** The amount's text at the size (sp). */
    @JvmStatic
    fun configAmount(amount: Amount?, tv: TextView?, textSize: Float) {
        tv ?: return
        tv.textSize = textSize
        amount?.text?.bindTextView(tv, PayRichInfo.DefaultSpannable()) ?: run { tv.text = "" }
    }

    @JvmStatic
    fun getCornerBg(color: Int): Drawable = GradientDrawable().apply {
        cornerRadius = HomeItemTypeConfig.cornerRadius
        setColor(color)
    }

    /** A tap on the entry opens its link, tracked with its card. */
    @JvmStatic
    fun configSkuClick(view: View, skuInfo: WalletCardInfo?, parentCardData: WalletCardData?) {
        val link = skuInfo?.data?.linkUrl
        if (link.isNullOrEmpty()) {
            view.setOnClickListener(null)
            return
        }
        view.setOnClickListener(clickListener {
            HomeV4TracerManager.trackSkuCk(parentCardData, skuInfo)
            DRouter.build(link).start(it.context, RouterKtx.WalletRouterCallBack())
        })
    }

    /** Reports the entry's marketing counters (extraData.counterId) as seen. */
    @JvmStatic
    fun notifyRecord(data: WalletCardData?) {
        val ids = data?.extraData?.get("counterId") ?: return
        val counters: List<CounterData> = try {
            GsonKtx.gson.fromJson(ids, object : TypeToken<List<CounterData>>() {}.type)
        } catch (e: Exception) {
            return
        }
        val context = ApplicationContextProvider.getContext()
        FinMarketingRequest(context).notifyRecord(counters, PayBaseParamUtil.getHttpBaseParams(context))
    }

    @JvmStatic
    fun clickListener(block: (View) -> Unit): View.OnClickListener = object : DoubleCheckOnClickListener() {
        override fun doClick(v: View?) {
            v?.let(block)
        }
    }

    /** The amount text, or the mask when amounts are hidden and the text is one to hide. */
    @JvmStatic
    fun amountText(text: TextInfo?): CharSequence? =
        if (text?.needHidden == true && !WalletHomeAmountStatus.isShowAmount()) "****" else text?.text?.text
}
