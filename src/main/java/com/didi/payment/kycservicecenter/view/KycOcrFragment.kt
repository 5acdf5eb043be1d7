/*
 * Runs the document-OCR step of the KYC flow: it loads a guide, lists the document channels, and
 * after a channel is picked and permission is granted it asks for a session token. When the token
 * arrives, it either shows a scan-guide overlay or starts the scanner through KycOcrCafCenter. The
 * scanner reports back through onActivityResult, which fills vm.uploadData and uploads it; a
 * successful upload hands progress to the activity-scoped KycSignVm. currentOcrType, written on
 * item click and read when the token arrives and on the guide button, links the asynchronous
 * steps, so a channel must be picked before the session request.
 */
package com.didi.payment.kycservicecenter.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.combateafraude.documentdetector.output.DocumentDetectorResult
import com.combateafraude.documentdetector.output.failure.AvailabilityReason
import com.combateafraude.documentdetector.output.failure.InvalidTokenReason
import com.combateafraude.documentdetector.output.failure.LibraryReason
import com.combateafraude.documentdetector.output.failure.NetworkReason
import com.combateafraude.documentdetector.output.failure.PermissionReason
import com.combateafraude.documentdetector.output.failure.SecurityReason
import com.combateafraude.documentdetector.output.failure.ServerReason
import com.combateafraude.documentdetector.output.failure.StorageReason
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseFragment
import com.didi.payment.commonsdk.utils.NViewUtils
import com.didi.payment.kycservicecenter.KycSignVm
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp
import com.didi.payment.kycservicecenter.net.resp.KycIdResp
import com.didi.payment.kycservicecenter.net.resp.KycOcrGuideResp
import com.didi.payment.kycservicecenter.utils.KycConstant
import com.didi.payment.kycservicecenter.utils.KycOcrCafCenter
import com.didi.payment.kycservicecenter.utils.KycOmegaUtil
import com.didi.payment.kycservicecenter.utils.KycUiUtil
import com.didi.payment.kycservicecenter.view.adapter.OcrGuidRecAdapter
import com.didi.payment.kycservicecenter.vm.KycOcrVM
import com.didi.payment.wallet_ui.WalletButton
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils

/**
 * Screen-level fragment whose vm (KycOcrVM) is only assigned in onViewCreated, so no member may
 * touch vm earlier.
 */
class KycOcrFragment : WBaseFragment<KycOcrVM>() {
    companion object {
        fun newInstance(): KycOcrFragment {
            return KycOcrFragment()
        }
    }

    /**
     * Channel type picked most recently, from 0 to 3 as mapped in doOcrCreate; while it is null,
     * the token observer and the guide button start no scan.
     */
    private var currentOcrType: Int? = null

    /**
     * Built in initView only while an activity is attached; if it is null, scans are not started
     * and detector results are ignored.
     */
    private var mCafCenter: KycOcrCafCenter? = null

    private lateinit var mTitleView: TextView

    private lateinit var mTitleIcon: ImageView

    private lateinit var mOcrRecView: RecyclerView

    /**
     * Guide overlay views; the overlay is shown by the token observer and hidden by closeGuid.
     */
    private lateinit var mOcrScanGuidView: View
    private lateinit var mOcrScanGuidBack: View
    private lateinit var mOcrScanGuidImage: ImageView
    private lateinit var mOcrScanGuidTitle: TextView
    private lateinit var mOcrScanGuidButton: WalletButton

    /**
     * Activity-scoped view model shared with the host; this fragment writes its loading and
     * topSpace values and calls stepCheck after upload.
     */
    private lateinit var mainVm: KycSignVm

