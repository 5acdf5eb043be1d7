/*
 * Intercepts each HTTP RPC call, makes sure it carries a request-id header, runs it, then checks
 * the exchange against the loaded rules. Paths with a BFF marker go to checkBff, which matches
 * each top-level key of the request's "abilities" object to rules. Other paths go to checkApi,
 * which matches by URL substring. On a match the response body is read to text and passed with the
 * request and trace id to TeemoManager.doCheck, and the response is rebuilt around that text.
 * Unmatched or unparsable calls return the original response.
 */
package com.didiglobal.teemo.intercepter

import android.net.Uri
import android.text.TextUtils

import com.didichuxing.foundation.net.http.HttpBody
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.didichuxing.foundation.rpc.RpcInterceptor
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.didiglobal.teemo.model.PathConfig
import com.didiglobal.teemo.util.FindAndGetUtils
import com.didiglobal.teemo.util.NetConfigUtil

import didihttp.internal.trace.IdGenrator

import org.json.JSONException
import org.json.JSONObject

@ServiceProvider(RpcInterceptor::class)
class TeemoInterceptor : RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {


    override fun intercept(chain: RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>): HttpRpcResponse {
        var request = chain.request
        var rid = request.getHeader("didi-header-rid")
        // The header is added before proceed, so the id actually sent is the one later passed as
        // traceId; an existing id is reused.
        if (TextUtils.isEmpty(rid)){
            val builder = request.newBuilder()
            rid = IdGenrator.generate(null)
            builder.addHeader("didi-header-rid",rid)
            request = builder.build()
        }
        val response = chain.proceed(request)
        return intercept(request, response,rid)
    }

    private fun intercept(request: HttpRpcRequest, response: HttpRpcResponse,traceId:String?): HttpRpcResponse {
        // A URL with no path skips all checks and returns the response as received.
        val urlPath = Uri.parse(request.url).path
        if (!urlPath.isNullOrEmpty()) {
            return if (NetWorkChecker.isBFFUrl(urlPath)) {
                checkBff(request, response,traceId)
            } else {
                checkApi(request, response,traceId)
            }
        } else {
            return response
        }

    }

    private fun checkBff(request: HttpRpcRequest, response: HttpRpcResponse,traceId: String?): HttpRpcResponse {
        val requestData = NetWorkChecker.getRequestData(request)
        if (requestData != null) {
            val requestJson: JSONObject?
            try {
                // A body that isn't a JSON object ends the check and returns the original
                // response.
                requestJson = JSONObject(requestData)
            } catch (e: JSONException) {
                return response
            }
            val abilities = requestJson.optJSONObject("abilities")
            if (abilities != null) {
                val abilityKeys = abilities.keys()
                var responseBodyText:String?=null
                val configList = mutableListOf<PathConfig>()
                while (abilityKeys.hasNext()) {
                    val key = abilityKeys.next()
                    val configs = NetWorkChecker.getBffConfig(key)
                    // A key with BFF rules uses only those rules; the plain rule for that key is
                    // consulted only when no BFF list exists.
                    if (configs != null && configs.isNotEmpty()) {
                        configs.forEach { bffConfig ->
                            val keyPath = bffConfig.bffKeyPath
                            if (keyPath != null && NetWorkChecker.isCheckBff(keyPath, requestData)) {
                                // The body is read at most once, on the first matching rule, and
                                // shared by all later matches.
                                if (responseBodyText == null) {
                                    responseBodyText = FindAndGetUtils.getBodyFrom(response)
                                }
                                 configList.add(PathConfig(bffConfig,key,keyPath))
                            }
                        }
                    } else {
                        val config = NetWorkChecker.getConfig(key)
                        if (config != null) {
                            if (responseBodyText == null){
                                responseBodyText = FindAndGetUtils.getBodyFrom(response)
                            }
                            // A plain rule uses the ability key as both its path and its key path.
                            configList.add(PathConfig(config, key, key))
                        }
                    }
                }
                // No check runs if nothing matched or the body text came back null.
                if (responseBodyText !=null &&configList.isNotEmpty()){
                    TeemoManager.instance.doCheck(configList,true,traceId,request,response,requestData,responseBodyText)
                    // The returned response carries a new entity holding the text already read,
                    // with the original content type.
                    val newEntry = HttpBody.newInstance(response.entity.contentType, responseBodyText)
                    val newResponse = response.newBuilder().setEntity(newEntry).build()
                    return newResponse
                }
            }
        }
        return response
    }

    private fun checkApi(request: HttpRpcRequest, response: HttpRpcResponse,traceId: String?): HttpRpcResponse {
        val apiPath = NetWorkChecker.getApiPathFromUrlAndConfig(request.url)
        // When no flag matched, apiPath is null, so getConfig returns null and the call passes
        // through.
        val config = NetWorkChecker.getConfig(apiPath)
        if (config != null) {
            val responseBody = FindAndGetUtils.getBodyFrom(response)
            // Unlike the BFF branch, the request data is passed through NetConfigUtil.decode
            // before the check.
            val decodeReqData = NetConfigUtil.decode(NetWorkChecker.getRequestData(request))
            // doCheck runs even when the body is null; the response is rebuilt only when text was
            // read.
            TeemoManager.instance.doCheck(arrayListOf(PathConfig(config,apiPath,apiPath)),false,traceId,request,response,decodeReqData,responseBody)
            if (responseBody != null) {
                val newEntry = HttpBody.newInstance(response.entity.contentType, responseBody)
                val newResponse = response.newBuilder().setEntity(newEntry).build()
                return newResponse
            }
        }
        return response

    }
}
