/*
 * Shows a detail screen of CDI profits. onCreate gets a CDIDetailVM, observes its mCdiInfo
 * LiveData and then calls loadData. Each non-null value goes to bindData, which fills the header,
 * the total-profit block, the effective and invalid profit lists, and the rules text. View
 * references are looked up in initContentView; because every later access is a safe call, a view
 * that has not been looked up is skipped without an error. The invalid-profit section is shared
 * between a tap toggle and inflateInvalidProfit through mInvalidProfitShow and mHasInvalidProfit.
 * Scrolling drives both the action bar alpha and the background image.
 */
package com.didi.payment.balance

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat
import com.didi.payment.balance.net.model.CDIDetailData
import com.didi.payment.balance.net.model.ProfitsData
import com.didi.payment.balance.ui.ActionBarView
import com.didi.payment.balance.ui.BgImageView
import com.didi.payment.balance.ui.widget.BalanceScrollView
import com.didi.payment.balance.vm.CDIDetailVM
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.wallet.global.prepaidcard.StringUtils
import com.didi.sdk.apm.SystemUtils

class FinCDIDetailActivity : WBaseActivity<CDIDetailVM>() {

    /**
     * Returned from getTitleBarView; its listener closes the activity.
     */
    private var mActionBarView: ActionBarView? = null
    private var mBgImageView: BgImageView? = null

    private var mScrollView: BalanceScrollView? = null
    private var mTitleView: TextView? = null

    private var mTotalCdiContainer: LinearLayout? = null
    private var mTotalCdiTitleView: TextView? = null
    private var mTotalCdiSubTitleView: TextView? = null

    private var mProfitContainer: LinearLayout? = null
    private var mEffectProfitTitleView: TextView? = null
    private var mEffectProfitContainer: LinearLayout? = null
    private var mEffectProfitEmptyView: LinearLayout? = null
    private var mInvalidProfitTitleContainer: LinearLayout? = null
    private var mInvalidProfitTitleView: TextView? = null
    private var mInvalidProfitImageView: ImageView? = null
    private var mInvalidProfitContainer: LinearLayout? = null
    private var mInvalidProfitEmptyView: LinearLayout? = null
    private var mRuleContainer: LinearLayout? = null
    private var mRuleTitleView: TextView? = null
    private var mRuleContentVIew: TextView? = null
    /**
     * Whether the invalid-profit section is expanded; it starts collapsed and only the
     * title-container tap changes it.
     */
    private var mInvalidProfitShow: Boolean = false
    /**
     * Only inflateInvalidProfit sets this, and only to true, when it receives a non-empty entry
     * list; the toggle reads it to choose between the list and the empty placeholder.
     */
    private var mHasInvalidProfit: Boolean = false

