/*
 * Pulls values out of HTTP response bodies and request payloads by dot-separated key paths.
 * getBodyFrom reads an accepted response into a string, and the path finders walk a parsed
 * JSONObject one segment at a time; findValueByPath also accepts a form-encoded body. A "*"
 * segment is read under the urlFlag key. getErrNo and getErrMsg take a path from NetConfigData or
 * fall back to fixed defaults, and the lambo_info helpers read that field from a body or from a
 * URL query.
 */
package com.didiglobal.teemo.util

import com.didi.sdk.apm.SystemUtils
import com.didichuxing.foundation.io.Streams
import com.didichuxing.foundation.net.MimeType
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.didiglobal.teemo.model.NetConfigData
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FindAndGetUtils {

    companion object {

        /**
         * Returns null unless the response succeeded and has a content type and a nonzero length;
         * an IOException while reading is printed and also gives null.
         */
        fun getBodyFrom(response: HttpRpcResponse): String? {
            val entity = response.getEntity()
            val contentType: MimeType? = entity.contentType
            // && binds tighter than ||, so the last clause rejects a body only when its type is
            // not text and its subtype is not json; application/json passes.
            if (contentType == null || !response.isSuccessful || entity.contentLength == 0L || "text" != contentType.type && "json" != contentType.subtype) {
                return null
            }
            try {
                return Streams.readFully(InputStreamReader(entity.content))
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        //urlFlag 路径中*所代表的键名，遇到数组节点会遍历查找
        fun findValueByPathForList(keyPath: String?, rspJson: JSONObject?, urlFlag: String?): String? {
            // Collects every match and returns only the first, or null if none. Example: path
            // "data.abilities.*.errno" with urlFlag "flagA" on
            // {"data":{"abilities":{"flagA":{"errno":"0"}}}} gives "0".
            keyPath ?: return null
            val pathList = keyPath.split(".")
            val results = arrayListOf<String>()
            if (pathList != null && pathList.isNotEmpty() && rspJson != null) {
                findValueByPathForList(rspJson, pathList, 0, urlFlag, results)
            }
            if (results.size != 0) {
                return results[0] //先取第一个
            }
            return null
        }

        /**
         * Walks pathList from index onward, adding hits to results. When a segment's value is a
         * JSONArray, each element is walked by recursion from the next segment and this walk
         * returns, so arrays fan out without an index in the path.
         */
        private fun findValueByPathForList(rspJson: Any?, pathList: List<String>, index: Int, urlFlag: String?, results: MutableList<String>) {
            var rspJson = rspJson
            for (i in index until pathList.size) {
                val key = pathList[i]
                if (rspJson is JSONObject) {
                    val jsonRsp = rspJson
                    // A missing named key ends the walk with no result, while "*" reads the
                    // urlFlag key without a has check, so JSONObject.get throws JSONException if
                    // it is absent.
                    if (key == "*" || jsonRsp.has(key)) {
                        val value =
                            if (key == "*") { //urlFlag
                                jsonRsp[urlFlag]
                            } else {
                                jsonRsp[key]
                            }
                        // On the last segment the value is stored as its string form, so objects
                        // and arrays come back as JSON text.
                        if (i == pathList.size - 1) {
                            if (value != null) {
                                results.add(value.toString())
                            }
                        } else {
                            if (value is JSONObject) {
                                rspJson = value
                            } else if (value is JSONArray) {
                                val array = value
                                if (array.length() > 0) {
                                    for (objIndex in 0 until array.length()) {
                                        findValueByPathForList(array[objIndex], pathList, i + 1, urlFlag, results)
                                    }
                                }
                                return
                            } else {
                                // A scalar met before the path ends is recorded, and because
                                // rspJson is not replaced, later segments are looked up in the
                                // same object.
                                if (value != null) {
                                    results.add(value.toString())
                                }
                            }
                        }
                    } else {
                        break
                    }
                } else if (rspJson is JSONArray) {
                    val array = rspJson
                    if (array.length() > 0) {
                        for (objIndex in 0 until array.length()) {
                            findValueByPathForList(array[objIndex], pathList, i + 1, urlFlag, results)
                        }
                    }
                } else {
                    if (rspJson != null) {
                        results.add(rspJson.toString())
                    }
                }
            }
        }

        /**
         * Parses data as a JSON object first, and failing that as an a=1&b=2 form body with values
         * URL-decoded as UTF-8. Any exception, such as a pair with no "=", gives null. The raw
         * value at the last segment is returned, not a string.
         */
        fun findValueByPath(keyPath: String?, data: String?, urlFlag: String?): Any? {
            keyPath ?: return null
            val pathList = keyPath.split(".")
            if (pathList != null && data != null) {
                return try {
                    var jsonRsp: JSONObject? = null
                    try {
                        jsonRsp = JSONObject(data) //先当做body是json串
                    } catch (e: JSONException) {
                    }
                    if (jsonRsp == null) { //如果jsonRsp还是空，尝试根据body是URLENCODE对待
                        val params = data.split("&")
                        val dataMap = HashMap<String, String>()
                        for (i in params.indices) {
                            val kv = params[i].split("=")
                            dataMap[kv[0]] = URLDecoder.decode(kv[1], "UTF-8")
                        }
                        if (dataMap.isNotEmpty()) {
                            return findValueInDataMapByPath(keyPath, dataMap)
                        }
                    }
                    var rspValue: Any? = null
                    // Only a JSONObject value moves the walk deeper; a scalar part-way keeps later
                    // segments on the same object.
                    for (key in pathList) {
                        rspValue = if (key == "*") { //urlFlag
                            jsonRsp?.get(urlFlag)
                        } else {
                            jsonRsp?.get(key)
                        }
                        if (rspValue is JSONObject) {
                            jsonRsp = rspValue
                        }
                    }
                    rspValue
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }

        /**
         * Each level may be a map, a JSONObject or a string of JSON text, and is turned into a
         * JSONObject before reading the next key. Example: path "a.b" on a map where a is
         * "{\"b\":1}" parses that string and returns 1. Any other type yields null.
         */
        private fun findValueInDataMapByPath(keyPath: String?, data: Map<*, *>): Any? {
            keyPath ?: return null
            val pathList = keyPath.split(".")
            if (pathList != null) {
                return try {
                    var dataRsp: Any? = data
                    var rspValue: Any? = null
                    for (key in pathList) {
                        val jsonRsp = when (dataRsp) {
                            is JSONObject -> {
                                dataRsp
                            }
                            is String -> {
                                val dataRspString = dataRsp as String
                                JSONObject(dataRspString)
                            }
                            is Map<*, *> -> {
                                val map = dataRsp as Map<*, *>
                                JSONObject(map)
                            }
                            else -> {
                                null
                            }
                        }
                        rspValue = jsonRsp?.get(key)
                        dataRsp = rspValue
                    }
                    rspValue
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }

        /**
         * True only when parsing and every get along the path succeed; a missing key or invalid
         * JSON raises JSONException and gives false.
         */
        fun findPathExist(keyPath: String?, data: String): Boolean {
            keyPath ?: return false
            val pathList = keyPath.split(".")
            return if (pathList != null) {
                try {
                    var jsonRsp = JSONObject(data)
                    var rspValue: Any? = null
                    for (key in pathList) {
                        rspValue = jsonRsp.get(key)
                        if (rspValue is JSONObject) {
                            jsonRsp = rspValue
                        }
                    }
                    true
                } catch (e: JSONException) {
                    false
                }
            } else {
                false
            }
        }

        //首先从配置取出数据
        //其次bff从来区分errno
        fun getErrNo(isBff: Boolean, urlFlag: String?, config: NetConfigData, rspJson: JSONObject?): String? {
            // A configured errNoPath wins even when empty, and then null comes back with no
            // default lookup. Otherwise isBff tries the urlFlag entry under data.abilities before
            // the top-level errno. Exceptions are logged and give null.
            return try {
                var errNo: String? = null
                if (config.errData?.errNoPath != null) {
                    val errNoPath = config.errData?.errNoPath ?: return errNo
                    if (errNoPath.isNotEmpty()) {
                        errNo = findValueByPathForList(errNoPath, rspJson, urlFlag)
                    }
                } else if (isBff) {
                    errNo = findValueByPathForList("data.abilities.*.errno", rspJson, urlFlag)
                    if (errNo == null) { //如果没有，在取errno
                        errNo = findValueByPathForList("errno", rspJson, urlFlag)
                    }
                } else {
                    errNo = findValueByPathForList("errno", rspJson, urlFlag)
                }
                errNo
            } catch (e: Exception) {
                SystemUtils.log(6, "TeemoManager", "getErrNo err:${e.message}", null, "com.didiglobal.teemo.util.FindAndGetUtils\$Companion", 248)
                null
            }
        }

        /**
         * Chooses the errmsg path with the same precedence and fallbacks as getErrNo.
         */
        fun getErrMsg(isBff: Boolean, urlFlag: String?, config: NetConfigData, rspJson: JSONObject?): String? {
            return try {
                var errMsg: String? = null
                if (config.errData?.errMsgPath != null) {
                    val errMsgPath = config.errData?.errMsgPath ?: return errMsg
                    if (errMsgPath.isNotEmpty()) {
                        errMsg = findValueByPathForList(errMsgPath, rspJson, urlFlag)
                    }
                } else if (isBff) {
                    errMsg = findValueByPathForList("data.abilities.*.errmsg", rspJson, urlFlag)
                    if (errMsg == null) {
                        errMsg = findValueByPathForList("errmsg", rspJson, urlFlag)
                    }
                } else {
                    errMsg = findValueByPathForList("errmsg", rspJson, urlFlag)
                }
                errMsg
            } catch (e: Exception) {
                SystemUtils.log(6, "TeemoManager", "getErrMsg err:${e.message}", null, "com.didiglobal.teemo.util.FindAndGetUtils\$Companion", 298)
                null
            }
        }

        fun getLamboInfoFromBody(requestData: String?, urlFlag: String?, lamboInfoPath: String?): String? {
            // Uses abilities.*.lambo_info when lamboInfoPath is null.
            return findValueByPath(lamboInfoPath ?: "abilities.*.lambo_info", requestData, urlFlag)?.toString()
        }

        /**
         * Returns the text after the first "lambo_info" and one more character, up to the next "&"
         * or the end. Example: "x?lambo_info=abc&y=1" gives "abc"; minOf keeps the start in range.
         */
        fun getLamboInfoFromQuery(url: String): String? {
            val reqIndex = url.indexOf(TeemoNetConstants.LAMBO_INFO)
            return if (reqIndex >= 0) {
                //拆分获取lambo_info
                val info = url.substring(reqIndex)
                val subIndex = info.indexOf("&")
                if (subIndex >= 0) info.substring(minOf("lambo_info".length + 1, subIndex), subIndex) else info.substring(minOf("lambo_info".length + 1, info.length))
            } else {
                null
            }
        }


    }

}
