/*
 * Drives the v4 home page. It registers itself as the view's listener when it is built. loadData
 * shows a loading dialog, fetches the page through WalletHomePageModel, and on either outcome
 * closes the dialog before passing the data or the error message to the view. A refresh first
 * closes any open sku drawer and then loads again. The drawer reference sits in the companion
 * object, so all presenters share it.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4

import android.content.Context
import com.didi.payment.wallet.global.wallet.contract.WalletHomeContract
import com.didi.payment.wallet.global.wallet.view.view.WalletHomePageModel
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.HomePageInfoV4
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException
import java.lang.ref.WeakReference

/** Loads the wallet home v4 into its view, again when the view asks. */
class WalletHomeV4Presenter(context: Context, private val view: WalletHomeContract.V4View) : WalletHomeContract.V3Listener {

    private val model = WalletHomePageModel(context)

    init {
        // Registered in init, so the view can ask for a refresh as soon as the presenter exists.
        view.setListener(this)
    }

    fun loadData() {
        view.showLoadingDialog()
        model.getHomePageV4(object : RpcService.Callback<HomePageInfoV4?> {
            override fun onSuccess(value: HomePageInfoV4?) {
                // The dialog is closed before the content update, on success and failure alike.
                view.dismissLoadingDialog()
                view.updateContent(value)
            }

            override fun onFailure(exception: IOException?) {
                view.dismissLoadingDialog()
                view.showEmpty(exception?.message, -1)
            }
        })
    }

    override fun onRefreshPage() {
        dismissSkuDialog()
        loadData()
    }

    companion object {
        /**
         * Held weakly, so this static field does not keep a closed drawer or its window alive.
         */
        private var skuDialog: WeakReference<WalletDialog>? = null

        /** The sku "view all" drawer that is showing; it closes when the page loads again. */
        @JvmStatic
        fun setSkuDialog(dialog: WeakReference<WalletDialog>?) {
            skuDialog = dialog
        }

        private fun dismissSkuDialog() {
            // Dismisses the drawer only if it still exists and is showing; the reference is
            // cleared either way, so a later refresh does nothing until a new drawer is set.
            skuDialog?.get()?.takeIf { it.isShowing }?.dismiss()
            skuDialog = null
        }
    }
}
