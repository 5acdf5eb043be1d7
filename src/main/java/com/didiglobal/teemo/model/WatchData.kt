package com.didiglobal.teemo.model

/**
 * All fields are var and both maps are mutable, because TrackManager rewrites bffPath and
 * extraAttrsMap after construction.
 */
data class WatchData(
    var httpCode: Int,
    // LAMBO INFO
    var lamboInfo: LamboInfo?,
    // Bff path
    var bffPath: String?,
    // Trace id
    var traceID: String?,
    // Err code
    var errNo: String?,
    //  Err msg
    var errMsg: String?,
    //  Response
    var response: String?,
    // 用户上传的埋点数据
    var extraAttrsMap: MutableMap<String, Any>,
    // 当前这次请求对应下处理的业务参数（如果当前请求业务的业务场景，或者业务生命周期）
    var businessAttrsMap: MutableMap<String,Any> = LinkedHashMap()
)
