/*
 * Hosts the wallet home as a single view, choosing the v3 or v4 page once in onCreate from the
 * launching link. For v3, the activity fetches the page itself and wires each refresh to a new
 * fetch. For v4, it hands the page to WalletHomeV4Presenter. Pause and destroy go to whichever
 * page was created.
 */
package com.didi.payment.wallet.global.wallet.view.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.didi.payment.wallet.R
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.wallet.global.wallet.view.view.home.v3.HomePageV3
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HomePageInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomePageV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.WalletHomeV4Presenter

/**
 * The wallet home screen: the v4 page, or the v3 page when the link asks for version 3; the page
 * is loaded from the wallet server, again on retry.
 */
class WalletHomeActivity : AppCompatActivity() {

    private var pageV4: HomePageV4? = null
    private var pageV3: HomePageV3? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, because the window and the views created
        // afterwards read it then.
        setTheme(R.style.Fin3SelectPayMethodActivityTheme)
        super.onCreate(savedInstanceState)
        // Only the exact string "3" opens v3. Any other value, a missing query or an intent with
        // no data opens v4.
        if (intent?.data?.getQueryParameter("version") == "3") {
            val page = HomePageV3(this, 0, true)
            pageV3 = page
            setContentView(page)
            page.initLoadingDialog(this)
            page.setListener { loadV3(page) }
            loadV3(page)
        } else {
            val page = HomePageV4(this, 0, true)
            pageV4 = page
            setContentView(page)
            page.initLoadingDialog(this)
            WalletHomeV4Presenter(this, page).loadData()
        }
    }

    private fun loadV3(page: HomePageV3) {
        page.showLoadingDialog()
        WBaseNetModel.call("home/v3", PayBaseParamUtil.getHttpBaseParams(this)) { answer, error ->
            page.dismissLoadingDialog()
            // An error shows the empty state with errorNo -1. An answer without "data" passes null
            // to updateContent.
            if (error != null) page.showEmpty(error.message, -1)
            else page.updateContent(answer?.get("data")?.let { GsonKtx.gson.fromJson(it, HomePageInfo::class.java) })
        }
    }

    override fun onPause() {
        super.onPause()
        pageV4?.onHomeViewPause()
        pageV3?.onHomeViewPause()
    }

    override fun onDestroy() {
        // The dialogs are released before super.onDestroy, so none outlives the activity that owns
        // it.
        pageV4?.releaseLoadingDialog()
        pageV3?.releaseLoadingDialog()
        super.onDestroy()
    }
}
