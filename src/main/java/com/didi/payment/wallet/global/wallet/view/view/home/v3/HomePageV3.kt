/*
 * Builds the wallet home screen from one inflated layout (background image, header, scrolling
 * content list, floating view, loading overlay and bubble layer) and renders a HomePageInfo into
 * it. New data comes in through updateContent, which first reverts any empty view shown over the
 * content list; setData then hands the account and ui sections to each child view. Scrolling the
 * content list sends bubble scroll events and moves the header against the background image. One
 * lazily built empty view serves both setData and showEmpty, and its refresh button calls the
 * listener set through setListener.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.didi.payment.commonsdk.net.PixQrCodeQueryResp
import com.didi.payment.commonsdk.ui.helper.NQRDetectedDialogHelper
import com.didi.payment.wallet.global.model.resp.WalletAccountStatus
import com.didi.payment.wallet.global.wallet.contract.WalletHomeContract
import com.didi.payment.wallet.global.wallet.view.view.home.HomePageListHelper
import com.didi.payment.wallet.global.wallet.view.view.home.v3.float_.HomeFloatView
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HomePageInfo
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.tryCloseDarkMode
import com.didi.payment.wallet_ui.bubble.BubbleFrameLayout
import com.didi.payment.wallet_ui.bubble.BubbleViewObserver
import com.didi.payment.wallet_ui.bubble.event.BubbleEventManager
import com.didi.payment.wallet_ui.loading.ViewController
import com.didi.payment.wallet_ui.loading.WalletReplaceView

/**
 * The bottomPadding argument becomes the content list's bottom padding, and showClose sets up the
 * header title; the secondary constructors below pass zero padding and no close button.
 */
