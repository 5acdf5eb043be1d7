/*
 * Builds its view in code rather than from a layout: a white vertical panel with the message above
 * one button. onStart then pins the dialog's window to the bottom edge at full width, with its
 * height following the content.
 */
package com.didiglobal.pay.paysecure.prepaidcard

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.start3dmidia.digital.R

/**
 * A message at the bottom of the screen with one button, which closes it and tells the listener.
 * A copy that the system restores has lost both, so it closes.
 */
class BottomDialog(private val message: String? = null, private val listener: IClickListener? = null) : DialogFragment() {

    interface IClickListener {
        fun onClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val context = inflater.context
        // This is 20dp in pixels, so at density 2.0 the panel gets 40 px of padding on every side.
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                id = R.id.bottom_dialog_message
                text = message
                setTextColor(Color.BLACK)
                textSize = 16f
            })
            addView(Button(context).apply {
                id = R.id.bottom_dialog_button
                setText(R.string.prepaidcard_got_it)
                setOnClickListener {
                    // The dialog is dismissed before the listener runs. With no listener, the
                    // click only dismisses.
                    dismiss()
                    listener?.onClick()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog's window exists by then. Both calls are
        // skipped when there is no dialog.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
