/*
 * Dialog fragment that lays out, top to bottom, an optional tip, the ad's view and a close bar. It
 * is set up by chained calls (build, setAdView, setCb) before show. Subclasses switch the tip on
 * through showAdTips.
 */
package com.didiglobal.sa.biz.component.interactivedialog.ad

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.didi.sdk.view.BaseDialogFragment
import com.didiglobal.sa.biz.R

/** The home's ad dialog: the ad's view with a close button; the callback runs when it closes. */
open class SAAdAlert : BaseDialogFragment() {
    protected var adView: View? = null
    protected var traceInfo: String? = null
    protected var showAdTips = false
    private var cb: (() -> Unit)? = null

    /**
     * Open so that a subclass can return its own type and keep the chain typed.
     */
    open fun build(): SAAdAlert = this

    fun setAdView(traceInfo: String?, adView: View?): SAAdAlert {
        this.traceInfo = traceInfo
        this.adView = adView
        return this
    }

    fun setCb(cb: () -> Unit): SAAdAlert {
        this.cb = cb
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        if (showAdTips) {
            root.addView(TextView(context).apply { setText(R.string.sa_ad_tips) })
        }
        val frame = FrameLayout(context)
        adView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            frame.addView(it)
        }
        root.addView(frame)
        root.addView(TextView(context).apply {
            setText(R.string.sa_ad_close)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF5C6370"))
            setOnClickListener { dismiss() }
        })
        return root
    }

    /**
     * The callback runs on any dismissal, after the base class has handled it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cb?.invoke()
    }
}
