/*
 * Builds two bottom-drawer dialogs for the exit survey and returns them without showing them, so
 * the caller shows them. The survey dialog stacks a close icon, the question's title and one
 * tappable text row per answer. The retention dialog fills a WalletDrawerContent with the hold
 * popup's title, text and two buttons. Each builder returns null when its data is missing. The
 * close icon and both popup buttons dismiss the dialog before calling back.
 */
package com.didi.payment.kycservicecenter.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.payment.commonsdk.spi.SurveyQuestionResp
import com.didi.payment.kycservicecenter.R
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent

/**
 * The exit survey: its question with one row per answer, and the popup that asks the user to
 * stay after an answer.
 */
object WalletSurveyDialog {

    fun getSurveyDialog(
        activity: Activity,
        data: SurveyQuestionResp.Data,
        onClickItem: (SurveyQuestionResp.Item?) -> Unit,
        onCloseIconClick: (() -> Unit)?
    ): WalletDialog? {
        // With no answer list there is nothing to choose, so no dialog is built. An empty list
        // still gives a dialog with only the close icon and the title.
        val items = data.items ?: return null
        val dialog = WalletDialog.createDrawer(activity, false)
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val pad = UiUtils.intSize(20)
            setPadding(pad, pad, pad, pad)
        }
        val close = ImageView(activity).apply {
            setImageResource(R.drawable.wallet_kyc_form_cancel)
            contentDescription = "close"
            setOnClickListener {
                dialog.dismiss()
                onCloseIconClick?.invoke()
            }
        }
        root.addView(close, LinearLayout.LayoutParams(UiUtils.intSize(32), UiUtils.intSize(32)))
        root.addView(TextView(activity).apply {
            text = data.title
            textSize = 18f
            setTextColor(Color.BLACK)
        })
        items.forEach { item ->
            root.addView(TextView(activity).apply {
                text = item.text
                textSize = 15f
                setPadding(0, UiUtils.intSize(12), 0, UiUtils.intSize(12))
                // An answer row does not dismiss the dialog; closing it after an answer is left to
                // the caller.
                setOnClickListener { onClickItem(item) }
            })
        }
        dialog.setContentView(root)
        return dialog
    }

    fun getDetentionDialog(
        activity: Activity,
        holdPopup: SurveyQuestionResp.HoldPopup?,
        qid: Int,
        onCloseIconClick: ((Int, Int) -> Unit)?,
        onPositiveTextClick: ((Int, Int, String) -> Unit)?,
        onNegativeTextClick: ((Int, Int) -> Unit)?
    ): WalletDialog? {
        // No hold popup means there is no retention step, so null is returned.
        holdPopup ?: return null
        val dialog = WalletDialog.createDrawer(activity, false)
        // A cancel is reported through onCloseIconClick, with the question id and the popup's
        // type.
        dialog.setOnCancelListener { onCloseIconClick?.invoke(qid, holdPopup.type) }
        val content = WalletDrawerContent.Builder()
            .setTitle(holdPopup.title)
            .setContent(holdPopup.content)
            .setFirstBtnText(holdPopup.positiveText)
            .setSecondBtnText(holdPopup.negativeText)
            .setFirstClickListener(View.OnClickListener {
                dialog.dismiss()
                // A popup with no link passes an empty string, so the callback always receives a
                // non-null link.
                onPositiveTextClick?.invoke(qid, holdPopup.type, holdPopup.linkUrl ?: "")
            })
            .setSecondClickListener(View.OnClickListener {
                dialog.dismiss()
                onNegativeTextClick?.invoke(qid, holdPopup.type)
            })
        dialog.setContentView(content.build(activity))
        return dialog
    }
}
