/*
 * Displays the welcome message: getView inflates the layout and pushes the text view below the
 * status bar, bindData renders a LEGORichInfo into it, and getLogdata returns the presenter's log
 * map for the card, or an empty map before a presenter is set.
 */
package com.didiglobal.sa.biz.component.welcomemsg

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.component.never.core.IView
import com.didi.global.globaluikit.richinfo.LEGORichInfo
import com.didi.global.globaluikit.utils.UiUtils
import com.didi.sdk.app.DIDIApplication
import com.didiglobal.sa.biz.component.sapanel.interfaces.ICardLogData

import java.util.HashMap

class WelcomeMsgView : IView<WelcomeMsgPresenter>, ICardLogData {
    private var messageView: TextView? = null
    private var presenter: WelcomeMsgPresenter? = null

    override fun getView(): View {
        LayoutInflater.from(DIDIApplication.getAppContext()).inflate(R.layout.sa_component_welcomemsg, null).also {
            bindViews(it)
            return it
        }
    }

    private fun bindViews(rootView: View?) {
        // If tv_content is not found, messageView stays null and the margin step is skipped.
        messageView = rootView?.findViewById(R.id.tv_content)

        (messageView?.layoutParams as ConstraintLayout.LayoutParams?)?.let {
            it.topMargin = UiUtils.getStatusBarHeight(DIDIApplication.getAppContext())
        }
        // Reassigning the same params asks the view to apply the changed margin.
        messageView?.layoutParams = (messageView?.layoutParams) as ConstraintLayout.LayoutParams?
    }

    override fun setPresenter(presenter: WelcomeMsgPresenter?) {
        this.presenter = presenter
    }

    fun bindData(info: LEGORichInfo) {
        info.bindTextView(messageView)
    }

    override fun getLogdata(): HashMap<String, Any?> =
        presenter?.getLog() ?: HashMap<String, Any?>()
}
