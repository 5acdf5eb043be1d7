/*
 * Renders one large SKU tile. The constructor inflates the tile layout and caches its child views.
 * setData then fills them from a WalletCardInfo entry. The client region picks the icon side and
 * the tag colour, and the entry's data supplies the title, subtitle, bubble, click handling and
 * exposure record. The last entry bound stays in curData so the binder can report it for exposure.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.sku

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeItemTypeConfig
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.bubble.bindBubble
import com.didi.payment.wallet_ui.dp2pxInt

class SkuBigItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * There are two icon slots, and setData shows at most one of them, depending on the client
     * region.
     */
    private lateinit var mIvSkuIconLeft: ImageView
    private lateinit var mIvSkuIconRight: ImageView
    private lateinit var mTvSkuTitle: TextView
    private lateinit var mTvSkuSubtitle: TextView
    private lateinit var mTvSkuTag: TextView
    private lateinit var mIvSkuArrow: ImageView

    /**
     * Holds the entry from the last successful setData. It stays unchanged when a later call
     * returns early.
     */
    var curData : WalletCardInfo? = null

    init {
        View.inflate(context, R.layout.wallet_base_home_v4_sku_big_item_layout, this)
        mIvSkuIconLeft = findViewById(R.id.iv_sku_icon_left)
        mIvSkuIconRight = findViewById(R.id.iv_sku_icon_right)
        mTvSkuTitle = findViewById(R.id.tv_sku_title)
        mTvSkuSubtitle = findViewById(R.id.tv_sku_subtitle)
        mTvSkuTag = findViewById(R.id.tv_sku_tag)
        mIvSkuArrow = findViewById(R.id.iv_sku_arrow)
    }

    fun setData(parentCardData: WalletCardData, skuInfo: WalletCardInfo?) {
        // Nothing is touched when the entry or its data is null, so the tile keeps its previous
        // content.
        if (skuInfo?.data == null) return
        curData = skuInfo

        val data = skuInfo.data!!
        background = CardUtilsV4.getCornerBg(Color.parseColor("#F7F9FA"))
        val icon: ImageView
        val tagBgColor: String
        if (HomeItemTypeConfig.isBrazilClient) {
            icon = mIvSkuIconLeft
            mIvSkuIconRight.visibility = View.GONE

            tagBgColor = "#00CCAA"
        } else {
            icon = mIvSkuIconRight
            mIvSkuIconLeft.visibility = View.GONE

            tagBgColor = "#FFEADC"
        }
        // The unused slot was hidden above, and the chosen slot is shown only when a background
        // picture URL exists.
        if (data.bgPicUrl.isNullOrEmpty()) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            GlideUtils.with2load2into(icon.context, data.bgPicUrl, icon!!)
        }

        CardUtilsV4.configTag(data.tag, mTvSkuTag, tagBgColor)

        val title = data.title?.text?.text
        mTvSkuTitle.text = title

        // The text is cleared first because the bind below runs only when a subtitle exists, so a
        // reused tile would otherwise keep its old text.
        mTvSkuSubtitle.text = null
        data.subTitle?.text?.bindTextView(mTvSkuSubtitle, null)

        // The bubble comes from the entry's function component, uses a negative 11dp bottom margin
        // and is not dismissed automatically.
        bindBubble(
            skuInfo.functionComponent?.bubbleEntry, "wallet-home-v4",
            bubbleMarginBottom = (-11f).dp2pxInt(),
            autoDismiss = false,
            logData = CardUtilsV4.getBubbleLogData()
        )

        CardUtilsV4.configSkuClick(this, skuInfo, parentCardData)

        //notify expo track
        CardUtilsV4.notifyRecord(data)
    }
}
