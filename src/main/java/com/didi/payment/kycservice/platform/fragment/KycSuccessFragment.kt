/*
 * Renders the KYC success screen from a ResultEntryFormat passed in the arguments under "data": an
 * icon, a title, a subtitle with highlighted parts, bottom buttons from BottomLayoutFactory, and a
 * tracking event. Views and view-model fields are bound only when that argument is a
 * ResultEntryFormat. When the view model's timeDialog emits and the DTO carried a time-select
 * detail, a two-level day/hour wheel dialog opens. Confirming a choice sends its time through
 * setDelayPush, and after a valid reply it shows a toast and goes back three seconds later.
 */
package com.didi.payment.kycservice.platform.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.TextHighlightUtil
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.ui.WBaseFragment
import com.didi.payment.kycservice.R
import com.didi.payment.kycservice.net.response.JumioGuideResp
import com.didi.payment.kycservice.platform.KycPlatformStarter
import com.didi.payment.kycservice.platform.fragment.bottom.BottomLayoutFactory
import com.didi.payment.kycservice.platform.response.ButtonDetail
import com.didi.payment.kycservice.platform.response.ResultEntryFormat
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.getActivityOnly
import com.didi.payment.wallet_ui.getColor
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.wheel.LinkageWheelAdapter
import com.didi.payment.wallet_ui.wheel.OptionLinkWheelBuilder
import com.didi.sdk.apm.SystemUtils
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

class KycSuccessFragment : WBaseFragment<KycSuccessViewModel>() {

    private lateinit var mBackBtn: ImageView
    private lateinit var mTitleBar: FrameLayout
    private lateinit var mTvTitle: TextView
    private lateinit var mTvDesc: TextView
    private lateinit var mFlBottom: FrameLayout
    private lateinit var mIvImage: ImageView
    /**
     * Day/hour options copied from the DTO; while null, timeDialog emissions do nothing.
     */
    private var timeDetail: JumioGuideResp.TimeSelectDetail? = null

