package com.didi.payment.base.flutter

import android.content.Context
import com.didi.drouter.api.DRouter

/** Opens a page of the Flutter part through the router: "flutter://wallet/<path>". */
object FlutterConstant {

    @JvmStatic
    fun route(path: String, params: Map<String, Any>?, context: Context?) {
        val request = DRouter.build("flutter://wallet$path")
        params?.forEach { (k, v) -> request.putExtra(k, v.toString()) }
        request.start(context)
    }

    @JvmStatic
    fun route(path: String, context: Context?) = route(path, null, context)
}
