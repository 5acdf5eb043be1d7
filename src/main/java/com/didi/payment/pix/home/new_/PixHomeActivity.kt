/*
 * Builds the Pix home screen from one response delivered by PixHomeVM, filling four sections:
 * transfer, key management, receive and settings. The activity inflates its layout, binds views in
 * initView, registers observers and then asks the view model to load. Each emission of
 * pixHomeLiveData rewrites texts, adapters and click handlers, so a reload triggered by a wallet
 * event refreshes the whole page in place. The discount activity ids shown in the transfer and
 * receive sections are joined into tag strings and reported in one exposure trace after each
 * response.
 */
package com.didi.payment.pix.home.new_

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat
import com.didi.drouter.api.DRouter
import com.didi.payment.base.event.home.WalletEvent
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.web.WebBrowserUtil
import com.didi.payment.base.widget.DoubleCheckOnClickListener
import com.didi.payment.commonsdk.activity.AutoDetectQRCodeActivity
import com.didi.payment.commonsdk.utils.NCommonShareManager
import com.didi.payment.pix.common.WalletPixOmegaUtil
import com.didi.payment.pix.constant.PixRouter
import com.didi.payment.pix.utils.click
import com.didi.payment.pix.utils.copyPix
import com.didi.payment.wallet_ui.WalletTopNavigationBar
import com.didi.payment.wallet_ui.configStatusBarHeight
import com.didi.payment.wallet_ui.getActivityContext
import com.didi.payment.wallet_ui.visibilityOrGone
import com.didi.sdk.apm.SystemUtils
import java.util.HashMap

class PixHomeActivity : AutoDetectQRCodeActivity<PixHomeVM>(), WalletEvent {

    /**
     * Transfer and receive use two separate instances of the same adapter type, each created on
     * first use in initView.
     */
    private val transferAdapter by lazy {
        PixHomeTransferItemAdapter(this)
    }

    private val receiveAdapter by lazy {
        PixHomeTransferItemAdapter(this)
    }

    /**
     * Any wallet event reloads the full home response, whatever the key; the observer then
     * re-renders every section.
     */
    override fun onWalletEvent(key: String) {
        vm.loadData()
    }

    private lateinit var titleBar: WalletTopNavigationBar

    private lateinit var tvTransferTitle: TextView
    private lateinit var tvTransferTag1: TextView
    private lateinit var tvTransferTag2: TextView
    private lateinit var flowTransfer: Flow
    private lateinit var rcTransfer: RecyclerView
    private lateinit var clFlow: ConstraintLayout

    private lateinit var tvReceiveTitle: TextView
    private lateinit var tvReceiveTag1: TextView
    private lateinit var tvReceiveTag2: TextView
    private lateinit var flowReceive: Flow
    private lateinit var rcReceive: RecyclerView
    private lateinit var clFlow2: ConstraintLayout

    private lateinit var clPixKeyManager: View
    private lateinit var viewKey: View
    private lateinit var ivPixKeyIcon: ImageView
    private lateinit var tvPixKeyTitle: TextView
    private lateinit var tvPixKeyName: TextView
    private lateinit var tvPixKeyPhone: TextView
    private lateinit var tvPixKeyManager: TextView
    private lateinit var ivPixKeyCopy: ImageView
    private lateinit var ivPixKeyShare: ImageView
    private lateinit var ivPixKeyManagerAdd: ImageView

    private lateinit var tvPixConfigurationTitle: TextView
    private lateinit var tvPixConfiguration: TextView
    private lateinit var clPixConfiguration: View

