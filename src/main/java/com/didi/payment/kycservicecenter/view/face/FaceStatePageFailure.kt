/*
 * Shows the failure state of the face check as a ConstraintLayout page. bindData fills the title,
 * subtitle and image from a KycCheckResp, and the two buttons report to a FaceStateFailListener.
 * Whenever the response carries a toast message, the retry button shows that message instead of
 * retrying.
 */
package com.didi.payment.kycservicecenter.view.face

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.widget.WalletToastNew
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycCheckResp
import com.didi.payment.kycservicecenter.net.resp.RotationData
import com.didi.payment.kycservicecenter.utils.KycOmegaUtil

class FaceStatePageFailure @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), FaceStatePage {

    /**
     * This block must stay above the findViewById properties. Initializers run in declaration
     * order, and those views exist only after inflation.
     */
    init {
        inflate(context, R.layout.kycsc_face_state_page_failure, this)
    }

    private val titleView: TextView = findViewById(R.id.face_fail_title)
    private val subTitleView: TextView = findViewById(R.id.face_fail_subTitle)
    private val imageView: ImageView = findViewById(R.id.iv_face_fail)
    private val exitButton: TextView = findViewById(R.id.face_fail_quit)
    private val againButton: TextView = findViewById(R.id.face_fail_again)

    // state
    private var data: RotationData? = null
    private var faceStateListener: FaceStateFailListener? = null

    init {
        exitButton.setOnClickListener {
            faceStateListener?.quit()
            KycOmegaUtil.fin_face_fail_intercept_ck(0)
        }
        againButton.click {
            // A non-empty toastMessage blocks retry: the message is shown and logged, and retry()
            // is not called.
            if (!data?.resultData?.toastMessage.isNullOrEmpty()) {
                WalletToastNew.showFailedMsg(context, data?.resultData?.toastMessage)
                KycOmegaUtil.tracKycPub("fin_face_fail_toast_sw", mutableMapOf(
                    "error_msg" to (data?.resultData?.toastMessage ?: "")
                ))
            } else {
                faceStateListener?.retry()
            }
            // Both buttons log the same event, with 0 for quit and 1 for again.
            KycOmegaUtil.fin_face_fail_intercept_ck(1)
        }
    }

    override fun enter() {
        KycOmegaUtil.tracKycPub("fin_face_fail_intercept_sw")
    }

    override fun exit() {
    }

    override fun <T : WBaseResp> bindData(t: T) {
        // Responses of any other type leave the page as it is.
        if (t !is KycCheckResp) return
        data = t.data
        // When the response holds no data, the views keep their earlier content.
        data?.let {
            titleView.text = data?.resultData?.title
            subTitleView.text = data?.resultData?.subTitle
            GlideUtils.with2load2into(context, data?.resultData?.iconUrl, imageView)
        }
    }

    override fun <Listener : FaceStateListener> addStateListener(l: Listener) {
        // A listener of any other type sets this field to null, so the buttons then call no
        // listener.
        faceStateListener = l as? FaceStateFailListener
    }
}
