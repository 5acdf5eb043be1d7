/*
 * Shows one face-verification state page at a time inside a dialog that ignores the back key.
 * bindState exits the current page, builds the page for the new FaceState, attaches it to the
 * container, and passes it the response and listener. It then calls enter. The container exists
 * only after onViewCreated, so a state set earlier creates a page without attaching it.
 */
package com.didi.payment.kycservicecenter.view.face

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.kycservicecenter.R

/**
 * The optional initial state is applied in onViewCreated; later states come through setState.
 * A copy that the system restores has neither, so it closes: the activity shows a new one from
 * its view model's state.
 */
class FaceStateDialogFragment(
    private val mContext: Context? = null,
    private var faceStateData: Triple<FaceState, WBaseResp?, FaceStateListener?>? = null
) : DialogFragment() {

    private var faceStateViewContainer :FrameLayout ?= null

    private var faceStatePage: FaceStatePage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 屏蔽返回键
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return inflater.inflate(R.layout.kycsc_face_state_dialog_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here.
        setStyle(STYLE_NO_TITLE, R.style.KycFaceStateDialogFragment)
        if (mContext == null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        this.faceStateViewContainer = root.findViewById(R.id.cl_face_state_view_container)
        bindState(faceStateData?.first, faceStateData?.second, faceStateData?.third)
    }

    fun setState(faceStateData: Triple<FaceState, WBaseResp?, FaceStateListener?>) {
        bindState(faceStateData.first, faceStateData.second, faceStateData.third)
    }

    private fun bindState(face: FaceState?, data: WBaseResp?, faceStateListener: FaceStateListener? = null) {
        if (face == null || mContext == null) return

        // The outgoing page's exit runs before it is replaced. CONTINUE maps to no page, so every
        // step after this one does nothing.
        faceStatePage?.exit()

        faceStatePage = when (face) {
            FaceState.LOADING -> FaceStatePageLoading(mContext)
            FaceState.SUCCESS -> FaceStatePageSuccess(mContext)
            FaceState.FAILURE -> FaceStatePageFailure(mContext)
            else -> null
        }
        faceStatePage?.apply {
            // Inside apply the receiver is the page, but bindStateView resolves to the fragment's
            // own method.
            bindStateView()
        }
        data?.let { faceStatePage?.bindData(it) }
        faceStateListener?.let { faceStatePage?.addStateListener(it) }
        faceStatePage?.enter()
    }

    private fun bindStateView() {
        this.faceStateViewContainer?.removeAllViews()
        // Only pages that are Views get attached, and the container holds at most one page.
        if (faceStatePage is View)this.faceStateViewContainer?.addView(faceStatePage as View)
    }

    fun isShow(): Boolean {
        return (dialog != null && dialog?.isShowing == true)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isShow()) return
        super.show(manager, tag)
    }


    override fun dismiss() {
        // Skips super.dismiss() when the dialog is not showing and no fragment manager is
        // attached, for example before show().
        if (isShow() || fragmentManager != null) super.dismiss()
    }
}
