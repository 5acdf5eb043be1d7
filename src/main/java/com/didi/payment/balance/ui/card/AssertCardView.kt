/*
 * Renders the asset card of the balance page. The constructor inflates a fixed layout once.
 * `initData` stores the latest `NewBalanceData`, and `bindData` then fills the title, the detail
 * view, the frozen-amount list, the KYC guide, the profit list and a marketing entrance whose
 * texts rotate. `initData` must run before `bindData`, because `bindData` hides the whole card
 * when nothing was stored. When `judList` is empty, `bindData` builds it from `judBlockedBalance`
 * and writes it back into the stored data, so later binds reuse it. The entrance's `ViewFlipper`
 * children are rebuilt on each bind, and `onPause` stops the rotation.
 */
package com.didi.payment.balance.ui.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.didi.drouter.api.DRouter
import com.didi.payment.balance.BalanceCardInterface
import com.didi.payment.balance.R
import com.didi.payment.balance.configBackground
import com.didi.payment.balance.configCardStyle
import com.didi.payment.balance.configGradientBackground
import com.didi.payment.balance.net.model.JudgeData
import com.didi.payment.balance.net.model.NewBalanceData
import com.didi.payment.balance.net.model.NewBalanceModel
import com.didi.payment.balance.net.model.ProfitInfo
import com.didi.payment.balance.ui.widget.AssertNoKycView
import com.didi.payment.balance.ui.widget.DetailBalanceView
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.marketing.request.FinMarketingRequest

class AssertCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet,defStyleAttr), BalanceCardInterface {

    private val mTitleView: TextView// 资产标题
    private val mBalanceDetailContainer: DetailBalanceView// 资产明细容器
    private val mJudFrameLayout : FrameLayout
    private val mJudContainerView: LinearLayout// 冻结金额列表
    private val mBgView : ImageView
    private val mAssertNoKycView : AssertNoKycView// 未 KYC 引导
    private val mProfitContainer : LinearLayout// 收益列表
    private val mResourceContainer : LinearLayout// mgm卡片
    private val mResourceImageView: ImageView
    private val mResourceTextView : TextView
    private val mResourceArrowView: ImageView
    private val mFlipperResouceView: ViewFlipper

    /**
     * Set only by `initData`. It is null when the response is null or not a `NewBalanceModel`, and
     * then `bindData` hides the card and `isInflate` returns false.
     */
    private var data: NewBalanceData?= null

    init {
        // Inflates into this view itself, so the `findViewById` lookups below resolve against the
        // merged children; they must run after this call.
        LinearLayout.inflate(context, R.layout.pay_balance_view_assert_card, this)
        orientation = LinearLayout.VERTICAL
        mTitleView = findViewById(R.id.title)
        mBalanceDetailContainer = findViewById(R.id.ll_balance_detail_container)
        mJudFrameLayout = findViewById(R.id.ll_jud_container_parent)
        mJudContainerView = findViewById(R.id.ll_jud_container)
        mBgView = findViewById(R.id.iv_jud_bg)
        mAssertNoKycView = findViewById(R.id.ll_balance_no_kyc_container)
        mProfitContainer = findViewById(R.id.profit_container)
        mResourceContainer = findViewById(R.id.ll_resource_container)
        mResourceImageView = findViewById(R.id.iv_resource_icon)
        mResourceTextView = findViewById(R.id.tv_resource_content)
        mResourceArrowView = findViewById(R.id.iv_resource_arrow)
        mFlipperResouceView = findViewById(R.id.view_flipper_resource)
        configCardStyle()

        // Bottom padding of 24dp (12dp doubled), converted to pixels.
        setPadding(0,0,0, UIUtil.dp2px(12f*2))
    }

    override fun <T : WBaseResp> initData(data: T?) {
        // The safe cast means a response of any other type clears the stored data instead of
        // throwing.
        this.data = (data as? NewBalanceModel)?.data
    }

    /**
     * 停止 mgm 轮播
     */
    private fun stopMgmCarousel() {
        mFlipperResouceView.stopFlipping()
    }

