package com.didi.payment.kycservicecenter.view.face

import android.content.Context
import android.widget.ProgressBar
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp

/**
 * The waiting page while the face check runs: the upload's waiting copy and a spinner; its
 * listener is told when the wait ends.
 */
class FaceStatePageLoading(context: Context) : FaceStateTextPage(context), FaceStatePage {
    private var listener: FaceStateLoadingListener? = null

    init {
        addView(ProgressBar(context), 0)
    }

    override fun enter() {}

    override fun exit() {
        listener?.onFinish()
    }

    override fun <T : WBaseResp> bindData(t: T) {
        val data = (t as? KycFaceOcrUploadResp)?.data?.resultData ?: return
        show(data.title, data.subTitle)
    }

    override fun <Listener : FaceStateListener> addStateListener(l: Listener) {
        listener = l as? FaceStateLoadingListener
    }
}
