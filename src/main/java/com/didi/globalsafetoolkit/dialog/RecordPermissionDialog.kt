/*
 * Puts the given title and content into its layout and forwards each button's click to mListener,
 * which also hears every dismissal. The buttons do not close the dialog themselves, so the
 * listener closes it if it should.
 */
package com.didi.globalsafetoolkit.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.globalsafetoolkit.R

/**
 * Explains why recording can't start: "got it" gives up, "go to settings" opens the settings. A
 * copy that the system restores has lost its texts and listener, so it closes.
 */
class RecordPermissionDialog(private val title: String = "", private val content: String = "") : DialogFragment() {

    /**
     * This is not saved with the fragment, so set it after construction and before showing.
     */
    var mListener: ClickListener? = null

    interface ClickListener {
        fun gotIt()
        fun goSetting()
        /**
         * Has an empty default, so listeners that ignore closing can skip it.
         */
        fun onDismiss() {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-null state means the system recreated this copy. It still inflates and returns its
        // view while the dismissal is pending.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val view = inflater.inflate(R.layout.sf_dialog_record_permission, container, false)
        view.findViewById<TextView>(R.id.sf_record_dialog_title).text = title
        view.findViewById<TextView>(R.id.sf_record_dialog_content).text = content
        view.findViewById<View>(R.id.sf_record_dialog_got_it).setOnClickListener { mListener?.gotIt() }
        view.findViewById<View>(R.id.sf_record_dialog_setting).setOnClickListener { mListener?.goSetting() }
        return view
    }

    /**
     * Called on every close, whatever closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    companion object {
        const val tag_record = "record_permission"
        const val tag_memory = "record_memory"
    }
}