    override fun bindData() {
        if (data == null) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        // mgm 卡片逻辑
        if (data?.marketingResourceEntrance == null) {
            mResourceContainer.visibility = View.GONE
            stopMgmCarousel()
        }
        data?.marketingResourceEntrance?.let {
            mResourceContainer.visibility = View.VISIBLE
            // The container stays visible even when both texts are null; only the flipper is
            // hidden in that case.
            if (it.title == null && it.subTitle == null) {
                mFlipperResouceView.visibility = View.GONE
            } else {
                mFlipperResouceView.visibility = View.VISIBLE
                // Children from a previous bind are removed first, so repeated `bindData` calls do
                // not stack duplicate texts.
                if (mFlipperResouceView.childCount != 0) {
                    mFlipperResouceView.stopFlipping()
                    mFlipperResouceView.removeAllViews()
                }
                if (it.title != null) {
                    mFlipperResouceView.addView(createTextView(it.title!!))
                }
                if (it.subTitle != null) {
                    mFlipperResouceView.addView(createTextView(it.subTitle!!))
                }
                // Flipping starts only when both title and subTitle exist, so two lines swap every
                // 3000 ms; a single text stays static.
                if (mFlipperResouceView.childCount > 1) {
                    mFlipperResouceView.flipInterval = 3000
                    mFlipperResouceView.setInAnimation(context, R.anim.acctview_mgm_resource_in)
                    mFlipperResouceView.setOutAnimation(context, R.anim.acctview_mgm_resource_out)
                    mFlipperResouceView.startFlipping()
                }
            }
            mResourceContainer.configGradientBackground(
                intArrayOf(
                    Color.parseColor("#02C79F"),
                    Color.parseColor("#00CA79")
                ),
                UIUtil.dp2pxF(29f),
                UIUtil.dp2pxF(29f),
                UIUtil.dp2pxF(20f),
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            )
            // The click handler reads the entrance captured in this bind, so it opens that
            // entrance's link and logs that entrance's data.
            mResourceContainer.click { _ ->
                DRouter.build(it.linkUrl).start(context)
                FinOmegaSDK.trackEvent("fin_walletbalance_ad_ck", it.logData)
            }
            // Exposure is reported on every bind that shows the entrance, so binding again reports
            // the counter ids and the impression event again.
            mFinResourceRequest.notifyRecord(it.counterIds, PayBaseParamUtil.getHttpBaseParams(context))
            FinOmegaSDK.trackEvent("fin_walletbalance_ad_sw", it.logData)
        }

        // On a null chain `isNullOrEmpty` yields null, and `!= false` treats that null as empty.
        // For example, a missing `assertSection` hides the title just as an empty name does.
        if (data?.assertSection?.sectionName?.isNullOrEmpty() != false) {
            mTitleView.visibility = View.GONE
        } else {
            mTitleView.visibility = View.VISIBLE
            mTitleView.text = data?.assertSection?.sectionName
        }

        // The section is passed on as is, null included.
        mBalanceDetailContainer.setData(data?.assertSection)

        // 冻结金额列表为空时，由 judBlockedBalance 拼装
        val judlist = data?.judList
        // The fallback adds one row per non-null title in a fixed order: `judBalanceTitle`, then
        // `blockedBalanceTitle`, then `totalBalanceTitle`. For example, with only the last two
        // titles set, the list holds two rows.
        if (judlist.isNullOrEmpty()) {
            if (data?.judBlockedBalance != null) {
                val blockedList = ArrayList<JudgeData>()
                if (data?.judBlockedBalance?.judBalanceTitle != null) {
                    blockedList.add(
                        JudgeData(
                            data?.judBlockedBalance?.judBalanceTitle,
                            data?.judBlockedBalance?.judBalance,
                            resources.getColor(R.color.fin_color_6F87FF),
                            R.drawable.fin_bca_blue_arrow,
                            data?.judBlockedBalance?.judBlockedDetailLink
                        )
                    )
                }
                if (data?.judBlockedBalance?.blockedBalanceTitle != null) {
                    blockedList.add(
                        JudgeData(
                            data?.judBlockedBalance?.blockedBalanceTitle,
                            data?.judBlockedBalance?.blockedBalance,
                            resources.getColor(R.color.fin_color_6F87FF),
                            R.drawable.fin_bca_blue_arrow
                        )
                    )
                }
                if (data?.judBlockedBalance?.totalBalanceTitle != null) {
                    // Unlike the two rows above, the total row carries no arrow icon and uses a
                    // different color.
                    blockedList.add(
                        JudgeData(
                            data?.judBlockedBalance?.totalBalanceTitle,
                            data?.judBlockedBalance?.totalBalance,
                            resources.getColor(R.color.fin_color_1A1A1A)
                        )
                    )
                }
                // The result is written back into the stored data. If all three titles are null,
                // this stores an empty list and the frozen section below is hidden.
                data?.judList = blockedList
            }
        }

        if (data?.judList.isNullOrEmpty()) {
            mJudFrameLayout.visibility = View.GONE
        } else {
            mJudFrameLayout.visibility = View.VISIBLE
            mBgView.configBackground(
                "#D4D7D9",
                8f,
                0.2f
            )
            inflateJudList(data?.judList)
        }

        // Passed on unchecked, unlike the two lists around it.
        mAssertNoKycView.setData(data?.kycGuide)
        if (data?.profitList.isNullOrEmpty()) {
            mProfitContainer.visibility = View.GONE
        } else {
            mProfitContainer.visibility = View.VISIBLE
            inflateProfitList(data?.profitList)
        }
    }

