/*
 * onCreate copies the log data and counter ids from the companion into the page's own fields,
 * builds the layout in code, and reports a show event. A tap on the image with a link reports a
 * click, routes to the link and finishes the page. The close mark reports the close to the server
 * and to tracking, then finishes. onDestroy clears the companion only when the page is finishing,
 * and only where it still holds what this page took.
 */
package com.didi.payment.base.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.didi.drouter.api.DRouter
import com.didi.payment.base.finResource.FinResourceRequest
import com.didi.payment.base.tracker.FinResOmegaUtils
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.widget.click
import com.didi.payment.marketing.model.CounterData
import com.didi.payment.marketing.request.EventAction
import com.didi.payment.marketing.request.FinMarketingRequest
import com.didi.payment.wallet_ui.dp2pxInt

/**
 * The resource popup as a page, for when no page was there to show it over: its title and
 * image; a tap opens its link, closing reports the close. The log data and counters come through
 * the companion, set before the page opens.
 */
class FinTechResourcesActivity : AppCompatActivity() {

    /**
     * These are static, so each new page reads whatever the caller set last.
     */
    companion object {
        var mLogData: Map<String, Any>? = null
        var mCounterIds: List<CounterData>? = null
    }

    private var counterIds: List<CounterData>? = null
    private var logData: Map<String, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so the window and the views built below
        // use it.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // These copies keep this page's values when a later popup overwrites the companion, and
        // onDestroy compares them by identity.
        counterIds = mCounterIds
        logData = mLogData
        val link = intent.getStringExtra("link")
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // This is a part-transparent black backdrop behind the popup.
            setBackgroundColor(Color.parseColor("#99000000"))
            setPadding(dp2pxInt(24f), dp2pxInt(80f), dp2pxInt(24f), 0)
        }
        root.addView(TextView(this).apply {
            text = intent.getStringExtra("title")
            textSize = 18f
            setTextColor(Color.WHITE)
        })
        val image = ImageView(this).apply {
            adjustViewBounds = true
            minimumHeight = dp2pxInt(240f)
            setBackgroundColor(Color.parseColor("#FFE4CC"))
        }
        GlideUtils.with2load2into(this, intent.getStringExtra("image"), image)
        image.click {
            // With no link, a tap does nothing: no event is sent and the page stays.
            if (link.isNullOrEmpty()) return@click
            FinResOmegaUtils("fin_general_popupenter_ck").addParam("action_type", "resource_ck").addParamAll(logData).send()
            DRouter.build(link).start(this)
            finish()
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        root.addView(image, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp2pxInt(16f) })
        root.addView(TextView(this).apply {
            text = "×"
            textSize = 28f
            setTextColor(Color.WHITE)
            click { close() }
        }, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp2pxInt(16f) })
        setContentView(root)
        // This runs on every onCreate, including a recreation after a configuration change.
        FinResOmegaUtils("fin_general_popup_sw").addParam("action_type", "resource_sw").addParamAll(logData).send()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change destroys the page without finishing it, and the recreated page
        // reads the companion again, so the companion is kept in that case.
        if (isFinishing) {
            // If another popup has set new values since then, they are not identical to these, so
            // they are left.
            if (mCounterIds === counterIds) mCounterIds = null
            if (mLogData === logData) mLogData = null
        }
    }

    private fun close() {
        val ids = counterIds
        // With no counters, the close goes to the resource record with the ids from the intent;
        // otherwise the counters go to the marketing record with the base HTTP params.
        if (ids.isNullOrEmpty()) {
            FinResourceRequest(this).notifyRecord(
                intent.getStringExtra("resourceId"), intent.getStringExtra("planId"), intent.getStringExtra("activityId"), "close", null
            )
        } else {
            FinMarketingRequest(this).notifyRecord(ids, PayBaseParamUtil.getHttpBaseParams(this), EventAction.Close)
        }
        FinResOmegaUtils("fin_general_popupclose_ck").addParamAll(logData).send()
        finish()
    }
}
