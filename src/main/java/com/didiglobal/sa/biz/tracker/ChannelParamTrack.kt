package com.didiglobal.sa.biz.tracker

import com.didichuxing.omega.sdk.init.OmegaSDK
import org.json.JSONObject

/** The traffic source that a page opened from the home hands on to the page it opens. */
object ChannelParamTrack {
    /** JSON of the channel and the page it was opened from (the global page id). */
    fun generateChannelParam(channel: String): String {
        val params = JSONObject()
        params.put("channel", channel)
        params.put("source_page", OmegaSDK.getGlobalKV("g_PageId")?.toString() ?: "")
        return params.toString()
    }
}