    /**
     * Builds one line for the flipper, centered within it. The `LengthFilter` also applies to text
     * set in code, so the shown text is cut to 24 characters, and a null text becomes an empty
     * string.
     */
    private fun createTextView(payRichInfo: PayRichInfo): TextView {
        val textview = TextView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        textview.layoutParams = params
        (textview.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER

        textview.includeFontPadding = false// 去掉字体默认padding
        textview.maxLines = 1
        textview.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(24)
        )
        textview.setTextColor(ContextCompat.getColor(context, R.color.fin_bca_color_f5a623))
        textview.text = payRichInfo.text ?: ""
        return textview
    }

    /**
     * 填充冻结的金额列表
     */
    private fun inflateJudList(judDataList: List<JudgeData>?) {

        // Cleared first because `bindData` may run repeatedly on the same view.
        if (mJudContainerView.childCount != 0) {
            mJudContainerView.removeAllViews()
        }
        judDataList?.forEach {
            val bivementView =
                LayoutInflater.from(context).inflate(R.layout.pay_balance_view_jag_detail_item,
                    mJudContainerView,
                    false)
            val tvLeftInfo = bivementView.findViewById<TextView>(R.id.tv_left_text)
            tvLeftInfo.text = it.leftText
            tvLeftInfo.visibility = if (it.leftText.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A single color per row drives both texts.
            tvLeftInfo.setTextColor(it.textColor)
            val leftImageView = bivementView.findViewById<ImageView>(R.id.img_icon)
            // Rows built without an icon, such as the total row, hide the image.
            if (it.icon == null) {
                leftImageView.visibility = View.GONE
            } else {
                leftImageView.setImageResource(it.icon!!)
                leftImageView.visibility = View.VISIBLE
            }
            val tvRight = bivementView.findViewById<TextView>(R.id.tv_right_text)
            tvRight.visibility = if (it.rightText.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvRight.text = it.rightText
            tvRight.setTextColor(it.textColor)
            mJudContainerView.addView(bivementView)
        }
    }

    /**
     * 填充收益列表
     */
    private fun inflateProfitList(profitList: List<ProfitInfo>?) {
        // Cleared for the same reason as the frozen list: rebinding must not append rows twice.
        if (mProfitContainer.childCount != 0) {
            mProfitContainer.removeAllViews()
        }
        profitList?.forEach {
            val bivementView =
                LayoutInflater.from(context).inflate(R.layout.pay_balance_view_starbean_item,
                    mProfitContainer,
                    false)
            val tvLeftInfo = bivementView.findViewById<TextView>(R.id.fin_bca_tv_left_text)
            // Elements may be null. A null element still adds a row, with both texts hidden
            // because `isNullOrEmpty` is true for null.
            tvLeftInfo.text = it?.leftText
            tvLeftInfo.visibility = if (it?.leftText.isNullOrEmpty()) View.GONE else View.VISIBLE

            val tvRight = bivementView.findViewById<TextView>(R.id.fin_bca_tv_right_text)
            tvRight.text = it?.rightText
            tvRight.visibility = if (it?.rightText.isNullOrEmpty()) View.GONE else View.VISIBLE
            mProfitContainer.addView(bivementView)
        }
    }

    /**
     * Only the rotation is stopped; a later `bindData` with two texts restarts it.
     */
    override fun onPause() {
        stopMgmCarousel()
    }

    /**
     * True once `initData` has stored a `NewBalanceModel` whose data is non-null.
     */
    override fun isInflate() = data != null

    override fun hideView() {
        visibility = View.GONE
    }

    /**
     * Declared after `init` but used only from `bindData`, which runs after construction
     * completes, so the order of initialization does not matter here.
     */
    private val mFinResourceRequest: FinMarketingRequest = FinMarketingRequest(context)
}