    /**
     * The view model must be assigned before observer() and subscribeUi read vm. LiveData delivers
     * values only once the activity is at least started, so the lateinit views bound in initView
     * are set before the observer body runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUtils.hookOnlyFullscreenOpaque(this)
        super.onCreate(savedInstanceState)
        initQRDetectVm()
        vm = ViewModelProvider(this).get(PixHomeVM::class.java)
        observer()
        subscribeUi(vm)
        initView()
        vm.loadData()
    }

    /**
     * Binds every view used by the observer and wires the title bar; the transfer and receive
     * adapters are attached here, before any data arrives.
     */
    private fun initView() {
        titleBar = findViewById(R.id.bar_pixHome)
        titleBar.configBackBtn(listener = object : DoubleCheckOnClickListener() {
            override fun doClick(v: View?) {
                finish()
            }
        })
        // The right side takes two icon and listener pairs: help, which defers to faqAction, and
        // history, which routes to the Pix history page.
        titleBar.configRightBtn(
            R.drawable.pix_home_pagman,
            object : DoubleCheckOnClickListener() {
                override fun doClick(v: View?) {
                    // faqAction stays null until a response with a help section arrives, so taps
                    // before that do nothing.
                    faqAction?.invoke()
                }
            },
            R.drawable.pix_history,
            object : DoubleCheckOnClickListener() {
                override fun doClick(v: View?) {
                    val context = getActivityContext(this@PixHomeActivity)
                    // The history route starts only when an activity context can be resolved;
                    // otherwise the tap is ignored.
                    if (context != null) {
                        DRouter.build(PixRouter.build("/pix_history")).start(context)
                    }
                }
            }
        )
        // The callback receives a height and applies it as top padding, pushing the bar content
        // below the system bar area.
        configStatusBarHeight(titleBar) {
            titleBar.setPadding(0, it, 0, 0)
        }

        tvTransferTitle = findViewById(R.id.tv_transferTitle)
        tvTransferTag1 = findViewById(R.id.tv_transferTag1)
        tvTransferTag2 = findViewById(R.id.tv_transferTag2)
        flowTransfer = findViewById(R.id.flow_transfer)
        rcTransfer = findViewById(R.id.rc_transfer)
        clFlow = findViewById(R.id.cl_flow)
        rcTransfer.adapter = transferAdapter

        tvReceiveTitle = findViewById(R.id.tv_receiveTitle)
        tvReceiveTag1 = findViewById(R.id.tv_receiveTag1)
        tvReceiveTag2 = findViewById(R.id.tv_receiveTag2)
        flowReceive = findViewById(R.id.flow_receive)
        rcReceive = findViewById(R.id.rc_receive)
        clFlow2 = findViewById(R.id.cl_flow2)
        rcReceive.adapter = receiveAdapter

        clPixKeyManager = findViewById(R.id.cl_pixKeyManager)
        viewKey = findViewById(R.id.view_key)
        ivPixKeyIcon = findViewById(R.id.iv_pixKeyIcon)
        tvPixKeyTitle = findViewById(R.id.tv_pixKeyTitle)
        tvPixKeyName = findViewById(R.id.tv_pixKeyName)
        tvPixKeyPhone = findViewById(R.id.tv_pixKeyPhone)
        tvPixKeyManager = findViewById(R.id.tv_pixKeyManager)
        ivPixKeyCopy = findViewById(R.id.iv_pixKeyCopy)
        ivPixKeyShare = findViewById(R.id.iv_pixKeyShare)
        ivPixKeyManagerAdd = findViewById(R.id.iv_pixKeyManagerAdd)

        tvPixConfigurationTitle = findViewById(R.id.tv_pixConfigurationTitle)
        tvPixConfiguration = findViewById(R.id.tv_pixConfiguration)
        clPixConfiguration = findViewById(R.id.cl_pixConfiguration)
    }

    /**
     * Set by the observer when the response has a help section and read by the title bar's help
     * button.
     */
    internal var faqAction: (() -> Unit)? = null
    override fun onInflateContentLayout(): Int {
        return R.layout.activity_pix_home
    }

    override fun initStatusBar() {
        setTheme(R.style.wallet_WHITE_STATUS_BAR)
        StatusBarLightingCompat.setStatusBarBgLightning(
            this, true, ContextCompat.getColor(
                this,
                R.color.flt_title_bar_bg_color
            )
        )
    }

    /**
     * Returns the bar bound in initView.
     */
    override fun getTitleBarView(): View? {
        return titleBar
    }

