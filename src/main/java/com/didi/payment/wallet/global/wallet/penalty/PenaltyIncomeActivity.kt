/*
 * Shows the income options as radio buttons, preselects the one that matches the server's type,
 * and uploads the chosen type on confirm. initContentView binds the views and registers both
 * LiveData observers before calling loadData. The load observer rebuilds the options through
 * addRadioIncome, which records selectedId for the matching option, and then checks that id.
 * selectedType is shared by the load observer, each option's check listener and the confirm click.
 * A valid upload result hands off to PenaltyRouter with the current step from the intent;
 * otherwise the error message is shown as a toast.
 */
package com.didi.payment.wallet.global.wallet.penalty

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.wallet.global.wallet.penalty.resp.IncomeDetail
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.WalletButton
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.withCardBg

class PenaltyIncomeActivity : WBaseActivity<PenaltyIncomeVM>() {
    /**
     * Holds the page's default type after load, then the type of whichever option the user checks;
     * this is what gets uploaded.
     */
    private var selectedType: String? = ""
    /**
     * -1 means no option matched the default type; check(-1) leaves the group empty.
     */
    private var selectedId = -1

    private lateinit var titleBar: FrameLayout//标题容器
    private lateinit var ivBack: ImageView//标题返回
    private lateinit var llContent: RadioGroup
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var ivIcon: ImageView
    private lateinit var btnConfirm: WalletButton
    private lateinit var flCard: FrameLayout

    override fun initTitleBar() {//初始化标题栏控件
        titleBar = findViewById(R.id.title_bar)
        ivBack = findViewById(R.id.iv_back)
        ivBack.click {
            finish()
        }
    }

    override fun initStatusBar() {
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, ContextCompat.getColor(this,
            R.color.color_44465b))
    }

    override fun getTitleBarView(): View {//标题栏容器
        return titleBar
    }

    override fun initContentView() {
        PenaltyRouter.interruptPage(this)
        llContent = findViewById(R.id.ll_content)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        ivIcon = findViewById(R.id.iv_icon)
        btnConfirm = findViewById(R.id.btn_confirm)
        flCard = findViewById(R.id.fl_card)

        vm = ViewModelProvider(this).get(PenaltyIncomeVM::class.java)
        subscribeUi(vm)
        vm.penaltyInfoLiveData.observe(this, {deal->
            deal.result?.incomePageInfo?.let { pageInfo->
                val (list, type, img, desc, title) = pageInfo
                selectedType = type
                // Clears old options so a repeated load does not append duplicates.
                llContent.removeAllViews()
                list?.forEachIndexed { index, incomeDetail ->
                    addRadioIncome(llContent, incomeDetail, type, index)
                }
                tvTitle.text = title
                tvDesc.text = desc
                GlideUtils.with2load2into(this, img, ivIcon)
                FinOmegaSDK.trackEvent("fin_income_range_select_sw", "type", selectedType)
            }
            // Clearing first makes the following check fire the option's listener, so selectedType
            // is set from that option.
            llContent.clearCheck()
            llContent.check(selectedId)
            // Confirm is enabled only when a default option was found; otherwise the user's first
            // check enables it.
            btnConfirm.isEnabled = selectedId != -1
        })
        btnConfirm.click {
            // Tells the view model whether this step is the last one in the router's flow.
            val isLatPage = PenaltyRouter.isLastPage(PenaltyRouter.parseCurStep(intent))
            vm.uploadPenaltyInfo(selectedType, isLatPage)
            FinOmegaSDK.trackEvent("fin_income_range_select_ck","type",selectedType);
        }
        vm.uploadInfoLiveData.observe(this,{deal->
            if (deal.isValid()){
                PenaltyRouter.start(this, PenaltyRouter.parseCurStep(intent))
            }else{
                WalletToast.toastFail(this, deal.errmsg)
            }
        })

        flCard.withCardBg(
            UiUtils.floatSize(4 * 6),
            Color.WHITE,
            UiUtils.floatSize(5 * 4),
            com.didi.payment.wallet_ui.getColor(R.color.gray_dfe1e9),
            2
        )

        // Runs last so both observers are already registered when results arrive.
        vm.loadData()
    }

    override fun onInflateContentLayout(): Int {
        return R.layout.activity_penalty_income
    }

    /**
     * The id is the list index, so options get ids 0 to n-1 and never collide with -1.
     */
    private fun addRadioIncome(container: ViewGroup, income: IncomeDetail?, defaultSelected: String?, id: Int){
        val radioButton = LayoutInflater.from(this).inflate(R.layout.income_desc_layout, container, false)
                // If the inflated root is not a RadioButton, the option and its divider are
                // skipped.
                as? RadioButton ?: return
        radioButton.id = id
        radioButton.text = income?.display
        radioButton.setOnCheckedChangeListener { view, b ->
            if (b) {
                selectedType = income?.type
                btnConfirm.isEnabled = true
            }
        }
        // With several options of the same type, the last one wins; a null type matches a null
        // default.
        if (defaultSelected == income?.type) {
            selectedId = radioButton.id
        }
        container.addView(radioButton)

        // divider below each option
        val line = View(this)
        // A 1px divider inset 20dp on each side.
        RadioGroup.LayoutParams(MATCH_PARENT, 1).let {
            it.leftMargin = UIUtil.dp2px(20f)
            it.rightMargin = UIUtil.dp2px(20f)
            line.layoutParams = it
        }
        line.background = com.didi.payment.wallet_ui.getDrawable(R.drawable.bg_line)
        container.addView(line)
    }
}
