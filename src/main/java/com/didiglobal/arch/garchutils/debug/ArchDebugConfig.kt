package com.didiglobal.arch.garchutils.debug

/**
 * Whether the arch SDKs show their debug hints (toasts); on in debuggable packages.
 */
object ArchDebugConfig {
    var showDebugInfo: Boolean = false
}