    companion object {
        /**
         * The bundle should hold a ResultEntryFormat under "data", otherwise onViewCreated binds
         * nothing.
         */
        fun newInstance(param: Bundle): KycSuccessFragment {
            return KycSuccessFragment().apply {
                arguments = param
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.kyc_jumio_success_layout,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(this)[KycSuccessViewModel::class.java]
        subscribeUi(vm)
        // timeDetail is read when an emission arrives, not when the observer is registered, so the
        // assignment below is already visible.
        vm.timeDialog.observe(viewLifecycleOwner){
            if(timeDetail != null){
                setAlertDialog(timeDetail!!)
            }
        }
        val dto = arguments?.getSerializable("data")
        if(dto is ResultEntryFormat){
            timeDetail = dto.timeSelectDetail
            // These fields sit on vm, which is handed to bindBottomLayout below.
            vm.kycStatus = dto.kycStatus
            vm.activityType = dto.activityType
            vm.activityId = dto.activityId
            mFlBottom = view.findViewById(R.id.fl_bottom_container)
            mTitleBar = view.findViewById(R.id.fl_bar)
            mBackBtn = view.findViewById(R.id.iv_back)
            mIvImage = view.findViewById(R.id.iv_image)
            mTvTitle = view.findViewById(R.id.tv_title)
            mTvDesc = view.findViewById(R.id.tv_desc)

            mBackBtn.setOnClickListener {
                context.getActivityOnly()?.onBackPressed()
            }

            //设置图标icon
            val iconUrl = dto.richIcon?.iconUrl
            // The icon URL may be null when the DTO has no richIcon.
            GlideUtils.with2load2into(context, iconUrl, mIvImage)

            // Title
            mTvTitle.text = dto.title

            // desc
            if (context != null) {
                val colorStr = dto.highlightColor
                // A non-empty color string goes through Color.parseColor, e.g. "#FF0000" gives
                // red; null or empty falls back to the green resource.
                val colorId = if (!colorStr.isNullOrEmpty()) {
                    Color.parseColor(colorStr)
                } else {
                    getColor(R.color.green_2BB15E)
                }

                val text = TextHighlightUtil.highlight(dto.subTitle, colorId, true)
                mTvDesc.text = text
            }

            // bottom button
            val layoutId = getBottomLayoutId(dto.buttonDetail)
            // The layout is chosen by button count; if the factory returns no provider for it, no
            // bottom buttons are added.
            val layoutProvider = BottomLayoutFactory.getBottomLayout(layoutId = layoutId)
            layoutProvider?.let {
                val layout = it.getBottomLayout(parent = view as ViewGroup)
                mFlBottom.addView(layout)
                // The provider inflates the view, which is added to the container, and then binds
                // the button list to it using the view model.
                it.bindBottomLayout(layout, list = dto.buttonDetail, resultType = 1, viewModel = vm)
            }

            //埋点
            val params = mutableMapOf<String,Any>()
            // Missing ids and status are sent as empty strings so that every key is always present
            // in the event.
            params["kyc_resource_id"] = KycPlatformStarter.getKycResourceId() ?: ""
            params["kyc_status"] = dto.kycStatus ?: ""
            params["task_id"] = KycPlatformStarter.getOmegaTaskId() ?: ""
            FinOmegaSDK.trackEvent("fin_primary_kyc_result_success_sw",params)
        }
    }

    /**
     * Picks a layout by button count, e.g. 2 buttons give the two-button layout, while null, empty
     * or one button give the one-button layout.
     */
    private fun getBottomLayoutId(list: List<ButtonDetail>?): Int {
        return if ((list?.size ?: 0) > 1) {
            R.layout.kyc_jumio_bottom_two_buttons
        } else R.layout.kyc_jumio_bottom_one_button
    }

    /**
     * 标题栏视图
     */
    override fun getTitleBarView(): View {
        return mTitleBar
    }

    /**
     * Builds two linked wheels over data.data: the root "day" wheel lists each entry's display
     * text, and the "hour" wheel lists the hours of whichever day is selected; if data.data is
     * null the list passed to the builder is null.
     */
    private fun setAlertDialog(data: JumioGuideResp.TimeSelectDetail) {
        val list = data.data?.let {
            listOf<LinkageWheelAdapter<String>>(
                object : LinkageWheelAdapter<String>("day", null, "hour") {
                    override fun getItemsCountByRoot(
                        selectedRootKey: String?,
                        selectedRootIndex: Int,
                        key: String
                    ): Int {
                        return it.size
                    }

                    override fun getItemByRoot(
                        selectedRootKey: String?,
                        selectedRootIndex: Int,
                        key: String,
                        index: Int
                    ): String {
                        return it[index].display ?: ""
                    }
                },
                object : LinkageWheelAdapter<String>("hour", "day") {
                    override fun getItemsCountByRoot(
                        selectedRootKey: String?,
                        selectedRootIndex: Int,
                        key: String
                    ): Int {
                        // The child count follows the selected root index, e.g. choosing day index
                        // 2 shows data[2].hour, and a null hour list gives an empty wheel.
                        return it[selectedRootIndex].hour?.size ?: 0
                    }

                    override fun getItemByRoot(
                        selectedRootKey: String?,
                        selectedRootIndex: Int,
                        key: String,
                        index: Int
                    ): String {
                        return it[selectedRootIndex].hour?.get(index)?.display ?: ""
                    }

                },
            )
        }
        context?.let { ctx ->
            val options = OptionLinkWheelBuilder().apply {
                addAllItem(list)
                setKeepLastSelected(true)
                showDelete = false
                title = data.innerTitle
                setCancelClick { _ ->
                    true
                }
                setConfirmText(getString(R.string.common_confirm))
                setConfirmClick { items ->
                    try {
                        // The selection map holds the chosen index under each wheel key, e.g. day
                        // 1 and hour 3 select data[1].hour[3].time. Any exception from a missing
                        // key, a bad cast or an out-of-range index is caught, and the click still
                        // returns true.
                        data.data?.get((items["day"]!! as Number).toInt())
                            ?.hour?.get((items["hour"]!! as Number).toInt())
                            ?.time?.let {
                                showLoading()
                                vm.netModel.setDelayPush(it, object : RpcService.Callback<WBaseResp> {
                                    override fun onSuccess(response: WBaseResp?) {
                                        hideLoading()
                                        // Only a valid response shows a success toast and
                                        // schedules the back press; an invalid one just ends the
                                        // loading state.
                                        if (response?.isValid() == true) {
                                            WalletToast.toastSuccess(ctx, response.errmsg)
                                            // The 3000 ms delay lets the toast show before the
                                            // activity handles back.
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                ctx.getActivityOnly()?.onBackPressed()
                                            }, 3000)
                                        }
                                    }
                                    // On failure the loading state ends, nothing is shown to the
                                    // user and the screen stays open.
                                    override fun onFailure(exception: IOException?) {
                                        hideLoading()
                                    }
                                })
                            }
                    }catch (e:Throwable){}
                    true
                }
            }

            // The dialog is created only when the fragment still has a context.
            SystemUtils.showDialog(WalletDialog.configLinkageOptionWheel(ctx,options))
        }
    }
}