    /**
     * True only when the guide response carried a non-blank image; decides whether the overlay
     * comes before scanning.
     */
    private var showGuid = false
    /**
     * Copied from mainVm in parseData and passed to both getSessionId and uploadOcrData.
     */
    var idType = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kyc_ocr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only while attached to an activity; mainVm comes from the activity store and
        // vm from this fragment's own store.
        activity?.let {
            mainVm = ViewModelProvider(it).get(KycSignVm::class.java)
            vm = ViewModelProvider(this).get(KycOcrVM::class.java)
            subscribeUi(vm)
            initView(view)
            parseData()
            KycOmegaUtil.tracKycPub("fin_full_kyc_document_choose_sw")
        }
    }

    /**
     * mTaskId is copied before loadData so the guide request runs with the shared task id.
     */
    private fun parseData() {
        idType = mainVm.currentIdType
        vm.mTaskId = mainVm.mTaskId
        vm.loadData()
    }

    /**
     * Overlay children are looked up inside the overlay view; its back arrow closes the overlay
     * without starting a scan.
     */
    private fun initView(view: View) {
        activity?.let {
            mCafCenter = KycOcrCafCenter(it)
        }
        mTitleView = view.findViewById(R.id.form_title_view)
        mTitleIcon = view.findViewById(R.id.form_title_image)
        mOcrRecView = view.findViewById(R.id.kcy_ocr_recycler_view)
        mOcrScanGuidView = view.findViewById(R.id.kyc_ocr_scan_guid_main_view)
        mOcrScanGuidBack = view.findViewById(R.id.kyc_ocr_scan_nav_back_view)
        mOcrScanGuidImage = mOcrScanGuidView.findViewById(R.id.kyc_ocr_scan_guid_image_view)
        mOcrScanGuidTitle = mOcrScanGuidView.findViewById(R.id.kyc_ocr_scan_guide_title_view)
        mOcrScanGuidButton = mOcrScanGuidView.findViewById(R.id.kyc_ocr_scan_guide_next_btn)
        mOcrScanGuidBack.setOnClickListener {
            closeGuid()
        }
    }

    /**
     * Null data leaves the title text null, hides the icon, builds no list, sets showGuid false
     * and blanks the explanation and button text.
     */
    private fun updateView(kycGuidData: KycOcrGuideResp.Data?) {
        KycUiUtil.setTextLightItalic(mTitleView, kycGuidData?.title)
        if (kycGuidData?.icon.isNullOrBlank()) {
            mTitleIcon.visibility = View.GONE
        }
        kycGuidData?.icon?.let {
            activity?.let { it1 ->
                GlideUtils.with2load2into(it1, it, mTitleIcon)
            }
        }
        kycGuidData?.channelList?.let {
            updateRecView(it)
        }

        // For example, image "" gives showGuid false, so the token observer starts the scan
        // directly.
        showGuid = !kycGuidData?.image.isNullOrBlank()
        kycGuidData?.image?.let {
            activity?.let { it1 ->
                GlideUtils.with2load2into(it1, it, mOcrScanGuidImage)
            }
        }
        val explanation = kycGuidData?.explanation ?: ""
        NViewUtils.setText2HighLight(mOcrScanGuidTitle, explanation, -1, resources.getColor(R.color.color_999999))

        mOcrScanGuidButton.text = kycGuidData?.buttonTitle ?: ""
        // The button hides the overlay and then starts the scanner for the channel picked earlier.
        mOcrScanGuidButton.click {
            closeGuid()
            currentOcrType?.let { doOcrCreate(it) }

            KycOmegaUtil.tracKycPub("fin_full_kyc_document_guide_ck")
        }
    }

    /**
     * Builds a vertical list; a click records the type in currentOcrType and
     * KycConstant.ocrSelect, then runs the permission dialog, whose grant requests the session
     * that kycIdData later delivers.
     */
    private fun updateRecView(channelList: java.util.ArrayList<KycOcrGuideResp.Channel>) {
        context?.let { context ->
            val layout = LinearLayoutManager(context)
            layout.orientation = LinearLayoutManager.VERTICAL
            mOcrRecView.layoutManager = layout

            val adapter = OcrGuidRecAdapter(context, channelList, object : OcrGuidRecAdapter.OnRecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    activity?.let { act ->
                        channelList[position].type?.let {
                            currentOcrType = it
                            KycConstant.ocrSelect = it
                            KycUiUtil.checkPermissionDialog(act, object : KycUiUtil.PermissionListener {
                                override fun access() {
                                    vm.getSessionId(idType)
                                }

                                // A refusal keeps the recorded type but requests no session, so
                                // nothing further happens.
                                override fun reject() {

                                }
                            }, it)


                            //打点
                            when (it) {
                                // Tracking shifts the type by one, so type 2 is reported as 3;
                                // types outside 0–3 are not tracked.
                                0 -> KycOmegaUtil.fin_full_kyc_document_choose_ck(1)
                                1 -> KycOmegaUtil.fin_full_kyc_document_choose_ck(2)
                                2 -> KycOmegaUtil.fin_full_kyc_document_choose_ck(3)
                                3 -> KycOmegaUtil.fin_full_kyc_document_choose_ck(4)
                            }
                        }
                    }
                }

            })
            mOcrRecView.adapter = adapter
        }
    }


    override fun subscribeUi(vm: KycOcrVM) {
        super.subscribeUi(vm)
        // Forwards this view model's loading flag to the shared one, with null becoming false.
        vm.isLoading().observe(viewLifecycleOwner, Observer {
            mainVm.isLoading().value = it ?: false
        })
        vm.error.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                showToast(getString(R.string.Others_APP_exception))
            }
        })

        // A non-zero errno opens the retry drawer, which calls loadData again.
        vm.kycOcrGuide.observe(viewLifecycleOwner, Observer {
            if (it.errno == 0) {
                updateView(it.data)
            } else {
                showRetry()
            }
        })

        // The token path: a missing token shows a toast and stops, and otherwise the token and
        // session id are handed to the scanner center.
        vm.kycIdData.observe(viewLifecycleOwner, Observer {
            if (it.errno == 0) {
                if (it.data?.token == null) {
                    showToast(getString(R.string.Others_APP_exception))
                    return@Observer
                }
                it.data?.token?.let { token ->
                    mCafCenter?.MOBILE_TOKEN = token
                    // Without a session id, a fixed literal is used as PERSON_ID.
                    val sessionId = it.data?.sessionId ?: "didi"
                    mCafCenter?.PERSON_ID = sessionId
                    //有引导图且不是电子驾照时先展示引导页，否则直接拉起扫描
                    val show = if (showGuid && currentOcrType != 3) {
                        // topSpace stays false while the overlay is up; closeGuid sets it back to
                        // true.
                        mainVm.topSpace.value = false
                        KycOmegaUtil.tracKycPub("fin_full_kyc_document_guide_sw")
                        View.VISIBLE
                    } else {
                        currentOcrType?.let { doOcrCreate(it) }
                        View.GONE
                    }
                    mOcrScanGuidView.visibility = show
                }
            } else {
                showToast(it.errmsg)
            }
        })

        // Only errno 0 with non-null data advances the flow; times defaults to 0 when absent.
        vm.kycOcrUpload.observe(viewLifecycleOwner, Observer {
            if (it.errno == 0) {
                it.data?.let {
                    mainVm.isLoading().value = true
                    mainVm.stepCheck(it.times ?: 0)
                }
            } else {
                showToast(it.errmsg)
            }

        })
    }

    /**
     * Picks the detector flow and records imgType, which later uploads and tracking carry. Other
     * types, or a null center, do nothing and leave imgType unchanged.
     */
    private fun doOcrCreate(ocrType: Int) {
        mCafCenter?.let {
            when (ocrType) {
                0 -> {
                    //证件扫描（CNH）
                    it.documentDetector(it.CNH_FLOW)
                    vm.uploadData.imgType = 0
                }
                1 -> {
                    //证件扫描（RG）
                    it.documentDetector(it.RG_FLOW)
                    vm.uploadData.imgType = 1
                }
                2 -> {
                    //证件扫描（RNE）
                    it.documentDetector(it.RNE_FLOW)
                    vm.uploadData.imgType= 2
                }
                3 -> {
                    //电子驾照流程
                    it.digitalDetector(it.CNH_FULL)
                    vm.uploadData.imgType= 3
                }
            }
        }
    }


    override fun getTitleBarView(): View? {
        return null
    }

    /**
     * Only RESULT_OK with data and the detector request code reaches the upload. Any other non-OK
     * result, including cancel, sets errCode to "102" and uploads nothing, while the closing
     * tracking call runs in every case with the current errCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //拍照结果回调回处理
        if (resultCode == Activity.RESULT_OK && data != null) {
            mCafCenter?.run {
                //拍照证件
                if (requestCode == mCafCenter?.DOCUMENT_DETECTOR_CODE) {
                    //拍照回调
                    val documentDetectorResult = data.getSerializableExtra("DocumentDetectorResult") as DocumentDetectorResult?
                    if (documentDetectorResult != null) {
                        postDocumentDetector(documentDetectorResult)
                    } else {
                        // A result with no detector extra still uploads, so the server receives
                        // the "NoData" code.
                        vm.uploadData.errCode = "NoData"
                        //统计拍照回调结果，text值为cancel
                        KycOmegaUtil.fin_primary_kyc_face_verification_result_bt(0, "cancel",vm.uploadData.imgType.toString())
                        KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en("NoData","",vm.uploadData.imgType.toString())

                        vm.uploadOcrData(idType)
                    }
                }
            }
        } else {

            vm.uploadData.errCode = "102"
            //统计用户点击取消
            KycOmegaUtil.fin_primary_kyc_face_verification_result_bt(0, "cancel",vm.uploadData.imgType.toString())

        }
        KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,"",vm.uploadData.imgType.toString())
    }

    /**
     * On success, the captures fill the images and file type; on failure, errCode names the
     * failure class. The upload at the end runs in both cases.
     */
    private fun postDocumentDetector(documentDetectorResult: DocumentDetectorResult) {
        if (documentDetectorResult.sdkFailure == null) {
            //成功时写入拍照数据
            if (!documentDetectorResult.captures.isNullOrEmpty()) {

                // The back image starts as the first capture and is replaced only when exactly two
                // captures exist; a null capture or url is stored as the text "null".
                vm.uploadData.frontImage = documentDetectorResult.captures[0]?.imageUrl.toString()
                vm.uploadData.backImage = documentDetectorResult.captures[0]?.imageUrl.toString()
                documentDetectorResult.captures[0]?.imagePath?.let {
                    if (it.isNotBlank()) {
                        // Takes the text after the last dot, so "/x/doc.jpg" gives "jpg"; a path
                        // with no dot gives the whole path, since lastIndexOf returns -1.
                        vm.uploadData.picType = it.substring(it.lastIndexOf(".") + 1)
                    }
                }
                if (documentDetectorResult.captures.size == 2) {
                    vm.uploadData.backImage = documentDetectorResult.captures[1]?.imageUrl.toString()
                }
                vm.uploadData.errCode = "0"
                //统计拍照回调结果
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en("0","",vm.uploadData.imgType.toString())
            }

        } else {
            val reason = documentDetectorResult.sdkFailure
            if (reason is InvalidTokenReason) {
                vm.uploadData.errCode = "InvalidTokenReason"
                //统计拍照回调错误
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,"",vm.uploadData.imgType.toString())
            } else if (reason is PermissionReason) {
                vm.uploadData.errCode = "PermissionReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,reason.message,vm.uploadData.imgType.toString())
            } else if (reason is AvailabilityReason) {
                vm.uploadData.errCode = "AvailabilityReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,"",vm.uploadData.imgType.toString())

            } else if (reason is NetworkReason) {
                vm.uploadData.errCode = "NetworkReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,"",vm.uploadData.imgType.toString())

            } else if (reason is ServerReason) {
                vm.uploadData.errCode = "ServerReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,reason.message,vm.uploadData.imgType.toString())

            } else if (reason is StorageReason) {
                vm.uploadData.errCode = "StorageReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,"",vm.uploadData.imgType.toString())

            } else if (reason is LibraryReason) {
                vm.uploadData.errCode = "LibraryReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,reason.message,vm.uploadData.imgType.toString())

            } else if (reason is SecurityReason) {
                vm.uploadData.errCode = "SecurityReason"
                KycOmegaUtil.fin_kyc_center_ocr_callback_feild_en(vm.uploadData.errCode,reason.message,vm.uploadData.imgType.toString())

                // Only the "Error 300" message opens the settings dialog; every other message adds
                // no UI.
                when (reason.message) {
                    "Error 300" -> {
                        //权限没开启
                        showSettingError()
                    }
                    "Error 500" -> {

                    }
                }
            }
        }

        // Uploads after every outcome, so failure codes reach the server too.
        vm.uploadOcrData(idType)

        //统计拍照回调的结果
        KycOmegaUtil.fin_primary_kyc_face_verification_result_bt(0, vm.uploadData.errCode, vm.uploadData.imgType.toString())

    }

    private fun showToast(s: String) {
        context?.let { WalletToast.toastFail(it, s) }
    }

    /**
     * Offers a retry that reloads the guide and dismisses the drawer; the show and the click each
     * get their own tracking.
     */
    private fun showRetry() {
        activity?.let {
            val dialog = WalletDialog.createDrawer(it, false)
            val builder = WalletDrawerContent.Builder()
            builder.setTitle(getString(R.string.uikit_lightning_retry))
            builder.setFirstBtnText(getString(R.string.button_next))
            builder.setFirstClickListener {
                vm.loadData()
                KycOmegaUtil.fin_ocr_facr_retry_ck(0)
                dialog.dismiss()

            }
            dialog.setContentView(builder.build(it))
            SystemUtils.showDialog(dialog)
            KycOmegaUtil.fin_ocr_facr_retry_sw(0)
        }
    }

    /**
     * Informational only: its single button just dismisses.
     */
    private fun showSettingError() {
        activity?.let {
            val dialog = WalletDialog.createDrawer(it, false)
            val builder = WalletDrawerContent.Builder()
            builder.setTitle(getString(R.string.wallet_dpay_face_error_title))
            builder.setContent(getString(R.string.wallet_dpay_permission_error))
            builder.setFirstBtnText(getString(R.string.button_next))
            builder.setFirstClickListener {
                dialog.dismiss()

            }
            dialog.setContentView(builder.build(it))
            SystemUtils.showDialog(dialog)
        }
    }

    /**
     * Hides the overlay and restores topSpace; it does not start a scan by itself.
     */
    private fun closeGuid() {
        mainVm.topSpace.value = true
        mOcrScanGuidView.visibility = View.GONE
    }

    /**
     * While the overlay is visible, back closes it and is consumed, returning the user to the list
     * without scanning.
     */
    override fun onBackKeyPressed(): Boolean {
        //引导页时
        if (mOcrScanGuidView.visibility == View.VISIBLE) {
            closeGuid()
            return true
        }
        return super.onBackKeyPressed()
    }
}
