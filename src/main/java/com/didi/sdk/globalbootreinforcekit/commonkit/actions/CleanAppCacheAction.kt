/*
 * Names in keep match only top-level cache entries, so a kept folder survives whole; with keep
 * ["img"], cache/img stays and cache/tmp/a is deleted.
 */
package com.didi.sdk.globalbootreinforcekit.commonkit.actions

import com.didiglobal.arch.garchutils.AppContextHolder
import com.didiglobal.arch.garchutils.log.MLogger
import java.io.File

/**
 * Deletes the app's cache folder's contents, except the entries named in [keep].
 */
class CleanAppCacheAction(private val keep: List<String>) {

    fun execute() {
        // Without an app context nothing is deleted or logged.
        val cacheDir = AppContextHolder.appContext?.cacheDir ?: return
        cacheDir.listFiles()?.forEach { file: File ->
            if (!keep.contains(file.name)) {
                file.deleteRecursively()
            }
        }
        MLogger.d("CleanAppCacheAction done: ${cacheDir.path}")
    }
}