    /**
     * Registers the loading spinner toggle and the main renderer. The renderer's order matters:
     * the key section must run before the receive section, because it sets pixKeyValue, which is
     * passed to receiveAdapter.
     */
    private fun observer() {
        vm.isLoading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        vm.pixHomeLiveData.observe(this) { resp ->
            if (resp == null) {
                // A null response leaves the screen as it was, including handlers bound by an
                // earlier response.
                return@observe
            }
            // this errno carries a link to open instead of showing the home page
            if (resp.errno == 172034) {
                DRouter.build(resp.data?.linkUrl).start(this)
                return@observe
            }
            // These start empty, so a response without a transfer or receive section still sends
            // the exposure trace with empty tags.
            var transferTag = ""
            var receiveTag = ""
            var pixKeyValue: String? = ""

            resp.data?.cashOutSections?.let { section ->
                tvTransferTitle.text = section.title
                transferAdapter.initData(section.sectionInfos, null)
                // only the first two discounts are shown as tags
                section.discountInfos?.forEachIndexed { index, info ->
                    if (info != null && index <= 1) {
                        if (index == 0) {
                            clFlow.visibilityOrGone()
                            tvTransferTag1.text = info.content
                            transferTag += info.activityId
                        } else if (index == 1) {
                            tvTransferTag2.visibilityOrGone()
                            tvTransferTag2.text = info.content
                            transferTag = transferTag + "," + info.activityId
                        }
                    }
                }
            }

            resp.data?.keyManagerSections?.let { section ->
                tvPixKeyTitle.text = section.title
                // Without display key info, the copy and share handlers and pixKeyValue keep their
                // previous values, and pixKeyValue stays empty on the first load.
                section.pixDisplayKeyInfo?.let { keyInfo ->
                    viewKey.visibilityOrGone()
                    GlideUtils.with2load2into(this, keyInfo.icon, ivPixKeyIcon)
                    viewKey.visibilityOrGone()
                    tvPixKeyName.text = keyInfo.name
                    tvPixKeyPhone.text = keyInfo.showValue
                    pixKeyValue = keyInfo.value
                    // Copy and share both use keyInfo.value, the raw key, rather than showValue,
                    // the text displayed. Each tap sends a click trace with its own button_name.
                    ivPixKeyCopy.click {
                        val map = HashMap<String, Any>()
                        map["button_name"] = "8"
                        WalletPixOmegaUtil.trace("fin_pix_homepage_ck", map)
                        copyPix(this@PixHomeActivity, keyInfo.value)
                    }
                    ivPixKeyShare.click {
                        val map = HashMap<String, Any>()
                        map["button_name"] = "7"
                        WalletPixOmegaUtil.trace("fin_pix_homepage_ck", map)
                        NCommonShareManager().showSimpleStrShareWindow(this@PixHomeActivity, keyInfo.value)
                    }
                }
                clPixKeyManager.visibilityOrGone()
                // The add icon is hidden when the item has no icon URL; otherwise the icon is
                // loaded into it. Tapping anywhere in the key manager block routes to item.link.
                section.pixHomeSettingItem?.let { item ->
                    tvPixKeyManager.text = item.title
                    if (item.icon.isNullOrEmpty()) {
                        ivPixKeyManagerAdd.visibilityOrGone(false)
                    } else {
                        ivPixKeyManagerAdd.visibilityOrGone()
                        GlideUtils.with2load2into(this, item.icon, ivPixKeyManagerAdd)
                    }
                    clPixKeyManager.click {
                        DRouter.build(item.link).start(this@PixHomeActivity)
                    }
                }
            }

            // The receive adapter gets the key value captured above, so it receives an empty
            // string when the response had no display key.
            resp.data?.cashInSections?.let { section ->
                tvReceiveTitle.text = section.title
                receiveAdapter.initData(section.sectionInfos, pixKeyValue)
                // Same rule as the transfer tags: only indexes 0 and 1 count, and the ids are
                // comma-joined into receiveTag.
                section.discountInfos?.forEachIndexed { index, info ->
                    if (info != null && index <= 1) {
                        if (index == 0) {
                            clFlow2.visibilityOrGone()
                            tvReceiveTag1.text = info.content
                            receiveTag += info.activityId
                        } else if (index == 1) {
                            tvReceiveTag2.visibilityOrGone()
                            tvReceiveTag2.text = info.content
                            receiveTag = receiveTag + "," + info.activityId
                        }
                    }
                }
            }

            resp.data?.pixSettingSections?.let { section ->
                tvPixConfigurationTitle.text = section.title
                // The settings title and block are shown only when a setting item exists; the
                // section title alone is written regardless.
                section.homeSettingItem?.let { item ->
                    tvPixConfigurationTitle.visibilityOrGone()
                    clPixConfiguration.visibilityOrGone()
                    tvPixConfiguration.text = item.title
                    clPixConfiguration.click {
                        val map = HashMap<String, Any>()
                        map["button_name"] = "9"
                        WalletPixOmegaUtil.trace("fin_pix_homepage_ck", map)
                        DRouter.build(item.link).start(this@PixHomeActivity)
                    }
                }
            }

            // The lambda captures this response's helpSection, so later taps use the help link
            // from the most recent response that included one.
            resp.data?.helpSection?.let { helpSection ->
                faqAction = {
                    val map = HashMap<String, Any>()
                    map["button_name"] = "0"
                    WalletPixOmegaUtil.trace("fin_pix_homepage_ck", map)
                    val linkUrl = helpSection.linkUrl
                    if (linkUrl != null) {
                        // The prefix check also matches https links, which open in the internal
                        // web page; any other value is handed to DRouter as a route.
                        if (linkUrl.startsWith("http")) {
                            WebBrowserUtil.startInternalWebActivity(this@PixHomeActivity, helpSection.linkUrl, "")
                        } else {
                            DRouter.build(helpSection.linkUrl).start(this@PixHomeActivity)
                        }
                    }
                }
            }

            // Sent once per non-null, non-redirect response, after all sections are rendered, with
            // the collected transfer and receive tag strings.
            val map = HashMap<String, Any>()
            map["transfer_tag"] = transferTag
            map["receive_tag"] = receiveTag
            WalletPixOmegaUtil.trace("fin_pix_homepage_sw", map)
        }

    }
}
