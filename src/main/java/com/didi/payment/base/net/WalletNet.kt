package com.didi.payment.base.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Runs a blocking wallet request off the main thread and hands back its answer, or null when it
 * fails.
 */
object WalletNet {
    suspend fun <T> withContext(scope: CoroutineScope, block: suspend CoroutineScope.() -> T?): T? {
        return try {
            kotlinx.coroutines.withContext(scope.coroutineContext + Dispatchers.IO, block)
        } catch (e: java.io.IOException) {
            null
        }
    }
}
