/*
 * Holds the process-wide monitoring rules and answers lookups from the interceptor. Loading parses
 * a config into two insertion-ordered maps. One maps each URL flag to its rule; the other maps
 * each flag to the list of rules that carry a BFF key path. Lookups return null until a rule with
 * URL flags has loaded. Other helpers read a request body as text, find which flag a URL contains,
 * and decide whether a BFF key path applies to a request body.
 */
package com.didiglobal.teemo.intercepter

import android.text.TextUtils

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.foundation.io.Streams
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didiglobal.teemo.model.NetConfig
import com.didiglobal.teemo.model.NetConfigData
import com.didiglobal.teemo.util.FindAndGetUtils
import com.didiglobal.teemo.util.NetConfigUtil

import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedHashMap

class NetWorkChecker {


    companion object {
        /**
         * A flag listed by several rules maps to the last rule loaded.
         */
        private val configMap: MutableMap<String, NetConfigData> = LinkedHashMap()
        /**
         * Lists grow with each load and the maps are never cleared, so calling init again adds to
         * the earlier rules.
         */
        private val bffConfigMap: MutableMap<String, MutableList<NetConfigData>> = LinkedHashMap()
        private var isEnable: Boolean = false

        fun initFromApollo() {
            Apollo.getToggle("ibt_network_monitor")?.let {
                if (it.allow()) {
                    val apiList = it.experiment.getStringParam("api_list", "")
                    initFromString(apiList)
                }
            }
        }

        fun initFromString(config: String?) {
            val netConfig = NetConfigUtil.getConfigFromString(config)
            initConfig(netConfig)
        }


        private fun initConfig(config: NetConfig?) {

            // A null config or an empty data list leaves all state unchanged.
            if (config != null && !config.data.isNullOrEmpty()) {
                for (netConfigData in config.data!!) {
                    // entries without url flags do not enable the checker
                    val urlFlag = netConfigData.urlFlag ?: continue
                    urlFlag.forEach {
                        configMap[it] = netConfigData
                        if (netConfigData.bffKeyPath != null) {
                            var bffConfig = bffConfigMap[it]
                            if (bffConfig == null) {
                                bffConfig = ArrayList()
                                bffConfigMap[it] = bffConfig
                            }
                            bffConfig.add(netConfigData)
                        }
                    }
                    // Set once a rule with flags loads, and never reset to false.
                    isEnable = true
                }
            }

        }

        fun getConfig(urlPath: String?): NetConfigData? {
            return if (!isEnable || urlPath == null || !configMap.keys.contains(urlPath)) null else configMap[urlPath]
        }

        fun getBffConfig(bffKeyPath: String?): MutableList<NetConfigData>? {
            return if (!isEnable || bffKeyPath == null || !bffConfigMap.keys.contains(bffKeyPath)) null else bffConfigMap[bffKeyPath]

        }

        /**
         * A plain substring test on the path, so "/x/halo/y" counts as BFF.
         */
        fun isBFFUrl(url: String): Boolean {
            return url.contains("/halo/") || url.contains("/ability/")

        }

        fun getRequestData(request: HttpRpcRequest): String? {
            val entity = request.entity
            if (entity != null) {
                try {
                    // Only an explicit zero length skips reading; any other length, including a
                    // negative one, is read.
                    if (entity.contentLength == 0L) {
                        return null
                    }
                    val stream = entity.content
                    return Streams.readFully(InputStreamReader(stream))
                } catch (err: Error) {
                    err.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }

        fun getApiPathFromUrlAndConfig(url: String): String? {
            if (!TextUtils.isEmpty(url) && configMap.keys.isNotEmpty()) {
                configMap.keys.forEach {
                    if (url.contains(it)) {
                        return it
                    }
                }
            }
            return null
        }

        fun isCheckBff(bffKeyPath: String, requestData: String): Boolean {
            // Checks run left to right and stop at the first pass, so any key path containing
            // "xEngine." passes without looking at the request.
            return checkXEngine(bffKeyPath) || checkExpo(bffKeyPath, requestData) || checkXEngineCommit(bffKeyPath, requestData) || checkCommonBff(bffKeyPath, requestData)
        }

        private fun checkXEngine(bffKeyPath: String): Boolean {
            return bffKeyPath.contains("xEngine.")
        }

        private fun checkExpo(bffKeyPath: String, requestData: String): Boolean {
            return bffKeyPath.contains("expo/") && FindAndGetUtils.findPathExist("abilities.$bffKeyPath", requestData)
        }

        private fun checkXEngineCommit(bffKeyPath: String, requestData: String): Boolean {
            if (bffKeyPath.contains("xEngine_commit")) {
                // For "xEngine_commit.123" the id is "123"; without the "xEngine_commit." prefix
                // the id is empty.
                val id = bffKeyPath.substringAfter("xEngine_commit.", "")
                return id == FindAndGetUtils.findValueByPath("abilities.xEngine/passenger.biz_param.xEngine_commit.ability_id", requestData, null)
            }
            return false
        }

        private fun checkCommonBff(bffKeyPath: String, requestData: String): Boolean {
            // Passes when the request JSON has the key path under "abilities", e.g.
            // "abilities.foo" for key path "foo".
            return FindAndGetUtils.findPathExist("abilities.$bffKeyPath", requestData)
        }
    }
}
