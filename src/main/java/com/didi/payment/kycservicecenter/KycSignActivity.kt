/*
 * Runs a multi-step KYC flow inside one activity. It reads a task id from the launching bundle and
 * asks the view model to load guide info. On success it registers itself and the intercept dialog
 * as state actions, so the view model can call the toXxxView callbacks; each callback swaps a
 * fragment into the container and advances the step bar. Check responses drive the face-result
 * dialog and page advancement. finish() builds a result bundle for the listener stored by
 * startActivity and clears the KycConstant fields this class fills in.
 */
package com.didi.payment.kycservicecenter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.didi.payment.base.service.kyc.KycSignListener
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.kycservicecenter.constant.KycExtraData
import com.didi.payment.kycservicecenter.net.resp.KycCheckResp
import com.didi.payment.kycservicecenter.net.resp.KycGuidesInfoResp
import com.didi.payment.kycservicecenter.net.resp.RotationData
import com.didi.payment.kycservicecenter.service.KycBackgroundListener
import com.didi.payment.kycservicecenter.service.KycLifecycleListener
import com.didi.payment.kycservicecenter.statecontrol.IStateAction
import com.didi.payment.kycservicecenter.statecontrol.StepInfo
import com.didi.payment.kycservicecenter.utils.InterceptDialog
import com.didi.payment.kycservicecenter.utils.KycConstant
import com.didi.payment.kycservicecenter.utils.KycOmegaUtil
import com.didi.payment.kycservicecenter.utils.KycSPUtil
import com.didi.payment.kycservicecenter.utils.KycUiUtil
import com.didi.payment.kycservicecenter.view.KycFaceFragment
import com.didi.payment.kycservicecenter.view.KycForm1Fragment
import com.didi.payment.kycservicecenter.view.KycForm2Fragment
import com.didi.payment.kycservicecenter.view.KycGuideFragment
import com.didi.payment.kycservicecenter.view.KycOcrFragment
import com.didi.payment.kycservicecenter.view.face.FaceState
import com.didi.payment.kycservicecenter.view.face.FaceStateDialogFragment
import com.didi.payment.kycservicecenter.view.face.FaceStateFailListener
import com.didi.payment.kycservicecenter.view.face.FaceStateSuccessListener
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.WalletTopNavigationBar
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.progressbar.StepProgressBar
import com.didi.sdk.apm.SystemUtils

/**
 * As an IStateAction, the view model decides which step comes next and calls back into the
 * matching toXxxView method.
 */
class KycSignActivity : WBaseActivity<KycSignVm>(), IStateAction {

    private lateinit var mStepView: StepProgressBar
    private lateinit var mFragmentContainer: RelativeLayout
    /**
     * Built in initView and registered as a state action once guide info loads; its showDialog
     * result decides whether a back press finishes directly.
     */
    private var mInterceptDialog: InterceptDialog? = null
    private lateinit var mTitleBar: WalletTopNavigationBar
    private lateinit var mProgressAnimView: LottieAnimationView
    private lateinit var mMarketTv: TextView
    private lateinit var mMainContainer: LinearLayout
    /**
     * Created on the first faceStateData emission and reused afterwards, so later states only
     * update the same dialog.
     */
    private var faceDialogFragment: FaceStateDialogFragment? = null

    /**
     * Reset on both create and new intent, then passed to exit tracking in finish as the session
     * start time.
     */
    private var createdTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUtils.hookOnlyFullscreenOpaque(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_kyc_sign)
        initView()
        // The view model must exist before subscribeUi, and parseData runs after it so the
        // loadData results are already observed.
        vm = ViewModelProvider(this).get(KycSignVm::class.java)
        subscribeUi(vm)
        parseData()
        createdTime = System.currentTimeMillis()
        KycOmegaUtil.fin_kyc_center_en("onCreate")
        // Registered here and removed in finish, so background tracking covers only the activity's
        // lifetime.
        KycLifecycleListener.setBackgroundListener(backgroundListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes parseData read the new bundle instead of the one from
        // the first launch.
        setIntent(intent)
        parseData()
        createdTime = System.currentTimeMillis()
        KycOmegaUtil.fin_kyc_center_en("onNewIntent")
    }

