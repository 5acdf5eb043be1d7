/*
 * Builds the version-four wallet home screen as a ConstraintLayout that inflates a fixed layout
 * and wires together a background image, a header, a scrolling content list, a floating view, a
 * loading overlay and a bubble layer. Page data arrives through updateContent or setData. Account
 * and config go to the background and header, and function regions are routed by card type to the
 * header menu, the floating view or a shared popup task. The content list then gets the page, or
 * an empty view is shown instead. Scrolling of the content list drives both the header offset and
 * bubble events, and the empty view is built on first need and kept in viewController.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.base.proxy.HomeLoadingProxy
import com.didi.payment.base.proxy.LoadingProxyHolder
import com.didi.payment.base.screenshot.ScreenShotListenManager
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.PixQrCodeQueryResp
import com.didi.payment.commonsdk.ui.helper.NQRDetectedDialogHelper
import com.didi.payment.wallet.global.model.resp.WalletAccountStatus
import com.didi.payment.wallet.global.wallet.contract.WalletHomeContract
import com.didi.payment.wallet.global.wallet.view.view.home.HomePageListHelper
import com.didi.payment.wallet.global.wallet.view.view.home.v2.popmgr.FinSysPopTask
import com.didi.payment.wallet.global.wallet.view.view.home.v2.popmgr.WHomePopChain
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.CommonResourceState
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v3.float_.HomeFloatView
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.PopupSection
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBgImageV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeContentV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeHeadV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.HomePageInfoV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.RegionInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.ResourceInfo
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.bubble.BubbleFrameLayout
import com.didi.payment.wallet_ui.bubble.BubbleViewObserver
import com.didi.payment.wallet_ui.bubble.event.BubbleEventManager
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.loading.ViewController
import com.didi.payment.wallet_ui.loading.WalletReplaceView
import com.didi.payment.wallet_ui.tryCloseDarkMode
import com.google.gson.JsonElement

/**
 * bottomPadding is applied to the content list and showClose to the header during init, while the
 * remaining parameters go straight to ConstraintLayout.
 */
