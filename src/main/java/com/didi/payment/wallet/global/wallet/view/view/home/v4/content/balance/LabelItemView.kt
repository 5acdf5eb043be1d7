/*
 * Shows one balance label, with a title, a text that also carries the red point, an optional icon,
 * a divider and an image shown in place of the title when the amount is hidden. setData stores the
 * TextInfo, fills the views and ends with configHidden. configHidden can be called again whenever
 * WalletHomeAmountStatus changes. The red point appears when the label's profitRedPointId differs
 * from the id saved under "wallet_home_assert_sub_title_red_tip". hideSubTitleRedPoint with
 * afterClick saves the current id, so the point stays away until a new id arrives.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.wallet.global.wallet.view.view.home.v2.tool.WalletHomeAmountStatus
import com.didi.payment.wallet.global.wallet.view.view.home.v3.HomeSpUtil
import com.didi.payment.wallet.global.wallet.view.view.home.v3.save
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.RedPointSpUtil
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card.TextInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4

class LabelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes){
    /**
     * These lazy lookups search this view's children, so they only resolve after init has inflated
     * the layout into this.
     */
    private val mTvHeightHolder by lazy { findViewById<TextView>(R.id.tv_height_holder)}
    private val mIvBalanceLabelHide by lazy { findViewById<ImageView>(R.id.iv_balance_label_hide) }
    private val mTvBalanceLabelTitle by lazy { findViewById<TextView>(R.id.tv_balance_label_title) }
    private val mIvBalanceLabelIcon by lazy { findViewById<ImageView>(R.id.iv_balance_label_icon) }
    private val mVBalanceLabelLine by lazy { findViewById<View>(R.id.v_balance_label_line) }

    /**
     * Stays null until setData runs, and configHidden does nothing while it is null.
     */
    private var labelInfo: TextInfo? = null

    init {
        View.inflate(context, R.layout.v4_home_balance_label_item_layout, this)
        // 所有 UI 居中
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, UIUtil.dp2px(3f), 0, 0)
    }

    fun setData(labelInfo: TextInfo, hideLine: Boolean) {
        this.labelInfo = labelInfo

        CardUtilsV4.configTitle(labelInfo, mTvBalanceLabelTitle)
        // mTvHeightHolder also serves as the default anchor for the red point in
        // hideSubTitleRedPoint and configHidden.
        labelInfo.text?.bindTextView(mTvHeightHolder, null)

        mVBalanceLabelLine.visibility = if (hideLine) View.GONE else View.VISIBLE

        // The icon is loaded only for a non-empty URL, and the view is set to GONE otherwise, so a
        // reused view never keeps a stale icon slot visible.
        if (labelInfo.iconUrl.isNullOrEmpty()) {
            mIvBalanceLabelIcon.visibility = View.GONE
        } else {
            mIvBalanceLabelIcon.visibility = View.VISIBLE
            GlideUtils.with2load2into(mIvBalanceLabelIcon.context, labelInfo.iconUrl, mIvBalanceLabelIcon)
        }

        // This runs last so the hidden-amount state overrides the title and icon visibility that
        // was just set.
        configHidden()
    }

    fun configHidden() {
        val labelInfo = labelInfo ?: return

        // The red point is refreshed for every label, including labels whose needHidden is false.
        configRedPointHidden(mTvHeightHolder)

        // Labels without needHidden keep the visibility that setData gave them whether or not the
        // amount is shown.
        if (!labelInfo.needHidden) return

        if (WalletHomeAmountStatus.isShowAmount()) {
            mIvBalanceLabelHide.visibility = View.GONE

            mTvBalanceLabelTitle.visibility = View.VISIBLE

            // This uses the same URL rule as setData but does not reload the image, which setData
            // already started.
            if (labelInfo.iconUrl.isNullOrEmpty()) {
                mIvBalanceLabelIcon.visibility = View.GONE
            } else {
                mIvBalanceLabelIcon.visibility = View.VISIBLE
            }
        } else {
            mIvBalanceLabelHide.visibility = View.VISIBLE

            mTvBalanceLabelTitle.visibility = View.GONE

            mIvBalanceLabelIcon.visibility = View.GONE
        }
    }

    /**
     * "我的资产"下面的标题红点
     *
     */
    private fun showSubTitleRedPoint(targetView: View? = null) {
        // 先判断是不是更换了新的副标题
        val redTipId = HomeSpUtil.getString("wallet_home_assert_sub_title_red_tip", "")
        // Suppose the saved id is "a". A profitRedPointId of "b" adds the point, "a" adds nothing,
        // and a null or empty id never adds one. This method only adds a point and never removes
        // an existing one.
        if (!labelInfo?.profitRedPointId.isNullOrEmpty() && labelInfo?.profitRedPointId != redTipId) {
            // 添加红点
            RedPointSpUtil.addRedPoint(targetView, width = UIUtil.dp2px(6f), offsetX = -UIUtil.dp2px(3f).toFloat(), absoluteOffset = true)
        }
    }

    /**
     * 隐藏小标题红点
     *
     * 点击之后，把当前小标题红点的 ID 存起来，之后只有出现不同的 ID 时才会重新显示红点
     */
    fun hideSubTitleRedPoint(targetView: View = mTvHeightHolder, afterClick: Boolean) {
        // 先小标题红点的id存起来
        if (afterClick) {
            HomeSpUtil.editor().save("wallet_home_assert_sub_title_red_tip", labelInfo?.profitRedPointId)?.apply()
        }
        RedPointSpUtil.hideRedPoint(targetView)
    }

    /**
     * 余额处于隐藏状态并且该标签需要隐藏时，隐藏红点；否则根据红点 ID 判断是否显示红点
     */
    private fun configRedPointHidden(targetView: View) {
        // The point is hidden only when the amount is hidden and the label has needHidden.
        // afterClick=false leaves the saved id unchanged, so the point comes back once the amount
        // is shown again.
        if (!WalletHomeAmountStatus.isShowAmount() && labelInfo?.needHidden == true) {
            // 隐藏红点
            hideSubTitleRedPoint(targetView, false)
        } else {
            // 显示红点
            showSubTitleRedPoint(targetView)
        }
    }
}
