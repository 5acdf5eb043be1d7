/*
 * Drives the wallet account-deletion screen. onCreate creates the DeleteAccountViewModel, attaches
 * observers, then calls loadData. Each pre-delete response goes to showPreDeleteData, which either
 * shows the error container or fills the title, items, detail link and confirm button and keeps
 * the data in preDeleteData. The onClick handler reads that field later. When deletion is allowed,
 * the confirm button stays disabled until the agreement row is toggled, and pressing it opens a
 * confirmation drawer whose delete action routes to the SMS verification page. When deletion is
 * not allowed, the button leads to the wallet home page instead.
 */
package com.didi.wallet.delete.account.delete

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.didi.autotracker.AutoTrackHelper
import com.didi.drouter.api.DRouter
import com.didi.global.globaluikit.drawer.LEGODrawer
import com.didi.global.globaluikit.toast.LEGOToastHelper
import com.didi.payment.base.flutter.FlutterConstant
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.base.web.WebBrowserUtil
import com.didi.payment.base.widget.DoubleCheckOnClickListener
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.commonsdk.utils.NWRouter
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils
import com.didi.unifylogin.store.LoginStore
import com.didi.wallet.delete.account.delete.response.DeleteAccountResp
import com.didi.wallet.delete.account.delete.response.PreDeleteAccountResp
import com.didi.wallet.delete.account.delete.vm.DeleteAccountViewModel

/**
 * 注销账号
 */
class DeleteAccountActivity : WBaseActivity<DeleteAccountViewModel>(), View.OnClickListener {
    private var titleView: TextView? = null
    private var itemsContainer: ViewGroup? = null
    private var detailContainer: ViewGroup? = null
    private var agreeContainer: ViewGroup? = null
    private var agreeCheckBox: CheckBox? = null
    private var hintView: TextView? = null
    private var confirmButton: TextView? = null
    private var drawer: LEGODrawer? = null
    private var errorContainer: ViewGroup? = null
    private var mainContainer: ViewGroup? = null
    private var titleBarLayout: RelativeLayout? = null

    override fun getTitleBarView(): View? {
        return titleBarLayout
    }

