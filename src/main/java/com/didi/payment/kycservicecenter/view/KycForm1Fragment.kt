/*
 * Reads back the stored CPF draft and enables its button only when the text holds 11 digits. On
 * tap it stores the typed text and uploads it with the task and current step from the activity's
 * KycSignVm. It then hands the reply's times to stepCheck.
 */
package com.didi.payment.kycservicecenter.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseFragment
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.kycservicecenter.KycSignVm
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.KycNetModel
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp
import com.didi.payment.kycservicecenter.utils.KycSPUtil
import com.didi.payment.kycservicecenter.utils.KycUiUtil
import com.didi.payment.kycservicecenter.widget.KycFormItemInput
import com.didi.payment.wallet_ui.WalletToast
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/**
 * First KYC form step: the user's CPF, kept as a draft (the flow hands it back to its caller),
 * uploaded, then the step check.
 */
class KycForm1Fragment : WBaseFragment<WBaseViewModel>() {
    companion object {
        fun newInstance(): KycForm1Fragment = KycForm1Fragment()
    }

    override fun getTitleBarView(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.kyc_form_1_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this page shares the flow's task id, current step and loading
        // state with the rest of the flow.
        val mainVm = ViewModelProvider(requireActivity()).get(KycSignVm::class.java)
        val cpfView = view.findViewById<KycFormItemInput>(R.id.kyc_cpf_input_view)
        val next = view.findViewById<TextView>(R.id.kyc_form1_next_btn)
        cpfView.setInputType(InputType.TYPE_CLASS_NUMBER)
        cpfView.setInputCompleteListener(object : KycFormItemInput.InputCompleteListener {
            override fun change(s: String?) {
                // Punctuation is ignored: "123.456.789-09" filters to 12345678909, which has 11
                // digits and enables the button; 10 or 12 digits, or none, keep it off.
                next.isEnabled = KycUiUtil.getCpfNumber(s)?.length == 11
            }

            override fun focusChange(hasFocus: Boolean) {}
        })
        // Restores the draft saved on the last tap, or empty text when there is none.
        cpfView.setText(KycSPUtil.getString("kyc_cpf", ""))
        // Sets the button's state from the restored text as well, not only on later typing.
        next.isEnabled = KycUiUtil.getCpfNumber(cpfView.getText())?.length == 11
        next.click {
            // The raw text, punctuation included, is what gets saved and uploaded, not the
            // filtered digits.
            val cpf = cpfView.getText() ?: ""
            KycSPUtil.putString("kyc_cpf", cpf)
            // Loading stays on after a successful upload; only the failure paths here turn it off.
            mainVm.isLoading().value = true
            KycNetModel(requireContext()).getForm1Upload(mainVm.mTaskId, mainVm.currentIdType, cpf,
                object : RpcService.Callback<KycFaceOcrUploadResp?> {
                    override fun onSuccess(value: KycFaceOcrUploadResp?) {
                        if (value?.errno == 0) {
                            // A missing times is passed to stepCheck as 0.
                            mainVm.stepCheck(value.data?.times ?: 0)
                        } else {
                            mainVm.isLoading().value = false
                            WalletToast.toastFail(context, value?.errmsg)
                        }
                    }

                    override fun onFailure(e: IOException?) {
                        mainVm.isLoading().value = false
                        WalletToast.toastFail(context, getString(R.string.global_loadfail_toast))
                    }
                })
        }
    }
}
