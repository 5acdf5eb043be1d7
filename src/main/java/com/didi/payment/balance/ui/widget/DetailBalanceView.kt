/*
 * Renders one balance section from an AssertSection. setData hides the whole view on null;
 * otherwise it fills the amount row, the top-up button, and the tips row with its tinted
 * background, then may pop a bubble anchored on the tips container. Bubble display is throttled
 * through WalletSPUtils: types "1" and "2" at most once per local calendar day per type, and type
 * "3" only while a stored rule flag is unset. Button, tips-row and rule-bubble clicks route
 * through DRouter to the link URL carried in the data.
 */
package com.didi.payment.balance.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.drouter.api.DRouter
import com.didi.payment.balance.FinBalanceUtil
import com.didi.payment.balance.configBackground
import com.didi.payment.balance.net.model.AssertSection
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.utils.WalletSPUtils
import com.didi.payment.wallet_ui.tips.DefaultTipsContent
import com.didi.payment.wallet_ui.tips.IContentView
import com.didi.payment.wallet_ui.tips.WalletTips

import java.util.Calendar

class DetailBalanceView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attributeSet,
            defStyleAttr
    )

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * must stay above the findViewById fields below or those lookups would find no children.
     */
    init {
        inflate(context, R.layout.next_wallet_balance_detail_layout, this)
    }

    private val mSymbolView: TextView = findViewById(R.id.tv_balance_assert_symbol)
    private val mAmountView: TextView = findViewById(R.id.tv_balance_assert_amount)
    private val mTopUpBtn: TextView = findViewById(R.id.tv_balance_top_up)
    private val mSubContainer: FrameLayout = findViewById(R.id.ll_balance_assert_sub_container)
    private val mBoundsView: TextView = findViewById(R.id.tv_balance_assert_bounds)
    private val mBoundsIconView: ImageView = findViewById(R.id.iv_balance_assert_icon)
    private val mBgView: ImageView = findViewById(R.id.v_bg)
    /**
     * Built once on first use, so the bubble text is captured from the data current at that
     * moment; later setData calls with a different bubble text keep showing the first text.
     */
    private val mTipsBuilder by lazy {
        val view: IContentView =
                DefaultTipsContent(mData?.bubble?.text.toString())
        WalletTips.ConfigBuilder(view).apply {
            setArrowLeft(true)
        }
    }

    private var mData: AssertSection? = null

    fun setData(data: AssertSection?) {
        this.mData = data
        // Only the root is hidden; child views keep whatever state an earlier call gave them.
        if (data == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        //case 1
        if (data.symbol.isNullOrEmpty()) {
            mSymbolView.visibility = GONE
            mAmountView.visibility = GONE
        } else {
            mSymbolView.visibility = VISIBLE
            mAmountView.visibility = VISIBLE
            mSymbolView.text = data.symbol
            mAmountView.text = data.value
        }

        //case 2
        val button = data.button
        // A null button leaves the previous visibility and click handler untouched, and the
        // handler is attached even when the button is hidden.
        button?.let {
            if (button.isDisplay == false) {
                mTopUpBtn.visibility = GONE
            } else {
                mTopUpBtn.visibility = VISIBLE
                mTopUpBtn.text = button.text
                mTopUpBtn.configBackground("#FFCA00",16f)
            }
            mTopUpBtn.click {
                FinBalanceUtil.traceBalanceCK("topup")
                DRouter.build(button.linkUrl).start(context)
            }
        }

        //case 3
        val tips = data.tips
        tips?.let {
            if (tips.text.isNullOrEmpty()) {
                mSubContainer.visibility = GONE
            } else {
                mSubContainer.visibility = VISIBLE
                mBoundsView.text = "${tips.text} "
            }

            if (tips.icon.isNullOrEmpty()) {
                mBoundsIconView.visibility = GONE
            } else {
                mBoundsIconView.visibility = VISIBLE
                GlideUtils.with2load2into(context, tips.icon, mBoundsIconView)
            }
            mSubContainer.click {
                FinBalanceUtil.traceBalanceCK("cdi")
                DRouter.build(tips.linkUrl).start(context)
            }
            // The tint is applied whenever tips exist, even if the text was empty and the
            // container is hidden.
            mBgView.configBackground("#00CCAA",16f,0.12f)
        }

        // showing the tips
        val bubble = data.bubble
        bubble?.let {
            // Any other type, or a null type, shows no bubble.
            when(it.type){
                "1","2" -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    val nextShownTime = WalletSPUtils.getNewBalanceNextTipShowTime(context, it.type)
                    // Example: a type "1" bubble shown at 15:00 stores the next midnight, so it
                    // reappears on the first setData at or after 00:00 the next day.
                    if (currentTimeMillis >= nextShownTime) {
                        WalletTips.showTips(mSubContainer, mTipsBuilder)
                        WalletSPUtils.setNewBalanceNextTipShowTime(context, getEndOfDayInMillis(),bubble.type)
                    }
                }
                "3" -> {
                    if (WalletSPUtils.getNewBalanceRuleTips(context)) {
                        // This return leaves setData entirely; it is safe only because the bubble
                        // step is the last one.
                        return
                    }
                    // The rule flag below is set even when showTips returns null, so a failed show
                    // is not retried.
                    val tips = WalletTips.showTips(mSubContainer, mTipsBuilder)
                    tips?.let { tipsView ->
                        tipsView.click {
                            DRouter.build(bubble.linkUrl).start(context)
                            tipsView.setVisibility(View.GONE)
                        }
                    }
                    WalletSPUtils.setNewBalanceRuleTips(context, true)
                }
            }
        }
    }

    /**
     * Despite the name, this returns the next local midnight: today's 00:00 plus 86,400,000 ms. On
     * a day with a daylight-saving shift, the fixed 24 hours lands an hour off from the real
     * midnight.
     */
    private fun getEndOfDayInMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis + 24 * 60 * 60 * 1000
    }
}
