/*
 * Checks captured HTTP traffic against path-based regex configurations and reports the findings
 * through TrackManager. The public doCheck posts one task to a private HandlerThread, and that
 * task walks each PathConfig in turn. For each config, the private doCheck runs checkResponse
 * first; only if that returns true does it check the request body and query, extract lamboInfo and
 * call TrackManager.track. The checks write into shared fields (errNo, errMsg, lamboInfo,
 * extraAttrsMap, errorAttrsList) that are only touched inside posted tasks. clear() empties those
 * fields after each config, so the order check, then track, then clear must be kept.
 */
package com.didiglobal.teemo.intercepter

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

import com.didi.sdk.apm.SystemUtils
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.didiglobal.teemo.model.NetConfigData
import com.didiglobal.teemo.model.NetTrackData
import com.didiglobal.teemo.model.PathConfig
import com.didiglobal.teemo.model.Regx
import com.didiglobal.teemo.track.TrackManager
import com.didiglobal.teemo.util.FindAndGetUtils
import com.didiglobal.teemo.util.RegUtils

import org.json.JSONException
import org.json.JSONObject

class TeemoManager {
    private val mHandlerThread = HandlerThread("TeemoManager")
    /**
     * Keyed by Regx.name and filled only for entries with useAsExtraAttr == 1; values may be null
     * when a key was not found.
     */
    private val extraAttrsMap: MutableMap<String, Any?> = HashMap()
    /**
     * Gets one NetTrackData for each configured regex whose field was missing or did not match.
     */
    private val errorAttrsList: MutableList<NetTrackData> = ArrayList()
    private var errNo: String? = null
    private var errMsg: String? = null
    private var lamboInfo: String? = null
    private var mHandler: Handler?

    init {
        mHandlerThread.start()
        // getLooper returns null if the thread is not alive; mHandler then stays null and doCheck
        // silently drops all work.
        mHandler = mHandlerThread.looper?.let { Handler(it) }
    }

    /**
     * Runs every configured check on the manager's background thread.
     */
    fun doCheck(
        netCheckers: List<PathConfig>,
        isBff: Boolean,
        traceId: String?,
        request: HttpRpcRequest?,
        response: HttpRpcResponse?,
        requestData: String?,
        responseData: String?
    ) {
        // Tasks run one at a time in post order, so the shared fields are never written by two
        // checks at once.
        mHandler?.post {
            for (pathConfig in netCheckers) {
                doCheck(
                    pathConfig.config,
                    pathConfig.urlFlag,
                    pathConfig.bffKeyPath,
                    isBff,
                    traceId,
                    request,
                    response,
                    requestData,
                    responseData
                )
                // Resets state so one config's errors and extra attributes do not leak into the
                // next config's track call.
                clear()
            }
        }
    }

    private fun doCheck(
        config: NetConfigData,
        urlFlag: String?,
        bffPath: String?,
        isBff: Boolean,
        traceId: String?,
        request: HttpRpcRequest?,
        response: HttpRpcResponse?,
        requestData: String?,
        responseData: String?
    ) {
        // statusCode stays 0 and isSuccess stays true when the response or its body is null. A
        // non-successful status also skips checkResponse, leaving errNo null.
        var statusCode = 0
        var isSuccess = true
        if (responseData != null && null != response) {
            statusCode = response.status
            if (response.isSuccessful) {
                isSuccess = checkResponse(isBff, responseData, config, urlFlag, bffPath)
            }
        }
        // A false result from checkResponse means nothing is tracked for this config.
        if (isSuccess) {
            if (!config.requestBodyRegex.isNullOrEmpty()) {
                checkRequestBody(requestData, config.requestBodyRegex, urlFlag)
            }
            // Here requestData is treated as a URL-like string and searched for query keys.
            if (!requestData.isNullOrEmpty() && !config.requestQueryRegex.isNullOrEmpty()) {
                checkRequestQuery(requestData, config.requestQueryRegex)
            }

            // For bff calls lamboInfo is read from the body through the configured path; otherwise
            // it is parsed from the query string.
            lamboInfo = if (isBff) {
                FindAndGetUtils.getLamboInfoFromBody(requestData, urlFlag, config.lamboInfoPath)
            } else {
                if (!requestData.isNullOrEmpty()) {
                    FindAndGetUtils.getLamboInfoFromQuery(requestData)
                } else {
                    null
                }
            }

            TrackManager.track(
                statusCode, lamboInfo, bffPath, traceId, errNo, errMsg,
                // The map may hold nulls (see checkRequestQuery); the report drops them.
                responseData, extraAttrsMap as MutableMap<String, Any>, errorAttrsList
            )
        }
    }

    private fun clear() {
        extraAttrsMap.clear()
        errorAttrsList.clear()
        errNo = null
        errMsg = null
        lamboInfo = null
    }