    /**
     * vm must be assigned before subscribeUi and loadData, because both use it; observing first
     * means the loaded value is delivered to bindData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUtils.hookOnlyFullscreenOpaque(this)
        super.onCreate(savedInstanceState);
        vm = ViewModelProvider(this).get(CDIDetailVM::class.java)
        subscribeUi(vm)
        vm.loadData()
    }

    override fun getTitleBarView(): View? {
        return mActionBarView
    }

    override fun initContentView() {

        mActionBarView = findViewById(R.id.pre_action_bar)
        mActionBarView?.addListener(mBarViewListener)
        mActionBarView?.setActionBarColor("#BDE7BA")

        mBgImageView = findViewById(R.id.pre_bg_image_view)

        mScrollView = findViewById(R.id.pre_scroll_view)
        // The action bar gets the scroll delta, not the position: a scroll from 100 to 130 passes
        // 30, and scrolling back up passes a negative delta. The background is then scrolled to
        // the same offset as the content.
        mScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mActionBarView?.changeBgAlpha(scrollY - oldScrollY, mBgImageView)
            mBgImageView?.scrollTo(scrollX, scrollY)
        })

        mTitleView = findViewById(R.id.pre_title)

        mTotalCdiContainer = findViewById(R.id.pre_total_cdi_container)
        mTotalCdiTitleView = findViewById(R.id.pre_total_profit_cdi_title)
        mTotalCdiSubTitleView = findViewById(R.id.pre_total_profit_cdi_subtitle)

        mProfitContainer = findViewById(R.id.pre_profit_container)

        mEffectProfitTitleView = findViewById(R.id.pre_effective_profit_name)
        mEffectProfitContainer = findViewById(R.id.pre_effective_profit_container)
        mInvalidProfitTitleContainer = findViewById(R.id.pre_invalid_profit_title_container)
        mInvalidProfitTitleView = findViewById(R.id.pre_invalid_profit_name)
        mInvalidProfitImageView = findViewById(R.id.pre_iv_invalid_profit_arrow)
        mInvalidProfitContainer = findViewById(R.id.pre_invalid_profit_container)
        mRuleContainer = findViewById(R.id.pre_cdi_rule_container)
        mRuleTitleView = findViewById(R.id.pre_cdi_rule)
        mRuleContentVIew = findViewById(R.id.pre_cdi_rule_content)
        mEffectProfitEmptyView = findViewById(R.id.pre_effective_profit_empty)
        mInvalidProfitEmptyView = findViewById(R.id.pre_invalid_profit_empty)

        // When collapsing, the list and the empty view are both hidden. When expanding, the list
        // is shown if entries were bound; otherwise the empty placeholder is shown. The arrow icon
        // flips to match.
        mInvalidProfitTitleContainer?.click {
            if (mInvalidProfitShow) {
                mInvalidProfitImageView?.setImageResource(R.drawable.icon_arrow_down);
                mInvalidProfitContainer?.visibility = View.GONE
                mInvalidProfitEmptyView?.visibility = View.GONE
                mInvalidProfitShow = false
            } else {
                mInvalidProfitImageView?.setImageResource(R.drawable.icon_arrow_up);
                if (mHasInvalidProfit) {
                    mInvalidProfitContainer?.visibility = View.VISIBLE
                } else {
                    mInvalidProfitEmptyView?.visibility = View.VISIBLE
                }
                mInvalidProfitShow = true
            }
        }
        // Logs a view event each time the content is initialised.
        FinOmegaSDK.trackEvent("fin_cdi_rules_details_sw")
    }

    /**
     * Calls super first so the base subscriptions stay in place; null values from mCdiInfo are
     * ignored rather than clearing the screen.
     */
    override fun subscribeUi(vm: CDIDetailVM) {
        super.subscribeUi(vm)
        vm.mCdiInfo.observe(this, Observer { it ->
            it?.let { bindData(it) }
        })
    }

    /**
     * The background gets the picture and a pair of parsed colours. The page title is hidden when
     * it is null or empty.
     */
    private fun bindData(data: CDIDetailData) {
        mBgImageView?.setData(data.bgPicture, intArrayOf(Color.parseColor("#E8F8F1"), Color.parseColor("#EFF5FB")))
        if (data.title.isNullOrEmpty()) {
            mTitleView?.visibility = View.GONE
        } else {
            mTitleView?.visibility = View.VISIBLE
            mTitleView?.text = data.title
        }
        // The total block is always made visible; if currentTotalProfits is null, both of its
        // texts become GONE, leaving an empty block.
        mTotalCdiContainer?.visibility = View.VISIBLE
        if (data.currentTotalProfits?.title.isNullOrEmpty()) {
            mTotalCdiTitleView?.visibility = View.GONE
        } else {
            mTotalCdiTitleView?.visibility = View.VISIBLE
            mTotalCdiTitleView?.text = data.currentTotalProfits?.title
        }
        if (data.currentTotalProfits?.subTitle.isNullOrEmpty()) {
            mTotalCdiSubTitleView?.visibility = View.GONE
        } else {
            mTotalCdiSubTitleView?.visibility = View.VISIBLE
            mTotalCdiSubTitleView?.text = data.currentTotalProfits?.subTitle
        }

        // Both lists are rebuilt on every emission; each method clears its own container before
        // adding rows.
        mProfitContainer?.visibility = View.VISIBLE
        inflateEffectProfit(data.effectiveProfits)
        inflateInvalidProfit(data.invalidProfits)
        // The whole rules block is hidden only when rules is null. If rules exists but content is
        // null, the previous content text stays.
        if (data.rules == null) {
            mRuleContainer?.visibility = View.GONE
        } else {
            mRuleContainer?.visibility = View.VISIBLE
            mRuleTitleView?.text = data.rules?.title
            data.rules?.content?.let {
                // Passes the content through handleSpecialText with a 12-size font in a fixed
                // highlight colour.
                mRuleContentVIew?.text = StringUtils.handleSpecialText(it,
                    StringUtils.DefaultFont(parseColor("#FFB800"), 12))
            }
        }
    }

