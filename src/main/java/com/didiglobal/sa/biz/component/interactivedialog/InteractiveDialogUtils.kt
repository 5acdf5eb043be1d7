/*
 * Builds and sends the toast's show event from the template JSON.
 */
package com.didiglobal.sa.biz.component.interactivedialog

import com.didiglobal.enginecore.data.parser.util.XEParserUtil
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import com.google.gson.JsonObject

/** Telemetry of the home popups. */
object InteractiveDialogUtils {
    /** A toast was shown: its text, type and the template's log data. */
    fun omegaTrack4ToastShow(jsonObject: JsonObject) {
        val attrs = HashMap<String, Any?>()
        // Copies extension.log_data flat: primitive values as their string, objects and arrays as
        // JSON text; missing objects add nothing.
        XEParserUtil.getAsObject("log_data", XEParserUtil.getAsObject("extension", jsonObject))?.entrySet()?.forEach { (key, value) ->
            attrs[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        val data = XEParserUtil.getAsObject("data", jsonObject)
        // These are put after the log data, so these two keys replace any keys of the same name
        // from it.
        attrs["toast_content"] = XEParserUtil.getAsString("toast_content", data, "")
        attrs["type"] = XEParserUtil.getAsInt("type", data, TOAST_NORMAL_TYPE)
        OmegaSDKAdapter.trackEvent("ibt_gp_sa_toast_sw", attrs)
    }
}
