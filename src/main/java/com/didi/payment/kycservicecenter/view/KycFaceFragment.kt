/*
 * Shows the face-verification guide step of a KYC flow and starts face recognition from it.
 * KycFaceVM loads the guide content, which fills the title, icon, image and highlighted subtitle,
 * and enables the next button only when a non-blank biz code arrives. Tapping next asks KycFaceVM
 * for a face session. A non-blank session id starts DiFace recognition, and the result is uploaded
 * unless its code is 102. Upload responses go to the activity-scoped KycSignVm, which shares
 * loading state, task id, id type and face state with the host and runs the step check.
 */
package com.didi.payment.kycservicecenter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.widget.DoubleCheckOnClickListener
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseFragment
import com.didi.payment.commonsdk.utils.NViewUtils
import com.didi.payment.kycservicecenter.KycSignVm
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycFaceGuideResp
import com.didi.payment.kycservicecenter.utils.KycOmegaUtil
import com.didi.payment.kycservicecenter.utils.KycUiUtil
import com.didi.payment.kycservicecenter.view.face.FaceState
import com.didi.payment.kycservicecenter.view.face.FaceStateLoadingListener
import com.didi.payment.kycservicecenter.vm.KycFaceVM
import com.didi.payment.wallet_ui.WalletButton
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceParam

/**
 * Description:人脸引导界面
 **/
class KycFaceFragment : WBaseFragment<KycFaceVM>() {

    private lateinit var mGuidIcon: ImageView
    private lateinit var mGuideSubTitle: TextView
    private lateinit var mNextBtn: WalletButton
    private lateinit var mTitleIcon: ImageView
    private lateinit var mTitleView: TextView
    /**
     * Scoped to the activity, so the task id and id type come from the earlier steps. Loading and
     * face-state updates written here reach the host.
     */
    internal lateinit var mainVm: KycSignVm
    /**
     * Copied from mainVm in parseData and sent with both the face-id request and the upload.
     */
    private var idType: String = ""
    /**
     * Stays empty until guide data brings a non-blank code. Until then updateNextBtn keeps the
     * button disabled, so a click cannot send the empty value.
     */
    private var bizCode: String = ""

    companion object {
        fun newInstance(): KycFaceFragment {
            return KycFaceFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kyc_face, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity the shared KycSignVm cannot be obtained, so nothing is set up.
        activity ?: return
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            mainVm = ViewModelProvider(fragmentActivity).get(KycSignVm::class.java)
            // This one is scoped to the fragment, unlike mainVm, so its request state does not
            // outlive this screen.
            vm = ViewModelProvider(this).get(KycFaceVM::class.java)
            subscribeUi(vm)
            initView(view)
            // Runs after the observers and views are in place, so the guide response always has
            // views to fill.
            parseData()
            KycOmegaUtil.tracKycPub("fin_primary_kyc_face_verification_guidance_sw")
        }
    }

    private fun parseData() {
        idType = mainVm.currentIdType
        // The task id must be copied before loadData so that the guide request carries it.
        vm.mTaskId = mainVm.mTaskId
        vm.loadData()
    }

    private fun initView(view: View) {
        mTitleView = view.findViewById(R.id.form_title_view)
        mTitleIcon = view.findViewById(R.id.form_title_image)
        mNextBtn = view.findViewById(R.id.kyc_face_next_btn)
        mNextBtn.click {
            vm.getFaceId(bizCode, idType)
            KycOmegaUtil.fin_primary_kyc_face_verification_guidance_ck(1)
        }
        mGuidIcon = view.findViewById(R.id.kyc_face_guid_icon)
        mGuideSubTitle = view.findViewById(R.id.kyc_face_guid_subtitle)
    }

    private fun updateNextBtn(code: String?) {
        // For example, a code of "" or "  " disables the button, while "12" enables it and is
        // stored. A null code disables the button and leaves bizCode unchanged.
        mNextBtn.isEnabled = !code.isNullOrBlank()
        code ?: return
        bizCode = code
    }

    private fun updateView(kycGuidData: KycFaceGuideResp.Data?) {
        // With null data the views keep whatever they showed before.
        kycGuidData ?: return
        KycUiUtil.setTextLightItalic(mTitleView, kycGuidData.title)
        // The icon is only hidden here and never made visible again, so a later load that does
        // have an icon will not show it.
        if (kycGuidData.icon.isNullOrBlank()) {
            mTitleIcon.visibility = View.GONE
        }
        // 加载标题图标和引导图片
        activity?.let { ctx ->
            kycGuidData.icon?.let { GlideUtils.with2load2into(ctx, it, mTitleIcon) }
            kycGuidData.image?.let { GlideUtils.with2load2into(ctx, it, mGuidIcon) }
        }
        NViewUtils.setText2HighLight(mGuideSubTitle,
                kycGuidData.subTitle,
                resources.getColor(R.color.color_F8DF72),
                resources.getColor(R.color.color_F8DF72_3))
        mNextBtn.setText(kycGuidData.buttonTitle)
        updateNextBtn(kycGuidData.bizCode)
    }

