/*
 * Registered through ServiceProvider as the ICurrentBusiness implementation, it reports whatever
 * SuperAppBusinessManager currently holds as the current business, unchanged and possibly null.
 */
package com.didiglobal.sa.biz.delegate

import com.didi.sdk.app.SuperAppBusinessManager
import com.didi.sdk.app.business.ICurrentBusiness
import com.didichuxing.foundation.spi.annotation.ServiceProvider

@ServiceProvider(value = [ICurrentBusiness::class])
class SaCurrentBusinessDelegate : ICurrentBusiness {
    override fun getCurrentBusiness(): String? {
        return SuperAppBusinessManager.getCurrentBusiness()
    }
}
