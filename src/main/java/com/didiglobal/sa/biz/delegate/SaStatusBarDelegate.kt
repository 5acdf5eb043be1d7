/*
 * Serves the ISaStatusBarDelegate status bar height by measuring with AppUtils against the
 * application context, so no Activity has to be passed in.
 */
package com.didiglobal.sa.biz.delegate

import android.content.Context
import com.didi.sdk.app.DIDIApplication
import com.didi.sdk.app.business.ISaStatusBarDelegate
import com.didi.sdk.util.AppUtils
import com.didichuxing.foundation.spi.annotation.ServiceProvider

@ServiceProvider(ISaStatusBarDelegate::class)
class SaStatusBarDelegate : ISaStatusBarDelegate {
    override fun getStatusBarHeight(): Int {
        return AppUtils.getStatusBarHeight(DIDIApplication.getAppContext() as Context)
    }
}
