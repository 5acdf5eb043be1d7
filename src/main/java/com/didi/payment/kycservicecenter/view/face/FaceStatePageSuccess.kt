/*
 * Pairs enter with exit: enter schedules the finish call on this view SHOWN_MS later, and exit
 * removes it, so a page exited within 1.5 s does not call onFinish.
 */
package com.didi.payment.kycservicecenter.view.face

import android.content.Context
import android.widget.ImageView
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycCheckResp

/**
 * The face check's success page: shown for a moment, then its listener goes on.
 */
class FaceStatePageSuccess(context: Context) : FaceStateTextPage(context), FaceStatePage {
    private var listener: FaceStateSuccessListener? = null
    private val finish = Runnable { listener?.onFinish() }

    init {
        addView(ImageView(context).apply { setImageResource(R.drawable.kyc_face_success_icon) }, 0)
    }

    override fun enter() {
        postDelayed(finish, SHOWN_MS)
    }

    override fun exit() {
        removeCallbacks(finish)
    }

    override fun <T : WBaseResp> bindData(t: T) {
        // Only a KycCheckResp that has resultData changes the text; anything else leaves the text
        // as it was.
        val data = (t as? KycCheckResp)?.data?.resultData ?: return
        show(data.title, data.subTitle)
    }

    override fun <Listener : FaceStateListener> addStateListener(l: Listener) {
        // A listener of another kind is stored as null, and the timed finish then reaches no one.
        listener = l as? FaceStateSuccessListener
    }

    companion object {
        const val SHOWN_MS = 1500L
    }
}
