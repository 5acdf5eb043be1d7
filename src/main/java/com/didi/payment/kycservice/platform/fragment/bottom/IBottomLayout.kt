/*
 * Defines the shared contract for KYC result bottom bars: an implementation supplies a layout id,
 * getBottomLayout inflates that layout for a parent, and bindBottomLayout maps ButtonDetail
 * entries onto its TextViews. Each bindBottomLayout calls handleButton, which styles a button from
 * its detail and sets a click listener. That listener first runs the action chosen by the button
 * type, then always sends a tracking event.
 */
package com.didi.payment.kycservice.platform.fragment.bottom

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.RouterCallback
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.ServiceLoaderUtil
import com.didi.payment.base.utils.WalletCommonParamsUtil
import com.didi.payment.kycservice.platform.KycPlatformStarter
import com.didi.payment.kycservice.platform.fragment.KycResultViewModel
import com.didi.payment.kycservice.platform.response.ButtonDetail
import com.didi.payment.wallet_ui.getActivityOnly
import com.didi.payment.wallet_ui.getDrawable
import com.didiglobal.pay.paysecure.OpenCertificationListener
import com.didiglobal.pay.paysecure.PaySecure
import com.didiglobal.pay.paysecure.SetPwdResultListener

interface IBottomLayout {

    fun getBottomLayoutId(): Int

    fun getBottomLayout(parent: ViewGroup): View {
        // Inflates with attachToRoot false, so the caller must add the returned view to the parent
        // itself; the parent is still passed so layout params are resolved against it.
        return LayoutInflater.from(parent.context).inflate(getBottomLayoutId(), parent, false)
    }

    fun bindBottomLayout(view: View, list: List<ButtonDetail>?, resultType: Int?, viewModel: KycResultViewModel? = null)

    fun handleButton(button: TextView, buttonData: ButtonDetail, resultType: Int?, viewModel: KycResultViewModel? = null) {
        val context = button.context
        // gray buttons get the disabled background
        button.background = if (buttonData.isGray == true) getDrawable(2131232713) else getDrawable(2131234661)
        button.text = buttonData.buttonText
        button.setOnClickListener {
            // Types outside 1 to 5, including null, do nothing here, but the tracking event below
            // still fires.
            when(buttonData.type) {
                //关闭
                1 -> getActivityOnly(context)?.onBackPressed()

                //去发起、继续可实名
                2 -> {
                    // Starts KYC with the source and resource id held statically by
                    // KycPlatformStarter; whatever result code comes back, the host activity is
                    // then backed out of.
                    viewModel?.tryStartKyc(KycPlatformStarter.kycSource, KycPlatformStarter.kycResourceId, object : RouterCallback.ActivityCallback() {
                        override fun onActivityResult(resultCode: Int, intent: Intent?) {
                            getActivityOnly(context)?.onBackPressed()
                        }
                    })
                }

                //稍后重试
                3 -> {
                    // Only writes 3 into timeDialog, and nothing at all if the view model is null;
                    // any visible reaction depends on whoever observes it.
                    viewModel?.timeDialog?.value = 3
                }

                //完成跳转
                4 -> {
                    // The activity is closed from the callback given to start, not right after the
                    // click.
                    val dRouter = DRouter.build(buttonData.router)
                    dRouter.start(context) {
                        getActivityOnly(context)?.onBackPressed()
                    }
                }

                //设置支付密码
                5 -> {
                    // If no OpenCertificationListener can be loaded, the password flow is skipped
                    // and the click only produces the tracking event.
                    var paySecure = ServiceLoaderUtil.getInstance().load(OpenCertificationListener::class.java)

                    val map = mutableMapOf<String, String>()
                    val pubUid = WalletCommonParamsUtil.getUID(context)
                    map["pub_uid"] = pubUid
                    map["product_id"] = "0"

                    if (paySecure != null) {
                        PaySecure.createPayPassword(
                            "KYC_SDK_RESULT",
                            map,
                            paySecure,
                            object : SetPwdResultListener {
                                override fun onSuccess(token: String) {
                                    getActivityOnly(context)?.onBackPressed()
                                }

                                // A failed password setup leaves the screen open.
                                override fun onFailure(status: String, desc: String) {
                                }
                            })
                    }
                }
            }

            //😂埋点
            val omegaKey = if(resultType == 1) {
                "fin_primary_kyc_result_success_ck"
            } else {
                "fin_full_kyc_result_fail_ck"
            }

            // Tracking runs right after dispatch, before any asynchronous result arrives. The
            // success key is used only when resultType is 1, while any other value, null included,
            // gets the fail key. Missing values become empty strings, or -1 for button_type, so
            // every field is always sent.
            val extraData = mutableMapOf<String, Any>()
            extraData["kyc_resource_id"] = KycPlatformStarter.kycResourceId ?: ""
            extraData["button_type"] = buttonData.type ?: -1
            extraData["kyc_status"] = viewModel?.kycStatus ?: ""
            extraData["task_id"] = KycPlatformStarter.omegaTaskId ?: ""
            extraData["activity_id"] = viewModel?.activityId ?: ""
            extraData["activity_type"] = viewModel?.activityType ?: ""
            FinOmegaSDK.trackEvent(
                omegaKey,
                extraData
            )
        }
    }
}
