package com.didi.sdk.app

/** The super-app home's state: the business that the host shows and whether the home is on screen. */
object SuperAppBusinessManager {
    /** Links of web pages (H5). */
    const val COMMON_H5_SCHEME = "https://"

    private var currentBusiness: String? = null
    private var saShow = false

    @JvmStatic
    fun getCurrentBusiness(): String? = currentBusiness

    @JvmStatic
    fun setCurrentBusiness(business: String?) {
        currentBusiness = business
    }

    @JvmStatic
    fun isSaRealShow(): Boolean = saShow

    @JvmStatic
    fun updateSaShow(show: Boolean) {
        saShow = show
    }
}
