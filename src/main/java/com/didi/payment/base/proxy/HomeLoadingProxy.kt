package com.didi.payment.base.proxy

/** The loading of the wallet home screen that is showing, for code that has no view of it. */
object HomeLoadingProxy {
    private var homeLoading: LoadingProxyHolder.ILoadingProxy? = null

    @JvmStatic
    fun setHomeLoading(proxy: LoadingProxyHolder.ILoadingProxy?) {
        homeLoading = proxy
    }

    @JvmStatic
    fun getHomeLoading(): LoadingProxyHolder.ILoadingProxy? = homeLoading
}