    override fun initStatusBar() {
        super.initStatusBar()
    }

    override fun getTitleBarView(): View? {
        return mTitleBar
    }

    private fun initView() {
        mTitleBar = findViewById(R.id.title_view)
        // The toolbar back button goes through the same closeKyc path as the system back key.
        mTitleBar.configBackBtn(-1, View.OnClickListener {
            closeKyc()
        })
        mStepView = findViewById(R.id.kyc_step_progress_view)
        mFragmentContainer = findViewById(R.id.kyc_center_fragment_container)
        mMainContainer = findViewById(R.id.kyc_local_container)
        mProgressAnimView = findViewById(R.id.market_lottie_icon)
        mMarketTv = findViewById(R.id.marketing_text)
        errViewContainer = findViewById(R.id.err_view_container)
        // Tapping the error view retries the guide-info request that failed.
        errViewContainer?.setOnClickListener {
            vm.loadData()
        }
        mInterceptDialog = InterceptDialog()
    }

    private fun parseData() {
        // finish() only requests closing and the method goes on; the second check keeps the rest
        // from running without an intent.
        if (intent == null) {
            finish()
        }
        if (intent != null) {
            // The bundle is the one startActivity puts under this key; a missing bundle or key
            // leaves the task id null, and the tracking id becomes an empty string.
            val bundle = intent.getBundleExtra("kyc_center_bundle")
            vm.mTaskId = bundle?.getString("task_id")
            KycConstant.omgTaskId = vm.mTaskId.orEmpty()
            vm.loadData()
        }
    }

    override fun subscribeUi(vm: KycSignVm) {
        super.subscribeUi(vm)
        // errno 0 marks success; any other value shows the server message and reveals the
        // tap-to-retry error view.
        vm.kycGuidesInfo.observe(this, { respData ->
            if (respData.errno == 0) {
                vm.addAction(this)
                mInterceptDialog?.let {
                    vm.addAction(it)
                }
                errViewContainer?.visibility = View.GONE
                // Missing fields fall back to empty strings, so the shared KycConstant values are
                // never null after a successful load.
                KycConstant.kycBusinessType = respData.data?.businessType ?: ""
                KycConstant.omgActivityId = respData.data?.activityId ?: ""
                KycConstant.omgActivityType = respData.data?.activityType ?: ""
                updateView(respData.data)
            } else {
                WalletToast.toastFail(this, respData?.errmsg)
                errViewContainer?.visibility = View.VISIBLE
            }
        })
        vm.checkResp.observe(this, { respData ->
            vm.isLoading.value = false
            respData?.data?.run {
                updateRotation(this, respData)
            }
        })
        // When top space is true, the title bar shows and the main container is pushed down by its
        // height.
        vm.topSpace.observe(this, {
            mTitleBar.visibility = if (it) View.VISIBLE else View.GONE
            updateMainContainer(it)
        })
        vm.finish.observe(this, {
            if (it) {
                finish()
            }
        })
        vm.faceStateData.observe(this, { info ->
            if (null == faceDialogFragment) {
                faceDialogFragment = FaceStateDialogFragment(this, info)
            } else {
                faceDialogFragment?.setState(info)
            }
            // The dialog is shown only from a LOADING state while hidden; other states just update
            // whatever the dialog already shows.
            if (null != faceDialogFragment && faceDialogFragment?.isShow() == false) {
                if (info.first == FaceState.LOADING) {
                    faceDialogFragment?.show(supportFragmentManager, "")
                }
            }
        })
    }

