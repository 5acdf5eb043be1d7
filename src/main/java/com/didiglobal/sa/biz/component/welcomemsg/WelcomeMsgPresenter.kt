/*
 * Shows a server-supplied rich-text welcome message: onAdd registers the sa_panel_welcome template
 * under scene sa_home with XERegister, and onRemove unregisters it. On success the response
 * callback first copies extension.log_data into logMap, then parses normal.data.message as
 * LEGORichInfo and hands it to the view. A null parse result, a parse exception or an engine
 * failure is reported through LamboBasicAbility. logMap is read back through getLog, which the
 * view exposes as card log data.
 */
package com.didiglobal.sa.biz.component.welcomemsg

import android.os.Bundle

import com.didi.component.never.core.ComponentParams
import com.didi.component.never.core.ComponentPresenterImpl
import com.didi.global.globaluikit.richinfo.LEGORichInfo
import com.didi.sdk.logging.LoggerFactory
import com.didi.sdk.monitor.LamboBasicAbility
import com.didi.sdk.util.GSonUtil
import com.didi.xengine.register.XERegister
import com.didiglobal.enginecore.callback.XEResponseCallback
import com.didiglobal.enginecore.component.XEComponent
import com.didiglobal.enginecore.data.exception.EngineErrorException
import com.didiglobal.enginecore.data.model.XEngineData
import com.didiglobal.enginecore.register.XERegisterModel

import java.util.HashMap

class WelcomeMsgPresenter(params: ComponentParams) :
    ComponentPresenterImpl<WelcomeMsgView>(params) {

    private val logger = LoggerFactory.getLogger(this::class.java.name)
    /**
     * Rebuilt on each response that carries log_data; otherwise it keeps the previous entries.
     * getLog returns this same instance, not a copy.
     */
    private var logMap = HashMap<String, Any?>()

    override fun onAdd(arguments: Bundle?) {
        super.onAdd(arguments)

        XERegister.registerTemplate(
            XERegisterModel(
                "sa_panel_welcome",
                "sa_home",
                responseCallback
            )
        )
    }

    override fun onRemove() {
        super.onRemove()
        XERegister.unregisterTemplate("sa_panel_welcome")
    }

    /**
     * Assigned at construction, before onAdd can pass it to XERegisterModel.
     */
    private val responseCallback = object : XEResponseCallback {
        override fun onSuccess(scene: String?, data: XEngineData?, list: MutableList<XEComponent>?) {
            logger.info("WelcomeMsgPresenter onSuccess")

            parseLogData(data)

            // If any of normal, data or message is absent, the chain ends in null and nothing is
            // shown or reported.
            data?.jsonObject?.get("normal")?.asJsonObject
                ?.get("data")?.asJsonObject
                ?.get("message")?.asJsonObject?.let {
                    try {
                        GSonUtil.objectFromJson(it.toString(), LEGORichInfo::class.java)?.let {
                            showRichInfo(it)
                            logger.info("WelcomeMsgPresenter bindData onSuccess")
                        } ?: reportError(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val map = mapOf(
                            "from" to "catch",
                            "exception" to e.toString()
                        )
                        reportError(map)

                        logger.info("scene:" + scene + ",Exception:" + e.localizedMessage)
                    }
                }
        }

        override fun onFailed(scene: String?, e: EngineErrorException?) {
            logger.info("scene:" + scene + ",EngineErrorException:" + e?.localizedMessage)

            val map = mapOf(
                "from" to "onFailed",
                "exception" to  "${e?.errNo} -- $e"
            )
            reportError(map)
        }
    }

    private fun reportError(map: Map< String, Any?>?) {
        // Every report uses event sa_home_error, this template name and code "2", with the map as
        // extra detail.
        LamboBasicAbility.singleError(
            "sa_home_error",
            "sa_panel_welcome",
            "2",
            map
        )
    }

    // 展示富文本内容
    private fun showRichInfo(richInfo: LEGORichInfo) {
        mView?.bindData(richInfo)
    }


    private fun parseLogData(data: XEngineData?) {
        // 渲染口埋点数据
        val logData = data?.jsonObject?.get("extension")?.asJsonObject?.get("log_data")?.asJsonObject

        if (logData?.keySet() != null) {
            logMap.clear()
            try {
                // A value that cannot be read as a string stops the loop, keeping only the keys
                // copied before it.
                logData.keySet().forEach { key ->
                    logMap[key] = logData.get(key)?.asString ?: ""
                }
            } catch (e: Exception) {
            }
        }
        logger.info("logMap:$logMap")
    }

    fun getLog(): HashMap<String, Any?> {
        return logMap
    }
}
