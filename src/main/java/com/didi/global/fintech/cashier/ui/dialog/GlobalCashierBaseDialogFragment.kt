/*
 * Each dialog is shown under its own class's simple name as the fragment tag.
 */
package com.didi.global.fintech.cashier.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Base of the cashier's bottom dialogs. */
open class GlobalCashierBaseDialogFragment : DialogFragment() {
    open fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.simpleName)
    }
}