    private fun updateView(data: KycGuidesInfoResp.Data?) {
        data?.let {
            vm.addPageNavi(it)
            // A null progress count becomes 0, which also stops updateMainContainer from touching
            // the step bar and icon views.
            mStepView.length = it.progressCount ?: 0
            mInterceptDialog?.let { dialog ->
                dialog.setNeedShowQuestionDialog(it.needGuidanceQuestion)
                dialog.init(this, it.exitDetail, it.businessType)
            }
            vm.isMarketing = it.progressIconInfo?.isMarketing
            it.progressIconInfo?.run {
                // Any non-null icon info loads the same bundled animation; whether it plays
                // depends on isMarketing in configProgressBarIcon.
                mProgressAnimView.setAnimation("progress_packet_anim.json")
            }
            updateIconText(it.progressIconInfo)
            // A false result means no page could be shown, so the flow closes instead of leaving
            // an empty container.
            if (!vm.transNextPage()) {
                finish()
            }
        }
    }

    private fun updateRotation(r: RotationData, resp: KycCheckResp) {
        // With checkMax at 0 the result code is ignored: any visible face dialog is switched to
        // CONTINUE and dismissed, and the flow advances.
        if (vm.checkMax == 0) {
            if (null != faceDialogFragment && faceDialogFragment?.isShow() == true) {
                vm.faceStateData.value = Triple(FaceState.CONTINUE, null, null)
                faceDialogFragment?.dismiss()
            }
            goNext()
            return
        }
        // Result 1 is handled as failure and 2 as success, and null does nothing; any other code,
        // such as 0 or 3, asks the view model to check again with checkMax.
        when (r.result) {
            null -> {
            }
            1 -> {
                if (null != faceDialogFragment && faceDialogFragment?.isShow() == true) {
                    // Without result details there is nothing to show, so the dialog just closes
                    // and the user stays on the current step.
                    if (null == resp.data?.resultData) {
                        faceDialogFragment?.dismiss()
                    } else {
                        vm.faceStateData.value = Triple(FaceState.FAILURE, resp, object : FaceStateFailListener() {
                            override fun quit() {
                                finish()
                            }

                            // Retry only closes the dialog, so the user can redo the current step.
                            override fun retry() {
                                faceDialogFragment?.dismiss()
                            }
                        })
                    }
                } else {
                    // With no face dialog visible, a failure is reported only by a toast, and only
                    // if a message is present.
                    r.resultMsg?.let { resultMsg ->
                        WalletToast.toastFail(this, resultMsg)
                    }
                }
            }
            2 -> {
                if (null != faceDialogFragment && faceDialogFragment?.isShow() == true) {
                    // A success without details advances at once; with details, advancing waits
                    // until the success dialog reports onFinish.
                    if (null == resp.data?.resultData) {
                        faceDialogFragment?.dismiss()
                        goNext()
                    } else {
                        vm.faceStateData.value = Triple(FaceState.SUCCESS, resp, object : FaceStateSuccessListener {
                            override fun onFinish() {
                                faceDialogFragment?.dismiss()
                                goNext()
                            }
                        })
                    }
                } else {
                    goNext()
                }
            }
            else -> vm.stepCheck(vm.checkMax)
        }
    }

    private fun goNext(){
        // Shared by every advance path: when the view model has no next page, the activity
        // finishes.
        if (!vm.transNextPage()) {
            finish()
        }
    }

    override fun onBackPressed() {
        closeKyc()
    }

    /**
     * 点击返回按钮
     */
    private fun closeKyc() {
        KycOmegaUtil.tracKycCenterBackCk(vm.currentIdType)
        // false means no intercept dialog was shown, so the activity closes at once; when a dialog
        // is shown, closing is left to the dialog.
        if (mInterceptDialog?.showDialog() == false) {
            finish()
        }
    }

