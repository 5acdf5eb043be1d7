/*
 * Shows a prompt for users without KYC: a three-column grid of icon entries, an unlock button that
 * routes to a link, and a rules text that can be collapsed. The expanded or collapsed state is one
 * boolean, flipped by tapping the rules title row, and setRuleStyle turns it into an arrow icon
 * and a line limit. setData hides the whole view when given null. Otherwise it shows each part
 * only if its data is present, and after layout it measures the rules text to decide whether the
 * toggle is offered.
 */
package com.didi.payment.balance.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.didi.drouter.api.DRouter
import com.didi.payment.balance.FinBalanceUtil
import com.didi.payment.balance.R
import com.didi.payment.balance.net.model.KycGuide
import com.didi.payment.balance.parseColor
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.prepaidcard.StringUtils
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.WalletButton

class AssertNoKycView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributes, defStyle) {

    private val mRvProfitView: RecyclerView
    private val mBtnView: WalletButton

    private val mRuleContainer: LinearLayout
    private  val mRuleTitleContainer: LinearLayout
    private val mRuleView: TextView
    private val mRuleIcon: ImageView
    private val mRuleContent: TextView

    /**
     * False means the rules are collapsed. setData never resets this flag, so an expanded state
     * carries over when new data arrives.
     */
    private var mRuleHasShow = false

    private var mAdapter: NoKycViewItemAdapter? = null

    init {
        inflate(context, R.layout.view_assert_no_kyc, this)
        mRvProfitView = findViewById(R.id.rv_balance_assert)
        mBtnView = findViewById(R.id.tv_balance_assert_btn)

        mRuleContainer = findViewById(R.id.ll_rule_container)
        mRuleTitleContainer = findViewById(R.id.ll_balance_no_kyc_title_container)
        mRuleView = findViewById(R.id.tv_rule_title)
        mRuleIcon = findViewById(R.id.iv_rule_icon)
        mRuleContent = findViewById(R.id.ll_balance_rule_content)

        // Applies the collapsed style before any data is set.
        setRuleStyle()
        // This first listener is replaced or removed by setData once the rules text has been
        // measured.
        mRuleTitleContainer.click {
            mRuleHasShow = !mRuleHasShow
            setRuleStyle()
        }

        initAdapter()
    }

    private fun setRuleStyle() {
        if (mRuleHasShow) {
            mRuleIcon.setImageDrawable(UiUtils.getTintDrawable(resId = R.drawable.ic_up, color = "#919599".parseColor()))
            // Int.MAX_VALUE lifts the line limit, so the whole text shows.
            mRuleContent.maxLines = Int.MAX_VALUE
        } else {
            mRuleIcon.setImageDrawable(UiUtils.getTintDrawable(resId = R.drawable.ic_down, color = "#919599".parseColor()))
            // While collapsed, at most three lines are shown, and the text is cut with an ellipsis
            // at the end.
            mRuleContent.maxLines = 3
            mRuleContent.ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun initAdapter() {
        // A span count of 3 lays five entries out as one row of three and one row of two.
        val layoutManager = GridLayoutManager(context, 3)
        mRvProfitView.layoutManager = layoutManager
        mAdapter = NoKycViewItemAdapter()
        mRvProfitView.adapter = mAdapter
        // 关闭嵌套滚动，避免在 ScrollView 中发生滚动错乱
        mRvProfitView.isNestedScrollingEnabled = false

    }

    fun setData(data: KycGuide?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // 赋值
        val iconEntries = data.iconEntries

        if (iconEntries.isNullOrEmpty()) {
            mRvProfitView.visibility = View.GONE
        } else {
            mRvProfitView.visibility = View.VISIBLE
            mAdapter?.addData(iconEntries)
        }

        val button = data.button
        if (button == null) {
            mBtnView.visibility = View.GONE
        } else {
            mBtnView.visibility = View.VISIBLE
            mBtnView.text = button.text
        }
        // The listener is set even when the button is null, but the view is GONE in that case, so
        // it cannot be tapped.
        mBtnView.click {
            // 跳转
            val kycGuide = data.button
            DRouter.build(kycGuide?.linkUrl).start(context)
            // 埋点
            FinBalanceUtil.traceBalanceCK("unlock","322")
        }

        // 规则
        if (data.rules == null) {
            mRuleContainer.visibility = View.GONE
        } else {
            mRuleContainer.visibility = View.VISIBLE
            mRuleView.visibility = View.VISIBLE
            mRuleView.text = data.rules?.title
            data.rules?.content?.let {
                mRuleContent.text = StringUtils.handleSpecialText(
                    it,
                    StringUtils.DefaultFont("#FFB800".parseColor(), 12)
                )
            }

            // 规则不足三行时无需展开
            mRuleContent.post {
                // Two lines means no toggle and a hidden icon. Three or more lines keeps the
                // toggle, so text of exactly three lines is still offered as expandable.
                if (mRuleContent.lineCount < 3) {
                    mRuleTitleContainer.setOnClickListener(null)
                    mRuleIcon.visibility = View.GONE
                } else {
                    mRuleIcon.visibility = View.VISIBLE
                    // Sets the same toggle as in init again, because an earlier setData with short
                    // text may have cleared it.
                    mRuleTitleContainer.click {
                        mRuleHasShow = !mRuleHasShow
                        setRuleStyle()
                    }
                }
            }
        }
    }
}
