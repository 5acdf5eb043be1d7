package global.didi.pay.threeds.ui.theme

/** The brand theme the 3DS screens are drawn in. */
enum class ThemeEnum(val type: Int) {
    DIDI(0),
    NINETY_NINE(1),
    SODA(2);

    companion object {
        /** An unknown type falls back to the default theme. */
        @JvmStatic
        fun get(type: Int?): ThemeEnum = values().firstOrNull { it.type == type } ?: DIDI
    }
}
