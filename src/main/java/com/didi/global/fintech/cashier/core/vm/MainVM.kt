/*
 * Keeps a refresh flag that getAndResetRefreshFlag clears on read, so a set flag is seen once, and
 * starts navigation to a URL through DRouter.
 */
package com.didi.global.fintech.cashier.core.vm

import androidx.lifecycle.ViewModel
import com.didi.drouter.api.DRouter

class MainVM : ViewModel() {

    private var needRefresh = false

    fun setRefreshFlag(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    fun getAndResetRefreshFlag(): Boolean {
        return needRefresh.also { needRefresh = false }
    }

    fun jumpUrl(url: String?) {
        DRouter.build(url).start()
    }

}