    override fun finish() {
        // Exit tracking reads the finish code before kycFinish runs and before KycConstant is
        // cleared below.
        KycOmegaUtil.fin_kyc_center_ex(createdTime, vm.finishCodeEnum.finishCode)
        vm.kycFinish()
        val bundle = Bundle()
        // -1 marks that no OCR choice was recorded; it is read before removeData clears
        // KycConstant.
        val ocrSelect = KycConstant.ocrSelect ?: -1

        bundle.putString("task_id", vm.mTaskId)
        bundle.putInt("kyc_callback_errno", vm.getCallbackCode(vm.finishCodeEnum))
        bundle.putInt("caf_choose_type", ocrSelect)
        // The extra data is JSON holding the CPF number, derived from the value stored under
        // "kyc_cpf" in preferences.
        bundle.putString("kyc_extra_data", GsonKtx.toJson(KycExtraData().apply {
            cpfNumber = KycUiUtil.getCpfNumber(KycSPUtil.getString("kyc_cpf", ""))
        }))
        KycConstant.removeData()
        // The listener lives in the companion, so this reports to whichever caller launched the
        // flow last; a null listener is skipped.
        mListener?.finish(bundle)
        KycLifecycleListener.removeBackgroundListener()
        super.finish()
    }

    private fun transToFragment(fragment: Fragment?) {
        if (fragment == null) return
        // replace drops the previous step's fragment, and commitAllowingStateLoss lets the swap go
        // through even after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.kyc_center_fragment_container, fragment, fragment.javaClass.simpleName).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand so that fragments, including nested child fragments,
        // receive activity results.
        reqFragment(requestCode, resultCode, data)
    }

    private fun reqFragment(requestCode: Int, resultCode: Int, data: Intent?) {
        for (i in 0 until supportFragmentManager.fragments.size) {
            val fragment = supportFragmentManager.fragments.get(i)
            handleResult(fragment, requestCode, resultCode, data)
        }
    }

    /**
     * Depth-first: each fragment gets the result before its children, then the walk recurses
     * through every child fragment manager.
     */
    private fun handleResult(fragment: Fragment?, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment?.onActivityResult(requestCode, resultCode, data)
        val fragments = fragment?.childFragmentManager?.fragments
        fragments?.forEach {
            if (it != null) {
                handleResult(it, requestCode, resultCode, data)
            }
        }
    }

    /**
     * The guide step is the only one laid out without top space, which also hides the step bar and
     * marketing views.
     */
    override fun toGuidView(source: Int, v: StepInfo) {
        v.fragment = KycGuideFragment.newInstance()
        updateMainContainer(false)
        transView(v)
    }

    override fun toForm1View(source: Int, v: StepInfo) {
        v.fragment = KycForm1Fragment.newInstance()
        updateMainContainer()
        transView(v)
    }

    override fun toForm2View(source: Int, v: StepInfo) {
        v.fragment = KycForm2Fragment.newInstance()
        updateMainContainer()
        transView(v)
    }

    override fun toFaceView(source: Int, v: StepInfo) {
        v.fragment = KycFaceFragment.newInstance()
        updateMainContainer()
        transView(v)
    }

    override fun toOcrView(source: Int, v: StepInfo) {
        v.fragment = KycOcrFragment.newInstance()
        updateMainContainer()
        transView(v)
    }

    private fun transView(v: StepInfo) {
        // The id type is kept both in KycConstant, for tracking and background reports, and on the
        // view model, for back-button tracking.
        KycConstant.currentIdType = v.idType
        vm.currentIdType = v.idType
        mStepView.startProgressAnimation(v.stepType)
        transToFragment(v.fragment)
    }

    private fun updateMainContainer(hasSpace: Boolean = true) {
        // This value is the top margin: the title bar height when space is wanted, else 0; before
        // layout the height may still be 0.
        val width: Int = if (hasSpace) mTitleBar.height else 0
        var lp = mMainContainer.layoutParams
        // An explicit null check, whose message matches a failed cast, precedes the cast to
        // RelativeLayout params.
        if (lp == null) {
            throw NullPointerException("null cannot be cast to non-null type android.widget.RelativeLayout.LayoutParams")
        }
        lp = lp as RelativeLayout.LayoutParams
        lp.setMargins(0, width, 0, 0)
        mMainContainer.layoutParams = lp
        // The step bar is reset only when guide info gave a positive progress count.
        if (mStepView.length > 0) {
            resetStepView(hasSpace, width)
        }
    }

