package com.didi.payment.kycservice.platform

import android.app.Application
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.router.Request
import com.didi.drouter.router.Result
import com.didi.payment.kycservice.platform.fragment.KycResultViewModel

/**
 * The link into a new KYC flow (query "source" and "resource_id"): starts it as the result page's
 * retry does, a new task first, then the flow on it from the page on top.
 */
class KycEntryHandler : IRouterHandler {
    override fun handle(request: Request, result: Result) {
        KycPlatformStarter.kycSource = request.getString("source")
        KycPlatformStarter.kycResourceId = request.getString("resource_id")
        KycResultViewModel(DRouter.getContext() as Application)
            .tryStartKyc(KycPlatformStarter.kycSource, KycPlatformStarter.kycResourceId, null)
    }
}
