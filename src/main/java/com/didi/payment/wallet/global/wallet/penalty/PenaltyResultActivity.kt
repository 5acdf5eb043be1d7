/*
 * Shows the penalty flow's failure page and lets the user leave it or go on to the next step. It
 * first asks PenaltyRouter to close the page when no governance id is set. It then binds the
 * views, loads data through PenaltyIncomeVM and fills them from the failure page info. Cancel
 * tracks button "0" and closes the page. Confirm passes the intent's step plus one to
 * PenaltyRouter.start and tracks button "1".
 */
package com.didi.payment.wallet.global.wallet.penalty

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.wallet_ui.WalletButton

class PenaltyResultActivity : WBaseActivity<PenaltyIncomeVM>() {


    override fun onInflateContentLayout(): Int {
        return R.layout.activity_penalty_result
    }

    private lateinit var titleBar: FrameLayout
    private lateinit var ivBack: ImageView
    override fun initTitleBar() {
        titleBar = findViewById(R.id.title_bar)
        ivBack = findViewById(R.id.iv_back)
        ivBack.click {
            finish()
        }
    }

    override fun getTitleBarView(): View {
        return titleBar
    }


    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var btnCancel: WalletButton
    private lateinit var btnConfirm: WalletButton
    override fun initContentView() {

        // Runs before any view setup: when governanceId is null or empty, the activity gets result
        // 1001 and is finished.
        PenaltyRouter.interruptPage(this)

        ivIcon = findViewById(R.id.iv_icon)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        btnCancel = findViewById(R.id.btn_cancel)
        btnConfirm = findViewById(R.id.btn_confirm)

        vm = ViewModelProvider(this).get(PenaltyIncomeVM::class.java)
        subscribeUi(vm)
        vm.loadData()

        // Nothing is set when the bean, its data or failurePageInfo is null, so the views keep
        // whatever the layout gave them.
        vm.penaltyInfoLiveData.observe(this) { bean ->
            bean?.data?.failurePageInfo?.let {
                GlideUtils.with2load2into(this@PenaltyResultActivity, it.icon, ivIcon)
                tvTitle.text = it.title
                tvDesc.text = it.errorMessage
                btnCancel.text = it.cancelButton
                btnConfirm.text = it.confirmButton
            }
        }

        btnCancel.click {
            FinOmegaSDK.trackEvent(
                "fin_filed_page_ck",
                "button_name", "0"
            )
            finish()
        }
        btnConfirm.click {
            // A step extra of "1" resumes at page 2. A missing or non-numeric extra gives -1, so
            // start returns false and no page opens.
            PenaltyRouter.start(this, PenaltyRouter.parseCurStep(intent))

            FinOmegaSDK.trackEvent(
                "fin_filed_page_ck",
                "button_name", "1"
            )
        }


        FinOmegaSDK.trackEvent("fin_filed_page_sw")
    }


}
