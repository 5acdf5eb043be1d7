/*
 * Builds the bottom sheet's content from a layout and wires its two actions to the listener. The
 * sheet does not dismiss itself; the listener must.
 */
package com.didi.sdk.view.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Asks whether to leave the name and CPF page unsaved: leave, or stay. */
class CpfBackBottomSheetFragment : BottomSheetDialogFragment() {

    interface ClickListener {
        fun onBack()

        fun onStay()
    }

    /**
     * With no listener set, both taps do nothing.
     */
    var mListener: ClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated with no parent, then set as the dialog's content.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_cpf_back_bottomsheet, null)
        view.findViewById<android.view.View>(R.id.tv_cpf_back_leave).setOnClickListener { mListener?.onBack() }
        view.findViewById<android.view.View>(R.id.tv_cpf_back_stay).setOnClickListener { mListener?.onStay() }
        dialog.setContentView(view)
        return dialog
    }
}
