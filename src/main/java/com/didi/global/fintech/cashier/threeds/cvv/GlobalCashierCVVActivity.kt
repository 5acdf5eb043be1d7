/*
 * Builds its layout in code: a title naming the card, a numeric masked CVV input capped at four
 * digits, and a confirm button. posted ensures that at most one CvvNotifyEvent leaves each
 * instance, whichever way the user leaves. Confirm posts the typed CVV, back posts null, and
 * onDestroy posts null if the activity is finishing without having posted.
 */
package com.didi.global.fintech.cashier.threeds.cvv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.core.base.BaseCashierFragment
import com.didi.global.fintech.cashier.model.net.request.CVVCardInfo
import com.didi.global.fintech.cashier.threeds.event.CvvNotifyEvent
import com.didi.global.fintech.cashier.user.model.CashierParam
import org.greenrobot.eventbus.EventBus

/**
 * Asks for the CVV of the card a 3DS check needs it for. Confirming posts the CVV as a
 * CvvNotifyEvent; leaving posts one without a CVV, which the 3DS flow takes as a cancel.
 */
class GlobalCashierCVVActivity : FragmentActivity() {
    /**
     * False until the first post. Both post and onDestroy check and set it, so a confirm followed
     * by the destroy that finish() causes sends only the one event.
     */
    private var posted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is missing; the title then names no card.
        val card = intent.getSerializableExtra(ARGS_CARD) as CVVCardInfo?
        val input = EditText(this).apply {
            id = R.id.global_cashier_cvv_input
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(4))
            hint = "CVV"
        }
        val confirm = Button(this).apply {
            id = R.id.global_cashier_cvv_confirm
            text = getString(R.string.global_cashier_cvv_confirm)
            isEnabled = false
            setOnClickListener { post(input.text.toString()) }
        }
        input.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Two digits keep confirm disabled and three enable it. Together with the
                // four-digit filter, a confirmed CVV is always 3 or 4 digits long.
                confirm.isEnabled = (s?.length ?: 0) >= 3
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(48, 96, 48, 48)
            addView(TextView(this@GlobalCashierCVVActivity).apply {
                // Null parts are dropped before joining. With both brand and last four present
                // they are joined by a space, with only one it appears alone, and with neither the
                // argument is an empty string.
                text = getString(R.string.global_cashier_cvv_title, listOfNotNull(card?.brand, card?.lastFour).joinToString(" "))
                textSize = 18f
            })
            addView(input)
            addView(confirm)
        })
    }

    private fun post(cvv: String?) {
        if (!posted) {
            posted = true
            EventBus.getDefault().post(CvvNotifyEvent(cvv))
        }
        // finish runs even when an event was already posted, so a second tap or a back press still
        // closes the activity.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        post(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing tells a real exit apart from a configuration change. A change posts nothing,
        // and the recreated instance starts with posted set to false.
        if (isFinishing && !posted) {
            posted = true
            EventBus.getDefault().post(CvvNotifyEvent(null))
        }
    }

    companion object {
        private const val ARGS_CARD = "args_cvv_card"

        fun startIntent(context: Context, param: CashierParam?, card: CVVCardInfo?, uniqueId: String?): Intent =
            Intent(context, GlobalCashierCVVActivity::class.java)
                .putExtra(BaseCashierFragment.ARGS_PARAM, param)
                .putExtra(ARGS_CARD, card)
                .putExtra(BaseCashierFragment.ARGS_UNIQUE_ID, uniqueId)
    }
}