    /**
     * The head title is assigned before the empty check, so a null head title clears the text even
     * when there are no entries. With no entries, both the list and the empty view are hidden, so
     * the placeholder only appears through the expand toggle. With entries, the container's
     * visibility is left untouched, so it stays as the toggle last set it.
     */
    private fun inflateInvalidProfit(data: ProfitsData?) {
        mInvalidProfitTitleView?.text = data?.headTitle?.text
        if(data?.entries.isNullOrEmpty()) {
            mInvalidProfitContainer?.visibility = View.GONE
            mInvalidProfitEmptyView?.visibility = View.GONE
            return
        }
        mHasInvalidProfit = true
        mInvalidProfitImageView?.visibility = View.VISIBLE
        mInvalidProfitEmptyView?.visibility = View.GONE

        // Clearing the rows first stops a second emission from appending duplicate rows.
        if (mInvalidProfitContainer?.childCount != 0) {
            mInvalidProfitContainer?.removeAllViews()
        }
        // Each row is inflated with attachToRoot false so it gets the container's layout params,
        // then it is added explicitly. Any of title, subtitle or value that is null or empty is
        // hidden. Muted grey colours set these rows apart from effective profits.
        data?.entries?.forEach {
            val inflate =
                LayoutInflater.from(this).inflate(R.layout.pre_item_cdi_profit, mInvalidProfitContainer, false)
            inflate.findViewById<TextView>(R.id.pre_title).apply {
                visibility = if (it.title.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = it.title
                setTextColor(parseColor("#919599"))
            }
            inflate.findViewById<TextView>(R.id.pre_subtitle).apply {
                visibility = if (it.subTitle.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = it.subTitle
                setTextColor(parseColor("#D4D7D9"))
            }
            inflate.findViewById<TextView>(R.id.pre_value_text).apply {
                visibility = if (it.value.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = it.value
                setTextColor(parseColor("#919599"))
            }
            // The icon is loaded through Glide only when a URL is present; otherwise the image
            // view is hidden.
            inflate.findViewById<ImageView>(R.id.pre_image_view).apply {
                visibility = if (it.icon.isNullOrEmpty()) {
                    View.GONE
                } else {
                    GlideUtils.with2load2into(context, it.icon, this)
                    View.VISIBLE
                }
            }
            mInvalidProfitContainer?.addView(inflate)
        }
    }

    /**
     * Unlike the invalid section, this list has no toggle. An empty or null list swaps the
     * container for the empty placeholder, and a non-empty list does the reverse.
     */
    private fun inflateEffectProfit(data: ProfitsData?) {
        mEffectProfitTitleView?.text = data?.headTitle?.text
        if(data?.entries.isNullOrEmpty()) {
            mEffectProfitContainer?.visibility = View.GONE
            mEffectProfitEmptyView?.visibility = View.VISIBLE
            return
        }
        mEffectProfitContainer?.visibility = View.VISIBLE
        mEffectProfitEmptyView?.visibility = View.GONE

        if (mEffectProfitContainer?.childCount != 0) {
            mEffectProfitContainer?.removeAllViews()
        }
        // Uses the same row layout as the invalid list, but with a black title, a grey subtitle
        // and a green value.
        data?.entries?.forEach {
            val inflate =
                LayoutInflater.from(this).inflate(R.layout.pre_item_cdi_profit, mEffectProfitContainer, false)
            inflate.findViewById<TextView>(R.id.pre_title).apply {
                visibility = if (it.title.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = it.title
                setTextColor(parseColor("#000000"))
            }
            inflate.findViewById<TextView>(R.id.pre_subtitle).apply {
                visibility = if (it.subTitle.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = it.subTitle
                setTextColor(parseColor("#919599"))
            }
            inflate.findViewById<TextView>(R.id.pre_value_text).apply {
                visibility = if (it.value.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = it.value
                setTextColor(parseColor("#00CCAA"))
            }
            inflate.findViewById<ImageView>(R.id.pre_image_view).apply {
                visibility = if (it.icon.isNullOrEmpty()) {
                    View.GONE
                } else {
                    GlideUtils.with2load2into(context, it.icon, this)
                    View.VISIBLE
                }
            }
            mEffectProfitContainer?.addView(inflate)

        }
    }

    /**
     * Created at construction, so it already exists when initContentView registers it on the
     * action bar.
     */
    private val mBarViewListener: ActionBarListener = object : ActionBarListener {
        override fun finishActivity() {
            finish()
        }
    }

    /**
     * Sets the theme and a light status bar with the page's tinted background colour.
     */
    override fun initStatusBar() {
        this.setTheme(R.style.Fin3SelectPayMethodActivityTheme)
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, ContextCompat.getColor(this, R.color.color_D5E4DE))
    }

    /**
     * The layout resource whose views initContentView looks up.
     */
    override fun onInflateContentLayout(): Int {
        return R.layout.pre_activity_cdi_detail
    }
}