class HomePageV4 constructor(
    context: Context,
    bottomPadding: Int = 0,
    showClose: Boolean = false,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), WalletHomeContract.V4View {

    constructor(context: Context) : this(context, 0)

    /**
     * Used for XML inflation: bottom padding starts at 0 and the close button hidden until
     * configBottom or configBack change them.
     */
    constructor(context: Context, attributeSet: AttributeSet) : this(context, 0, false, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : this(
        context, 0, false, attributeSet, defStyleAttr
    )

    constructor(context: Context, bottomPadding: Int) : this(context, bottomPadding, false, null, 0, 0)

    /**
     * Set by setListener and read only by the retry action of the empty view, so a retry before a
     * listener is set does nothing.
     */
    private var listener: WalletHomeContract.V3Listener? = null
    /**
     * Null until getViewController first builds it; after that the same controller is reused by
     * showEmpty and updateContent.
     */
    private var viewController: ViewController<WalletReplaceView>? = null

    private val mIvBg: HomeBgImageV4
    private val mVHeader: HomeHeadV4
    private val mVContent: HomeContentV4
    private val mVFloat: HomeFloatView
    private val mFlLoading: FrameLayout
    private val mBubbleView: BubbleFrameLayout

    init {
        // Inflating into this must come before the findViewById calls below, since every non-null
        // view field is read from that layout.
        View.inflate(context, R.layout.ph_hv4_layout_home, this)
        if (UIUtil.isCloseDarkMode()) {
            tryCloseDarkMode()
        }
        //设置白色背景
        background = ColorDrawable(Color.WHITE)
        mIvBg = findViewById(R.id.iv_bg_v4)
        mVHeader = findViewById(R.id.v_header_v4)
        mVHeader.configClose(showClose)
        mVContent = findViewById(R.id.v_content_v4)
        mVContent.setBottomPadding(bottomPadding)
        mVFloat = findViewById(R.id.v_float_v4)
        mFlLoading = findViewById(R.id.fl_loading_v4)
        // 加载中拦截点击
        mFlLoading.setOnClickListener { }
        mBubbleView = findViewById(R.id.fl_bubble_v4)
        // Ties the bubble layer to the content list so bubbles can react to its scrolling.
        mBubbleView.bindScrollView(mVContent)

        // Each scroll step is forwarded twice: as a bubble event under the wallet-home-v4 tag, and
        // as the vertical delta handed to the header together with the background image.
        mVContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                BubbleEventManager.postBubbleScrollEvent(dx, dy, "wallet-home-v4")
                mVHeader.onParentScroll(dy, mIvBg)
            }

            // Reports scrolling as true while dragging or settling, and false only once the list
            // is idle.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                BubbleEventManager.notifyScrollState(
                    newState != RecyclerView.SCROLL_STATE_IDLE, "wallet-home-v4"
                )
            }
        })
        ScreenShotListenManager.registerPermissionObserver(context)
    }

    /**
     * A null page shows the no-data empty view and clears the popup task. Otherwise the background
     * and header are filled first and the function regions are routed, and only then does the
     * content list get the page, if contentUI exists. For example, a page with a null framework
     * still shows its account in the header but shows the empty view below it.
     */
    fun setData(homePageInfo: HomePageInfoV4?) {
        if (homePageInfo == null) {
            showEmpty(null, 0)
            setFinSysPopTaskData(null)
            return
        }
        mIvBg.setData(homePageInfo.account)
        mVHeader.setTitle(homePageInfo.account, homePageInfo.config)
        configFunctionUI(homePageInfo.framework?.functionUI)
        if (homePageInfo.framework?.contentUI == null) {
            showEmpty(null, 0)
        } else {
            // The current elapsedRealtime is passed along with the page, and exposure tracking is
            // reset so the items of the new page can be counted again.
            mVContent.setData(homePageInfo, SystemClock.elapsedRealtime())
            mVContent.resetExposure()
        }
    }

    /**
     * Walks every card of every region and dispatches by type; null regions, null info lists and
     * unknown types are skipped. A popUpCard hands its decoded popup list to the shared task, and
     * if several exist the last one wins. When no popUpCard is found, or the list is null or
     * empty, the task gets null so popups from earlier data do not linger.
     */
    private fun configFunctionUI(functionalUIList: MutableList<RegionInfo?>?) {
        if (functionalUIList.isNullOrEmpty()) {
            setFinSysPopTaskData(null)
            return
        }
        var hasPop = false
        functionalUIList.forEach { region ->
            region ?: return@forEach
            val info = region.info ?: return@forEach
            info.forEach { card ->
                when (card?.type) {
                    "personalCard" -> mVHeader.setMenu(region)
                    "suspensionCard" -> mVFloat.setData(
                        HomePageListHelper.obtainResourceStateDataList(
                            GsonKtx.fromJsonString<ResourceInfo>(card.data as JsonElement?)
                        )
                    )

                    "popUpCard" -> {
                        hasPop = true
                        val popupSection =
                            GsonKtx.fromJsonString<PopupSection>(card.data as JsonElement?)
                        setFinSysPopTaskData(popupSection?.popupList)
                    }
                }
            }
        }
        if (!hasPop) {
            setFinSysPopTaskData(null)
        }
    }

    /**
     * Looks up the popup chain task registered under id 200, and nothing happens if it is missing
     * or not a FinSysPopTask. A null list is passed on as null rather than wrapped in an empty
     * CommonResourceState.
     */
    private fun setFinSysPopTaskData(popupList: MutableList<ResourceStateData>?) {
        val popTask = WHomePopChain.getTaskById(200) as? FinSysPopTask
        popTask?.setData(popupList?.let {
            CommonResourceState(popupList = it)
        })
    }


    /**
     * Reverts the controller before applying new data, then reports the header's menu list, which
     * setData may just have replaced through setMenu.
     */
    override fun updateContent(data: HomePageInfoV4?) {
        getViewController().revert()
        setData(data)
        HomeV4TracerManager.trackHomeSW(mVHeader.menuList)
    }

    override fun setListener(listener: WalletHomeContract.V3Listener?) {
        this.listener = listener
    }


    override fun configBack(showBack: Boolean, backClickListener: OnClickListener?) {
        mVHeader.configClose(showBack, backClickListener)
    }

    override fun configBottom(bottomNaviHeight: Int) {
        mVContent.setBottomPadding(bottomNaviHeight)
    }

    /**
     * Registers a proxy so callers of HomeLoadingProxy show and hide this view's loading state;
     * releaseLoadingDialog undoes this by setting null.
     */
    override fun initLoadingDialog(activity: Activity?) {
        HomeLoadingProxy.setHomeLoading(object : LoadingProxyHolder.ILoadingProxy {
            override fun showLoading() {
                showLoadingDialog()
            }

            override fun dismissLoading() {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Besides showing the overlay that swallows clicks, posts a hide event so bubbles are not left
     * on top of the loading state.
     */
    override fun showLoadingDialog() {
        mVHeader.showLoading()
        mFlLoading.visibility = View.VISIBLE
        BubbleEventManager.postBubbleHideEvent("wallet-home-v4")
    }

    override fun dismissLoadingDialog() {
        mVHeader.hideLoading()
        mFlLoading.visibility = View.GONE
    }

    override fun releaseLoadingDialog() {
        HomeLoadingProxy.setHomeLoading(null)
    }

    /**
     * errorNo 0 means no data: the fixed no-data text is shown, message is ignored and the button
     * is hidden. Any other errorNo shows message with the button visible. A login hint is added
     * only when the user is not logged in; for example, setData(null) ends up here with (null, 0).
     */
    override fun showEmpty(message: String?, errorNo: Int) {
        getViewController().let { vc ->
            vc.customView?.updateEmptyView(
                if (errorNo == 0) UiUtils.getString(R.string.sdw_empty_no_data) else message,
                if (!PayBaseParamUtil.isLogin(context)) UiUtils.getString(R.string.mini_pl_gp_base_login_btn_tips) else null
            )
            vc.customView?.updateBtnVisible(if (errorNo == 0) View.GONE else View.VISIBLE)
            vc.showCustom()
        }
    }

    override fun onQRCodeDetected(qrCodeData: PixQrCodeQueryResp.QRCodeData?) {
        // Returns without a dialog when the cached freeze id set contains 1; a null cache lets the
        // dialog show.
        if (WalletAccountStatus.skuFreezeIdsCache?.contains(1) == true) {
            return
        }
        NQRDetectedDialogHelper.showDialog(context, qrCodeData)
    }

    override fun onHomeViewPause() {
        mVContent.notifyViewPause()
    }

    override fun getBubbleObserver(): BubbleViewObserver? {
        return mBubbleView
    }

    override fun onHomeViewStop() {
    }

    /**
     * Built once and cached: an empty view with network-error text and a retry button that asks
     * the listener to refresh, with 120dp added to its top padding, wrapped together with
     * mVContent in a ViewController.
     */
    private fun getViewController(): ViewController<WalletReplaceView> {
        return viewController ?: WalletReplaceView.createEmptyView(
            context,
            message = UiUtils.getString(R.string.sdw_community_error_network),
            btnText = UiUtils.getString(R.string.wallet_global_common_retry)
        ) {
            listener?.onRefreshPage()
        }.apply {
            setPadding(
                paddingLeft,
                paddingTop + dp2pxInt(120f),
                paddingRight,
                paddingBottom
            )
        }.let {
            ViewController.create(mVContent, it)
        }.also {
            viewController = it
        }
    }


}