    /**
     * Latest valid pre-delete data. It stays null until a valid response with data arrives, and
     * onClick and openDetailPage branch on that.
     */
    private var preDeleteData: PreDeleteAccountResp.Data? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it acts ahead of the base activity's own creation steps.
        SystemUtils.hookOnlyFullscreenOpaque(this)
        super.onCreate(savedInstanceState)
        val model = ViewModelProvider(this)[DeleteAccountViewModel::class.java]
        vm = model
        // Observers are attached before loadData is called, so the first response and loading
        // state reach the screen.
        subscribeUi(vm)
        vm.loadData()
    }

    override fun subscribeUi(vm: DeleteAccountViewModel) {
        // Every emitted response redraws the whole content through showPreDeleteData.
        vm.preDeleteAccountLD.observe(this) { resp -> showPreDeleteData(resp) }
        vm.isLoading.observe(this) { aBoolean ->
            if (aBoolean) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun initTitleBar() {
        super.initTitleBar()
    }

    /**
     * View fields are assigned here and stay null until this runs, which is why the rest of the
     * class uses safe calls on them.
     */
    override fun initContentView() {
        super.initContentView()
        findViewById<TextView>(R.id.tv_middle).text = getString(R.string.pay_global_delete_title)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
        mainContainer = findViewById(R.id.tv_service_protocol_desp)
        errorContainer = findViewById(R.id.tv_tip_desp)
        // Retry action: swaps the error container back to the main one and reloads. The new result
        // arrives through the same observer as the first load.
        findViewById<View>(R.id.btn_continue).setOnClickListener {
            errorContainer?.visibility = View.GONE
            mainContainer?.visibility = View.VISIBLE
            val vm: DeleteAccountViewModel = vm
            vm.loadData()
        }
        titleView = findViewById(R.id.iv_der_inviter_head)
        itemsContainer = findViewById(R.id.tv_service_protocol)
        detailContainer = findViewById(R.id.tv_service_protocol_desp_url)
        // The detail row, agreement row and confirm button all dispatch to onClick, which tells
        // them apart by view id.
        detailContainer?.setOnClickListener(this)
        agreeContainer = findViewById(R.id.tv_service_protocol_tip)
        agreeContainer?.setOnClickListener(this)
        agreeCheckBox = findViewById(R.id.ck_service_protocol)
        hintView = findViewById(R.id.iv_contact_top_bar)
        confirmButton = findViewById(R.id.iv_contact_icon)
        confirmButton?.setOnClickListener(this)
        titleBarLayout = findViewById(R.id.toolbar_layout)
    }

    override fun onInflateContentLayout(): Int {
        return R.layout.activity_delete_account
    }

    private fun showDeletePopup() {
        FinOmegaSDK.trackEvent("ibt_didipay_delete_description_popup_sw")
        showConfirmDrawer()
    }

    private fun showPreDeleteData(resp: PreDeleteAccountResp) {
        // An invalid response hides the main content and shows the error container with its retry
        // button.
        if (!resp.isValid) {
            errorContainer?.visibility = View.VISIBLE
            mainContainer?.visibility = View.GONE
            return
        }
        val data = resp.data
        // A valid response with null data leaves the screen exactly as it was.
        if (data != null) {
            // Tracks which description variant the user sees, depending on canDelete.
            FinOmegaSDK.trackEvent(if (data.canDelete) "ibt_didipay_delete_description_sw" else "ibt_didipay_cannot_delete_description_sw")
            errorContainer?.visibility = View.GONE
            mainContainer?.visibility = View.VISIBLE
            // Stored so that a later confirm click can decide between the delete popup and the
            // wallet home page.
            preDeleteData = data
            if (!TextUtils.isEmpty(data.title)) {
                titleView?.text = data.title
                titleView?.visibility = View.VISIBLE
            } else {
                titleView?.visibility = View.GONE
            }
            // The agreement row only appears when deletion is possible.
            agreeContainer?.visibility = if (data.canDelete) View.VISIBLE else View.GONE
            if (confirmButton != null) {
                var res: Int
                // When deletion is possible, the button starts disabled and only toggleAgree
                // enables it. Otherwise only its label changes.
                if (data.canDelete) {
                    confirmButton!!.isEnabled = false
                    res = R.string.pay_global_delete_btn
                } else {
                    res = R.string.pay_global_delete_yes
                }
                confirmButton!!.text = getString(res)
            }
            if (!TextUtils.isEmpty(data.detailUrl)) {
                detailContainer?.visibility = View.VISIBLE
            } else {
                detailContainer?.visibility = View.GONE
            }
            val items = data.contentItems
            // A null or empty item list hides the container. Title, button and detail row have
            // already been updated by then.
            if (items == null || items.isEmpty()) {
                itemsContainer?.visibility = View.GONE
                return
            }
            // Clearing old rows first keeps repeated loads, such as after a retry, from stacking
            // duplicate items.
            itemsContainer?.removeAllViews()
            itemsContainer?.visibility = View.VISIBLE
            for (item in items) {
                val view =
                    layoutInflater.inflate(R.layout.view_delete_account_item, itemsContainer, false)
                // Row styling follows canDelete: a primary dot and black title when deletion is
                // possible, a grey dot and grey title when it is not.
                val available = data.canDelete
                view.findViewById<View>(R.id.tv_pay_insurance_guide_whats)
                    .setBackgroundResource(if (available) R.drawable.dot_primary else R.drawable.dot_grey)
                val titleView = view.findViewById<TextView>(R.id.iv_driver_back)
                titleView.text = item.title
                titleView.setTextColor(if (available) Color.BLACK else resources.getColor(R.color.gray_96a1af))
                val contentView = view.findViewById<TextView>(R.id.iv_driver_avatar)
                // the first rich text segment links to the item's content url
                item.content?.infoList?.firstOrNull()?.link = item.contentUrl
                // Link taps inside the rich text go through richInfoClickListener to openRoute.
                item.content?.setOnClickListener(richInfoClickListener)
                // LinkMovementMethod is needed so that link spans in the TextView receive taps.
                contentView.movementMethod = LinkMovementMethod.getInstance()
                item.content?.bindTextView(
                    contentView,
                    PayRichInfo.DefaultSpannable() as PayRichInfo.ISpannableString
                )
                if (item.content != null && item.contentUrl != "") {
                    PayRichInfo.appendImageSpan(contentView, R.drawable.pay_global_open_link)
                }
                itemsContainer?.addView(view)
            }
        }
    }

    private fun handleDeleteResult(resp: DeleteAccountResp) {
        if (!resp.isValid) {
            dismissDrawerThen(null)
            LEGOToastHelper.showToast(this, "error")
            return
        }
        LoginStore.getInstance().loginOutClean()
        dismissDrawerThen(Runnable { onDeleteFinished() })
    }

    private fun onDeleteFinished() {
    }

    override fun onClick(v: View) {
        AutoTrackHelper.trackViewOnClick(v)
        // Each clickable view registered in initContentView is matched here by its id.
        val id = v.id
        if (id == R.id.tv_service_protocol_desp_url) {
            openDetailPage()
        } else if (id == R.id.tv_service_protocol_tip) {
            FinOmegaSDK.trackEvent("ibt_didipay_delete_description_agree_ck")
            toggleAgree()
        } else if (id == R.id.iv_contact_icon) {
            // If no data has loaded yet, or deletion is not allowed, the confirm button sends the
            // user to the wallet home page. Only deletable data opens the confirmation popup.
            if (preDeleteData == null || !preDeleteData!!.canDelete) {
                NWRouter.goWalletHomePage(this)
            } else {
                showDeletePopup()
            }
            // The click is tracked after navigation, and only when data exists; the event name
            // depends on canDelete.
            preDeleteData?.let {FinOmegaSDK.trackEvent(if (it.canDelete) "ibt_didipay_delete_description_confirm_ck" else "ibt_didipay_cannot_delete_description_ok_ck")}
        }
    }

    /**
     * Forwards a tapped rich-text link to openRoute, which treats it as a DRouter route.
     */
    private val richInfoClickListener =
        PayRichInfo.RichInfoClickListener { link -> openRoute(link) }

    private fun showConfirmDrawer() {
        // A one-slot array lets the button listeners, which are created before the dialog exists,
        // dismiss it later. The slot is filled before the dialog is shown.
        val dialog = arrayOfNulls<WalletDialog>(1)
        val builder = WalletDrawerContent.Builder()
        builder.setTitle(getString(R.string.pay_global_desp_dialog_title))
        builder.setContent(getString(R.string.pay_global_desp_dialog_content))
        builder.setSecondBtnText(getString(R.string.pay_global_desp_dialog_delete))
        builder.setSecondClickListener(object : DoubleCheckOnClickListener() {
            override fun doClick(v: View) {
                FinOmegaSDK.trackEvent("ibt_didipay_delete_description_popup_delete_ck")
                // Confirming only opens the SMS verification page and closes the drawer. No delete
                // request is made here.
                FlutterConstant.route("/sms_verify",this@DeleteAccountActivity)
                dialog[0]?.dismiss()
            }
        })
        builder.setFirstBtnText(getString(R.string.pay_global_desp_dialog_cancel))
        builder.setFirstClickListener(object : DoubleCheckOnClickListener() {
            override fun doClick(v: View) {
                FinOmegaSDK.trackEvent("ibt_didipay_delete_description_popup_cancel_ck")
                dialog[0]?.dismiss()
            }
        })
        // The close icon is hidden, although a dismiss listener is still attached to it.
        builder.setShowClose(false)
        builder.setCloseClickListener(object : DoubleCheckOnClickListener() {
            override fun doClick(v: View) {
                dialog[0]?.dismiss()
            }
        })
        builder.setHorizontalAction(true)
        // The drawer is created only after every builder setting is in place, because configDrawer
        // takes the finished builder.
        dialog[0] = WalletDialog.configDrawer(this, builder, false, false, null, 0f)
        SystemUtils.showDialog(dialog[0])
    }

    /**
     * Sets the runnable as the drawer's dismiss listener before dismissing, so it runs once the
     * drawer has closed. If drawer is null, nothing happens and the runnable never runs.
     */
    private fun dismissDrawerThen(runnable: Runnable?) {
        if (drawer != null) {
            drawer!!.setDismissListener { runIfNotNull(runnable) }
            if (drawer!!.isShowing) {
                drawer!!.dismiss()
            }
        }
    }

    private fun runIfNotNull(runnable: Runnable?) {
        if (runnable != null) {
            runnable.run()
        }
    }

    private fun toggleAgree() {
        // Does nothing when the checkbox view was not found.
        val checkBox = agreeCheckBox ?: return
        val agree = !checkBox.isChecked
        checkBox.isChecked = agree
        // The button's enabled state is set to the new checked state, so it stays enabled exactly
        // while the box is checked.
        confirmButton?.isEnabled = agree
    }

    private fun openDetailPage() {
        // Does nothing until valid data has arrived. After that it opens detailUrl in the internal
        // web page.
        if (preDeleteData != null) {
            WebBrowserUtil.startInternalWebActivity(this, preDeleteData!!.detailUrl, "")
        }
    }

    private fun openRoute(link: String) {
        // The link string is used directly as a DRouter route, started from this activity.
        DRouter.build(link).start(this)
    }
}
