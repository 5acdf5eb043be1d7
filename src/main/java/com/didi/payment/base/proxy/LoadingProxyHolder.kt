/*
 * Namespace for ILoadingProxy, the show and dismiss pair that HomeLoadingProxy keeps.
 */
package com.didi.payment.base.proxy

class LoadingProxyHolder {

    interface ILoadingProxy {
        fun showLoading()

        fun dismissLoading()
    }
}
