/*
 * Renders the CDI activity section of a balance response as a card with a title, a subtitle and
 * amount, a jump entry that routes to a link, and a rules block with styled text. The constructor
 * inflates the layout, looks up every child view and applies padding and backgrounds once.
 * initData only stores the section, and bindData later draws the card from that stored value, so
 * initData has to run before bindData for anything to appear. isInflate reports whether a section
 * was stored, and hideView changes only visibility.
 */
package com.didi.payment.balance.ui.card

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.drouter.api.DRouter
import com.didi.payment.balance.BalanceCardInterface
import com.didi.payment.balance.FinBalanceUtil
import com.didi.payment.balance.R
import com.didi.payment.balance.configBackground
import com.didi.payment.balance.configCardStyle
import com.didi.payment.balance.configGradientBackground
import com.didi.payment.balance.net.model.ActivityCDISection
import com.didi.payment.balance.net.model.NewBalanceModel
import com.didi.payment.balance.parseColor
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.wallet.global.prepaidcard.StringUtils

class PixGuideCardView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0,
    deftStyleRes: Int = 0
) : ConstraintLayout(context, attributes, defStyle, deftStyleRes), BalanceCardInterface {
    private val mGuidContainerView: LinearLayout
    private val mTitleView: TextView
    private val mGuideTitleView: TextView
    private val mGuideAmountView: TextView
    private val mJumpContainerView: LinearLayout
    private val mBtnView: TextView

    private val mRuleContainer: LinearLayout
    private val mRuleTitleView: TextView
    private val mRuleContent: TextView

    /**
     * Stays null until initData gets a NewBalanceModel whose data and activityCDISection are both
     * present.
     */
    private var data: ActivityCDISection? = null

    init {
        inflate(context, R.layout.view_pix_cashout_guide, this)

        mGuidContainerView = findViewById(R.id.ll_guide_container)
        mTitleView = findViewById(R.id.tv_pix_guide_title)
        mGuideTitleView = findViewById(R.id.tv_guide_title)
        mGuideAmountView = findViewById(R.id.tv_cdi_amount)
        mJumpContainerView = findViewById(R.id.ll_jump_container)
        mBtnView = findViewById(R.id.tv_jump_title)

        mRuleContainer = findViewById(R.id.ll_rule_container)
        mRuleTitleView = findViewById(R.id.tv_rule_pix_title)
        mRuleContent = findViewById(R.id.tv_rule_pix_content)

        // Padding is given in dp and converted to pixels: 12 on the left and right, 20 on top and
        // 24 at the bottom.
        setPadding(UIUtil.dp2px(12f), UIUtil.dp2px(20f), UIUtil.dp2px(12f), UIUtil.dp2px(24f))
        configCardStyle()
        // Both colors are parsed once at construction, and the same fixed style is applied to
        // every card.
        mGuidContainerView.configGradientBackground(
            intArrayOf(
                Color.parseColor("#e8f8f1"),
                Color.parseColor("#FFFFFF")
            ), 12f
        )
        mJumpContainerView.configBackground("#FFF3D2", 8f)
    }


    override fun isInflate(): Boolean {
        // True only when the last initData found a section.
        return data != null
    }

    override fun <T : WBaseResp> initData(data: T) {
        // The safe cast means any other WBaseResp type, or a missing data or section, stores null
        // and wipes out a section from an earlier call.
        this.data = (data as? NewBalanceModel)?.data?.activityCDISection
    }

    override fun hideView() {
        // Only visibility changes here; the stored section is kept, so a later bindData can show
        // the card again.
        visibility = View.GONE
    }

    override fun bindData() {
        // Copying into a local lets the null check smart-cast the mutable property for the rest of
        // the method.
        val data = this.data
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // 标题
        if (data.title.isNullOrEmpty()) {
            mTitleView.visibility = View.GONE
        } else {
            mTitleView.visibility = View.VISIBLE
            mTitleView.text = data.title
        }
        // 官方实际到账文案
        if (data.subTitle.isNullOrEmpty()) {
            // INVISIBLE keeps the view's layout space, unlike the title above, which uses GONE and
            // collapses.
            mGuideTitleView.visibility = View.INVISIBLE
        } else {
            mGuideTitleView.visibility = View.VISIBLE
            mGuideTitleView.text = data.subTitle
        }
        // 官方实际到账金额
        if (data.ratioDesc.isNullOrEmpty()) {
            mGuideAmountView.visibility = View.INVISIBLE
        } else {
            mGuideAmountView.visibility = View.VISIBLE
            mGuideAmountView.text = data.ratioDesc
        }
        // 跳转
        if (data.linkEntry == null) {
            mJumpContainerView.visibility = View.GONE
        } else {
            mJumpContainerView.visibility = View.VISIBLE
            // If the entry has no title, null is passed and the button shows empty text.
            mBtnView.text = data.linkEntry?.title
            mJumpContainerView.click {
                // 埋点
                FinBalanceUtil.traceBalanceCK("pix")
                // The link is read from the property when the click happens, so a later initData
                // changes the target even if bindData is not called again.
                DRouter.build(this.data?.linkEntry?.linkUrl).start(context)
            }
        }
        // 规则
        if (data.rules == null) {
            mRuleContainer.visibility = View.GONE
        } else {
            mRuleContainer.visibility = View.VISIBLE
            mRuleTitleView.visibility = View.VISIBLE
            mRuleContent.visibility = View.VISIBLE
            mRuleTitleView.text = data.rules?.title
            // When the content is null, mRuleContent keeps whatever text an earlier bind gave it.
            data.rules?.content?.let {
                mRuleContent.text = StringUtils.handleSpecialText(
                    it,
                    StringUtils.DefaultFont("#FFB800".parseColor(), 12)
                )
            }
        }
    }

    /**
     * The card holds nothing that needs pausing, so this interface hook is empty.
     */
    override fun onPause() {
    }
}