    private fun checkRequestQuery(url: String, requestQueryRegex: List<Regx>?): Boolean {
        if (requestQueryRegex == null) {
            return false
        }
        for (regx in requestQueryRegex) {
            val keyPath = regx.keyPath ?: continue
            // Uses the first occurrence of keyPath anywhere in the string.
            val indexOfKey = url.indexOf(keyPath)
            var value: String? = null
            if (indexOfKey >= 0) {
                value = url.substring(indexOfKey)
                val indexOfEnd = value.indexOf("&")
                if (indexOfEnd >= 0) {
                    // For "a?city=5&x=1" with keyPath "city", value becomes "city=5&x=1",
                    // indexOfEnd is 6, and substring(5, 6) gives "5". minOf keeps start ≤ end, so
                    // "city&..." yields "" instead of throwing.
                    value = value.substring(minOf(keyPath.length + 1, indexOfEnd), indexOfEnd)
                } else {
                    value = value.substring(minOf(keyPath.length + 1, value.length))
                }

                if (!regx.regex.isNullOrEmpty() && !RegUtils.regMatch(value, regx.regex)) {
                    addToTrack(regx.name, regx.keyPath, value)
                }
            } else {
                // An absent key counts as a failure, with a null value, only when a regex is
                // configured.
                if (!regx.regex.isNullOrEmpty()) {
                    addToTrack(regx.name, regx.keyPath, null)
                }
            }
            // Stored even when value is null because the key was absent.
            if (regx.useAsExtraAttr == 1) {
                if (!regx.name.isNullOrEmpty()) {
                    extraAttrsMap[regx.name] = value
                }
            }
        }
        // Always returns false; doCheck ignores the result.
        return false
    }

    private fun checkRequestBody(
        requestData: String?,
        requestBodyRegex: List<Regx>?,
        urlFlag: String?
    ): Boolean {
        if (requestData == null || requestBodyRegex == null) {
            return false
        }
        for (regx in requestBodyRegex) {
            // Resolves keyPath inside the body; urlFlag is passed through to the lookup.
            val findValue = FindAndGetUtils.findValueByPath(regx.keyPath, requestData, urlFlag)
            if (findValue == null) {
                if (!regx.regex.isNullOrEmpty()) {
                    addToTrack(regx.name, regx.keyPath, null)
                }
            } else {
                if (!regx.regex.isNullOrEmpty()) {
                    if (!RegUtils.regMatch(findValue.toString(), regx.regex)) {
                        addToTrack(regx.name, regx.keyPath, findValue.toString())
                    }
                }
            }
            if (regx.useAsExtraAttr == 1) {
                if (!regx.name.isNullOrEmpty()) {
                    // Stores the found object itself, not its string form, and stores null when
                    // nothing was found.
                    extraAttrsMap[regx.name] = findValue
                }
            }
        }
        return false
    }

    /**
     * Returns false only when no errNo was found and the bff path is an xEngine one.
     */
    private fun checkResponse(
        isBff: Boolean,
        responseData: String,
        config: NetConfigData,
        urlFlag: String?,
        bffPath: String?
    ): Boolean {

        // If parsing fails, the error is logged and json stays null, which is what getErrNo and
        // getErrMsg then receive.
        var json: JSONObject? = null
        try {
            json = JSONObject(responseData)
        } catch (e: JSONException) {
            SystemUtils.log(
                Log.WARN, "TeemoManager", "checkResponse json error:" + e.message, null,
                "com.didiglobal.teemo.intercepter.TeemoManager", 243
            )
        }
        // Kept in fields so the later track call reports them.
        errNo = FindAndGetUtils.getErrNo(isBff, urlFlag, config, json)
        errMsg = FindAndGetUtils.getErrMsg(isBff, urlFlag, config, json)
        //当errNo == "0"
        //收集当前节点下对应的配置字段
        if (errNo != null && errNo == "0") {
            val responseRegex = config.responseRegex
            if (null != responseRegex) {
                for (regx in responseRegex) {
                    // The try is per entry, so a failing lookup is logged and the remaining
                    // entries are still checked.
                    try {
                        val findStr =
                            FindAndGetUtils.findValueByPathForList(regx.keyPath, json, urlFlag)
                        // An empty result is treated the same as a missing field.
                        if (findStr.isNullOrEmpty()) {
                            if (!regx.regex.isNullOrEmpty()) {
                                addToTrack(regx.name, regx.keyPath, null)
                            }
                        } else {
                            if (!regx.regex.isNullOrEmpty()) {
                                if (!RegUtils.regMatch(findStr, regx.regex)) {
                                    addToTrack(regx.name, regx.keyPath, findStr)
                                }
                            }
                        }
                        if (regx.useAsExtraAttr == 1) {
                            if (!regx.name.isNullOrEmpty()) {
                                extraAttrsMap[regx.name] = findStr
                            }
                        }
                    } catch (e: Exception) {
                        SystemUtils.log(
                            Log.ERROR, "TeemoManager", "checkResponse err:" + e.message, null,
                            "com.didiglobal.teemo.intercepter.TeemoManager", 282
                        )
                    }
                }
            }
        } else {
            // Example: errNo null with bffPath "xEngine.order" returns false and nothing is
            // tracked. errNo "5" returns true, and the error is tracked without any response regex
            // checks.
            if (errNo == null && bffPath != null && bffPath.contains("xEngine.")) {
                return false
            }
            return true
        }
        return true
    }

    private fun addToTrack(name: String?, keyPath: String?, keyValue: Any?) {
        // Entries accumulate until clear() runs after the current config.
        errorAttrsList.add(NetTrackData(name, keyPath, keyValue))
    }

    companion object {
        /**
         * Shared single instance; each construction starts its own HandlerThread, so extra
         * instances would add threads.
         */
        val instance: TeemoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TeemoManager()
        }
    }
}
