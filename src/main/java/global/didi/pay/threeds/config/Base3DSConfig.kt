package global.didi.pay.threeds.config

/**
 * What every 3DS method is started with.
 */
open class Base3DSConfig {
    /** Whether the method shows its loading dialog while it runs. */
    var needLoading: Boolean = true
    var scene: ThreeDSScene? = null
}