    private fun resetStepView(hasSpace: Boolean, topHeight: Int) {
        mStepView.visibility = if (hasSpace) View.VISIBLE else View.GONE
        mProgressAnimView.visibility = if (hasSpace) View.VISIBLE else View.GONE
        mMarketTv.visibility = if (!hasSpace) View.GONE else View.VISIBLE
        if (hasSpace) {
            // The icon is positioned only when it is visible, since its margin depends on the step
            // bar's layout.
            configProgressBarIcon(topHeight)
        }
    }

    /**
     * 营销活动 progressAnim 上 文本相关处理
     */
    private fun updateIconText(iconInfo: KycGuidesInfoResp.ProgressIconInfo?) {
        iconInfo?.run {
            if (!rewardText.isNullOrEmpty()) {
                mMarketTv.text = rewardText
            }
            rewardTextBg?.let {
                mMarketTv.background = GradientDrawable().apply {
                    // parseColor throws IllegalArgumentException for a string it cannot parse, so
                    // the server must send a valid color.
                    setColor(Color.parseColor(it))
                    cornerRadius = 12.0f.dp2px()
                }
            }
            rewardTextColor?.let {
                mMarketTv.setTextColor(Color.parseColor(it))
            }
        }
    }

    private fun configProgressBarIcon(topHeight: Int) {
        // Posted so that it runs after layout, when mStepView.bottom is known; for example,
        // topHeight 56, bottom 40 and 43dp at density 1 give a top margin of 53px.
        mProgressAnimView.post {
            var lp = mProgressAnimView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.widget.RelativeLayout.LayoutParams")
            lp = lp as RelativeLayout.LayoutParams
            lp.setMargins(lp.leftMargin, topHeight + mStepView.bottom - UIUtil.dp2px(43f), UIUtil.dp2px(19f), lp.bottomMargin)
            mProgressAnimView.layoutParams = lp
        }
        // Runs once the step bar reports it has loaded, and plays only when the guide info marked
        // the step as marketing.
        mStepView.setLoadedCallback(Runnable {
            if (vm.isMarketing == true) {
                // false lets each scale keep its own interpolator; fillAfter keeps the final
                // state.
                val set = AnimationSet(false)
                set.fillAfter = true
                // Grows the text to 109% about its center over 200 ms; the second scale starts at
                // 200 ms and bounces it back to full size.
                val scale1 = ScaleAnimation(1.0f, 1.09f, 1.0f, 1.09f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scale1.duration = 200
                scale1.fillAfter = true
                set.addAnimation(scale1)
                val scale2 = ScaleAnimation(1.09f, 1.0f, 1.09f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scale2.duration = 200
                scale2.fillAfter = true
                scale2.startOffset = 200
                scale2.interpolator = BounceInterpolator()
                set.addAnimation(scale2)
                mProgressAnimView.playAnimation()
                mMarketTv.startAnimation(set)
            }
        })
    }

    companion object {

        /**
         * Static, so it is shared by every instance; each startActivity call overwrites it, and
         * finish hands it the result bundle.
         */
        private var mListener: KycSignListener? = null

        @JvmStatic
        fun startActivity(activity: Activity, bundle: Bundle, listener: KycSignListener?) {
            val intent = Intent(activity, KycSignActivity::class.java)
            intent.putExtra("kyc_center_bundle", bundle)
            activity.startActivity(intent)
            mListener = listener
        }

        /**
         * Reports app backgrounding with the current id type and business type taken from the
         * shared KycConstant fields at the moment it fires.
         */
        private val backgroundListener = object : KycBackgroundListener {
            override fun onAppBackground() {
                KycOmegaUtil.tracKycPub("fin_loan_br_cashloan_switch_app_bt", mutableMapOf(
                        "scene" to KycConstant.currentIdType,
                        "sub_business_type" to KycConstant.kycBusinessType
                ))
            }
        }
    }
}