    override fun subscribeUi(vm: KycFaceVM) {
        super.subscribeUi(vm)
        vm.isLoading().observe(viewLifecycleOwner) {
            // Mirrors this screen's loading state into the shared view model, with null treated as
            // not loading.
            mainVm.isLoading().value = it ?: false
        }
        vm.error.observe(viewLifecycleOwner) {
            if (it && context != null) {
                WalletToast.toastFail(context, getString(R.string.global_loadfail_toast))
            }
        }
        vm.kycFaceGuide.observe(viewLifecycleOwner) {
            if (it.errno == 0) {
                updateView(it.data)
            } else {
                // A non-zero errno opens a retry drawer instead of filling the views.
                showRetry()
            }
        }
        vm.kycFaceId.observe(viewLifecycleOwner) { face ->
            if (face.errno == 0) {
                // A successful response without a usable session id only shows a toast, and
                // recognition does not start.
                if (face.data?.sessionId.isNullOrBlank() && context != null) {
                    WalletToast.toastFail(context, getString(R.string.global_loadfail_toast))
                }
                face.data?.sessionId?.takeIf { it.isNotBlank() }?.let { s ->
                    doFaceCreate(bizCode, s)
                }
            } else {
                context?.let {
                    WalletToast.toastFail(it, face.errmsg)
                }
            }
        }
        vm.kycFaceUpload.observe(viewLifecycleOwner) { result ->
            val data = result.data
            val delayTime = data?.times
            // The LOADING face state is published only when resultData is present and times is
            // positive. Its listener logs the check response's log data when the waiting finishes.
            if (data?.resultData != null && delayTime != null && delayTime > 0) {
                mainVm.faceStateData.value = Triple(FaceState.LOADING, result, object : FaceStateLoadingListener() {
                    override fun onFinish() {
                        val trackMap: MutableMap<String, Any> = mutableMapOf()
                        trackMap.put("result_status", mainVm.checkResp.value?.data?.resultData?.logData.toString())
                        KycOmegaUtil.tracKycPub("fin_face_waiting_ex", trackMap)
                    }
                })
            }
            if (result.errno == 0) {
                mainVm.isLoading().value = true
                // On success the shared loading flag is turned on and stepCheck runs with times,
                // where a missing value becomes 0, and with the delay time.
                mainVm.stepCheck(data?.times ?: 0, data?.delayTime)
            } else {
                context?.let {
                    WalletToast.toastFail(it, result.errmsg)
                }
            }
        }
    }

    /**
     * 启动人脸识别，结果码不是 102 时上传识别结果
     */
    private fun doFaceCreate(bizCode: String, sessionId: String) {
        val faceParam = DiFaceParam()
        // A blank code becomes 0. A non-numeric code makes toInt throw NumberFormatException.
        faceParam.bizCode = if (bizCode.isNotBlank()) {
            bizCode.toInt()
        } else 0
        faceParam.sessionId = sessionId
        // The session token is read from the activity's base parameters.
        faceParam.token = PayBaseParamUtil.getStringParam(activity, "token")
        DiFace.startFaceRecognition(faceParam) { result ->
            if (result.code != 102) {
                vm.uploadData(idType, sessionId, result.code, mainVm.kycGuidesInfo.value?.data?.identityLevel)
            }
            KycOmegaUtil.fin_primary_kyc_face_verification_result_bt(1, result.code.toString())
        }
    }

    private fun showRetry() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val dialog = WalletDialog.createDrawer(fragmentActivity, false)
            val contentBuilder = WalletDrawerContent.Builder()
            contentBuilder.setTitle(getString(R.string.global_network_error_title))
            contentBuilder.setFirstBtnText(getString(R.string.global_retry_text))
            // Retry reloads the guide data, records the click and closes the drawer.
            contentBuilder.setFirstClickListener(object : DoubleCheckOnClickListener() {
                override fun doClick(p0: View?) {
                    vm.loadData()
                    KycOmegaUtil.fin_ocr_facr_retry_ck(1)
                    dialog.dismiss()
                }
            })
            dialog.setContentView(contentBuilder.build(fragmentActivity))
            SystemUtils.showDialog(dialog)
            // Records that the retry drawer was shown.
            KycOmegaUtil.fin_ocr_facr_retry_sw(1)
        }
    }

    override fun getTitleBarView(): View? {
        // Returns null, so this fragment adds no title bar view of its own.
        return null
    }

}
