/*
 * Builds its layout in code and acts as the view for four presenters, a detail presenter and a web
 * presenter for each channel. The presenters report back through the loading-dialog callbacks and
 * the success or failure callbacks. Every result callback writes its message to the single status
 * line, so a later result replaces an earlier one.
 */
package com.didi.payment.paymethod.sign

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.R
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignDetailContract
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignWebContract
import com.didi.payment.paymethod.sign.channel.paypal.presenter.PayPalSignDetailPresenter
import com.didi.payment.paymethod.sign.channel.paypal.presenter.PayPalSignWebPresenter
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignDetailContract
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignWebContract
import com.didi.payment.paymethod.sign.channel.paypay.presenter.PayPaySignDetailPresenter
import com.didi.payment.paymethod.sign.channel.paypay.presenter.PayPaySignWebPresenter
import com.didi.payment.wallet_ui.WalletButton
import com.didi.payment.wallet_ui.dp2pxInt

/**
 * The page of a linked payment account (PayPal or PayPay, by the link's path): "Unlink" cancels
 * the sign; opened back from the channel's own sign page ("action=poll") it polls the sign's
 * result. The outcome shows as the page's status.
 */
class SignChannelActivity : AppCompatActivity(),
    PayPalSignDetailContract.View, PayPalSignWebContract.View,
    PayPaySignDetailContract.View, PayPaySignWebContract.View {

    private lateinit var status: TextView
    private var loading: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.Fin3SelectPayMethodActivityTheme)
        super.onCreate(savedInstanceState)
        // A link whose path doesn't contain "paypay" in any letter case, or no link at all, is
        // treated as PayPal.
        val paypay = intent.data?.path?.contains("paypay", ignoreCase = true) == true
        status = TextView(this).apply { textSize = 16f; setTextColor(Color.BLACK) }
        val unlink = WalletButton(this).apply { setText(R.string.sign_channel_unlink) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp2pxInt(20f), dp2pxInt(40f), dp2pxInt(20f), 0)
            addView(TextView(context).apply {
                setText(if (paypay) R.string.sign_channel_paypay else R.string.sign_channel_paypal)
                textSize = 22f
                setTextColor(Color.BLACK)
            })
            // -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
            addView(status, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp2pxInt(12f) })
            addView(unlink, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp2pxInt(32f) })
        })
        unlink.click {
            // Each tap creates a new presenter, which reports back to this activity through the
            // View callbacks.
            if (paypay) PayPaySignDetailPresenter(this).requestCancelSign() else PayPalSignDetailPresenter(this).requestCancelSign()
        }
        if (intent.data?.getQueryParameter("action") == "poll") {
            // A missing or non-numeric value falls back to the default; for example,
            // ?action=poll&times=x gives times 3 and seconds 2.
            val times = intent.data?.getQueryParameter("times")?.toIntOrNull() ?: 3
            val seconds = intent.data?.getQueryParameter("seconds")?.toIntOrNull() ?: 2
            if (paypay) PayPaySignWebPresenter(this).pollSignResult(times, seconds)
            else PayPalSignWebPresenter(this).pollSignResult(times, seconds)
        }
    }

    override fun getActivity(): Activity = this

    @Suppress("DEPRECATION")
    override fun showLoadingDialog() {
        // Keeps a second dialog from stacking on top when two requests overlap.
        if (loading?.isShowing == true) return
        // An indeterminate spinner with no title and no message.
        loading = ProgressDialog.show(this, null, null, true)
    }

    override fun dismissLoadingDialog() {
        loading?.dismiss()
        // Dropping the reference means the next show always builds a new dialog.
        loading = null
    }

    /**
     * All four result callbacks only set the status text; a null message leaves it empty.
     */
    override fun onCancelSignSuccess(toast: String?) {
        status.text = toast
    }

    override fun onCancelSignFailure(toast: String?) {
        status.text = toast
    }

    override fun onSignSuccess(toast: String?) {
        status.text = toast
    }

    override fun onSignFailure(toast: String?) {
        status.text = toast
    }
}
