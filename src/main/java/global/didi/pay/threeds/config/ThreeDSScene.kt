package global.didi.pay.threeds.config

/** Where a 3DS check is started from. */
enum class ThreeDSScene {
    Trade,
    BindCard
}