class HomePageV3(
    context: Context,
    bottomPadding: Int = 0,
    showClose: Boolean = false,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), WalletHomeContract.V3View {

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, attributeSet: AttributeSet) : this(context, 0, false, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
            this(context, 0, false, attributeSet, defStyleAttr)

    constructor(context: Context, bottomPadding: Int) : this(context, bottomPadding, false, null, 0, 0)

    /**
     * Used only by the empty view's refresh button; when it is null, that button does nothing.
     */
    private var listener: WalletHomeContract.V3Listener? = null
    /**
     * Null until getViewController is first called; after that the same controller is reused.
     */
    private var viewController: ViewController<WalletReplaceView>? = null
    private val mIvBg: HomeBgImage
    private val mVHeader: HomeHead
    private val mVContent: HomeContent
    private val mVFloat: HomeFloatView
    private val mFlLoading: FrameLayout
    private val mBubbleView: BubbleFrameLayout

    init {
        // Must run before the findViewById calls below, which all look up views from this layout.
        inflate(context, R.layout.v3_home_page, this)
        if (UIUtil.isCloseDarkMode()) {
            tryCloseDarkMode()
        }
        mIvBg = findViewById(R.id.iv_bg)
        mVHeader = findViewById(R.id.v_header)
        mVHeader.configTitle(showClose)
        mVContent = findViewById(R.id.v_content)
        mVContent.bottomPadding = bottomPadding
        mVFloat = findViewById(R.id.v_float)
        mFlLoading = findViewById(R.id.fl_loading)
        // Consume clicks so they don't reach the content beneath the loading layer
        mFlLoading.setOnClickListener { }

        mBubbleView = findViewById(R.id.fl_bubble)
        // Ties the bubble layer to the content list.
        mBubbleView.bindScrollView(mVContent)
        mVContent.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll step both moves the bubbles and lets the header react by dy against
                // the background image.
                BubbleEventManager.postBubbleScrollEvent(dx, dy, "wallet-home-v3")
                mVHeader.onParentScroll(dy, mIvBg)
            }
        })
        background = ColorDrawable(Color.WHITE)

        // Registered once per page, with the page's context.
        ScreenShotListenManager.registerPermissionObserver(context)
    }

    fun setData(homePageInfo: HomePageInfo?) {
        if (homePageInfo == null) {
            // errorNo -1 shows the empty view with no message and the refresh button visible.
            showEmpty(null, -1)
            return
        }
        // The shared home list is refreshed only when the response has a resource location
        // section.
        if (homePageInfo.ui?.resourceLocationSection != null) {
            HomePageListHelper.refreshHomeV3List(homePageInfo.ui)
        }
        mIvBg.setData(homePageInfo.account)
        mVHeader.setData(homePageInfo.ui?.headSection, homePageInfo.account)
        homePageInfo.ui?.contentSection?.contentList?.also {
            mVContent.setData(it)
            mVContent.resetExposure()
        } ?: showEmpty(null, 0)
        mVFloat.setData(homePageInfo.ui?.suspensionSection)
    }

    override fun updateContent(data: HomePageInfo?) {
        // Revert runs before setData so the content list shows again; if the new data is also
        // empty, setData brings the empty view back. The first call also builds the controller.
        getViewController().revert()
        setData(data)
        HomeV3TracerManager.trackHomeSW(data?.ui?.headSection)
    }

    override fun onHomeViewPause() {
        mVContent.notifyViewPause()
    }

    override fun onHomeViewStop() {
    }

    override fun setListener(l: WalletHomeContract.V3Listener?) {
        listener = l
    }

    override fun configBack(showBack: Boolean, backClickListener: View.OnClickListener?) {
        mVHeader.configTitle(showBack, backClickListener)
    }

    override fun configBottom(bottomNaviHeight: Int) {
        mVContent.bottomPadding = bottomNaviHeight
    }

    override fun initLoadingDialog(context: Activity?) {
        // Sends global home loading calls to this view's overlay until releaseLoadingDialog clears
        // the proxy.
        HomeLoadingProxy.setHomeLoading(object : LoadingProxyHolder.ILoadingProxy {
            override fun showLoading() {
                showLoadingDialog()
            }

            override fun dismissLoading() {
                dismissLoadingDialog()
            }
        })
    }

    override fun showLoadingDialog() {
        mVHeader.showLoading()
        mFlLoading.visibility = View.VISIBLE
        // Shows the loading overlay and also hides any bubbles.
        BubbleEventManager.postBubbleHideEvent("wallet-home-v3")
    }

    override fun dismissLoadingDialog() {
        mVHeader.hideLoading()
        mFlLoading.visibility = View.GONE
    }

    override fun releaseLoadingDialog() {
        HomeLoadingProxy.setHomeLoading(null)
    }

    override fun showEmpty(message: String?, errorNo: Int) {
        getViewController().let {
            // Title: errorNo 0 gives the net_error text, any other value gives message. The second
            // argument is the login text only for a logged-out user and null otherwise.
            it.customView?.updateEmptyView(
                if (errorNo == 0) context.getString(R.string.net_error) else message,
                if (PayBaseParamUtil.isLogin(context)) null else UiUtils.getString(R.string.login)
            )
            it.customView?.updateBtnVisible(if (errorNo == 0) View.GONE else View.VISIBLE)
            it.showCustom()
        }
    }

    override fun onQRCodeDetected(qrCodeData: PixQrCodeQueryResp.QRCodeData?) {
        // Frozen accounts don't get the detected-QR dialog
        if (WalletAccountStatus.skuFreezeIdsCache != null && WalletAccountStatus.skuFreezeIdsCache.contains(1)) {
            return
        }
        NQRDetectedDialogHelper.showDialog(context, qrCodeData)
    }

    override fun getBubbleObserver(): BubbleViewObserver {
        // The bubble layer itself acts as the observer.
        return mBubbleView
    }

    /**
     * Builds the empty view and its controller on the first call and reuses them on every later
     * call.
     */
    private fun getViewController(): ViewController<WalletReplaceView> {
        viewController?.let { return it }
        val view = WalletReplaceView.createEmptyView(
            context,
            title = UiUtils.getString(R.string.global_wallet_no_auth),
            btnText = UiUtils.getString(R.string.global_wallet_refresh)
        ) {
            listener?.onRefreshPage()
        }.also { emptyView ->
            emptyView.setPadding(
                emptyView.paddingLeft,
                emptyView.paddingTop + UIUtil.dp2px(120f),
                emptyView.paddingRight,
                emptyView.paddingBottom
            )
        }
        // Pairs the content list with the empty view so that showCustom and revert can switch
        // between them.
        return ViewController.create(mVContent, view).also {
            viewController = it
        }
    }
}
