package com.didi.map.global.sctx.event_reveal

/** The outcome of a request: its data, or the exception that ended it. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
