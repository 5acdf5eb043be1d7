/*
 * Second KYC form step: the user enters a postal (CEP) address, and an email too when
 * KycConstant.isCashLoan() holds. onViewCreated takes the activity-scoped KycSignVm and a
 * fragment-scoped KycForm2VM, registers observers, copies task data across, calls loadData, and
 * then binds the inputs. Each input's change callback writes into vm.getUploadData(), and several
 * also save to KycSPUtil so a later visit can restore them. A valid zip code starts an address
 * lookup whose reply fills street, district, state and city. The next button uploads the form, and
 * a successful reply passes a step count to mainVm.stepCheck.
 */
package com.didi.payment.kycservicecenter.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.RouterCallback
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseFragment
import com.didi.payment.kycservicecenter.KycSignVm
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycAddressCodeResp
import com.didi.payment.kycservicecenter.net.resp.KycInfoResp
import com.didi.payment.kycservicecenter.utils.KycConstant
import com.didi.payment.kycservicecenter.utils.KycOmegaUtil
import com.didi.payment.kycservicecenter.utils.KycSPUtil
import com.didi.payment.kycservicecenter.utils.KycUiUtil
import com.didi.payment.kycservicecenter.vm.KycForm2VM
import com.didi.payment.kycservicecenter.widget.KycFormItemInput
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.withCardBg

/**
 * Observers are bound to viewLifecycleOwner, so LiveData delivers values only once the view
 * lifecycle is started; by then initView has assigned every lateinit view that updateView and
 * resetZipCodeData use.
 */
class KycForm2Fragment : WBaseFragment<KycForm2VM>() {
    companion object {
        fun newInstance(): KycForm2Fragment {
            return KycForm2Fragment()
        }
    }

    /**
     * Returns null, so this fragment gives its base class no title bar view.
     */
    override fun getTitleBarView(): View? {
        return null
    }

    /**
     * Taken from the activity's ViewModelProvider, so it is the same KycSignVm instance that the
     * host activity holds; it supplies task data and receives loading state and step changes.
     */
    private lateinit var mainVm: KycSignVm

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.kyc_form_2_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment skips all setup, which leaves mainVm, vm and the views
        // uninitialised.
        if (activity == null) return
        activity?.let {
            // mainVm is scoped to the activity and shared, while vm is scoped to this fragment
            // alone.
            mainVm = ViewModelProvider(it).get(KycSignVm::class.java)
            vm = ViewModelProvider(this).get(KycForm2VM::class.java)
            subscribeUi(vm)
            parseData()
            initView(view)
            KycOmegaUtil.tracKycPub("fin_primary_kyc_form2_sw")
        }
    }

    /**
     * Document type chosen in the shared flow; it is sent with the upload when the next button is
     * tapped.
     */
    var idType = ""

    /**
     * Copies the task id and business type from the shared KycSignVm into this step's VM and its
     * upload payload, then asks the VM to load the saved KYC info that updateView later shows.
     */
    private fun parseData() {
        idType = mainVm.currentIdType
        vm.mTaskId = mainVm.mTaskId
        vm.businessType = mainVm.kycGuidesInfo.value?.data?.businessType
        vm.getUploadData().businessType = vm.businessType
        vm.loadData()
    }

    private lateinit var mTitleView: TextView
    private lateinit var mTitleIcon: ImageView
    private lateinit var mCenterLayout: LinearLayout

    private lateinit var mNextBtn: View
    private lateinit var mKycAddressMoreLayout: View
    private lateinit var mCepView: KycFormItemInput
    private var mEmailContainer: LinearLayout? = null
    private var mEmailTipsContainer: LinearLayout? = null
    private var mEmailView: KycFormItemInput? = null
    private lateinit var mNumberView: KycFormItemInput
    private lateinit var mNumCheckBox: CheckBox
    private lateinit var mStreetView: KycFormItemInput
    private lateinit var mDistrictView: KycFormItemInput
    lateinit var mStateView: KycFormItemInput
    lateinit var mCityView: KycFormItemInput
    private lateinit var mOtherView: KycFormItemInput

    private fun initView(view: View) {
        mTitleView = view.findViewById(R.id.form_title_view)
        mTitleIcon = view.findViewById(R.id.form_title_image)
        mCenterLayout = view.findViewById(R.id.kyc_form2_center_layout)
        // The center card gets a 24-unit corner radius, a white fill and the color_FF2175 color
        // through withCardBg.
        val radius = UiUtils.floatSize(24)
        val bgColor = resources.getColor(R.color.color_FF2175)
        val lineColor = UiUtils.floatSize(20)
        mCenterLayout.withCardBg(radius, Color.WHITE, lineColor, bgColor, 2)

        mNextBtn = view.findViewById(R.id.kyc_form2_next_btn)
        mNextBtn.click {
            // Uploads with the document type and the identity level from the guide info;
            // identityLevel is null if the guide data has not loaded.
            vm.uploadData(idType, mainVm.kycGuidesInfo.value?.data?.identityLevel)
            // Click event 8 carries "1" when the no-number box is checked and "0" otherwise.
            KycOmegaUtil.fin_primary_kyc_form2_ck(8, if (vm.getUploadData().numCheck) "1" else "0")
        }

        mKycAddressMoreLayout = view.findViewById(R.id.kyc_address_more_layouts)
        mCepView = view.findViewById(R.id.kyc_cep_input_view)
        // A CEP is entered as at most 8 digits.
        mCepView.setInputType(InputType.TYPE_CLASS_NUMBER)
        mCepView.setMaxLength(8)
        mCepView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                // Gaining focus logs click event 1; losing focus shows the error when the text is
                // not a valid zip and logs the typed text.
                if (getFocus) {
                    KycOmegaUtil.fin_primary_kyc_form2_ck(1)
                } else {
                    val temp = mCepView.getText() ?: ""
                    mCepView.showError(!KycUiUtil.isValidZipCode(temp))
                    KycOmegaUtil.fin_primary_kyc_form2_typ(1, temp)
                }
            }

            override fun change(str: String?) {
                // The payload and the saved copy under kyc_zipcode take the raw text, even when it
                // is not a valid zip.
                vm.getUploadData().zipCode = str ?: ""
                val result = KycUiUtil.isValidZipCode(str)
                // Typing only clears an error; an error is shown only on blur, so it is not
                // flagged while the user is still typing.
                if (result) {
                    mCepView.showError(false)
                }
                if (KycUiUtil.isValidZipCode(str)) {
                    // Each valid zip starts an address lookup and reveals the extra address
                    // fields; the reply arrives through getKycAddressCodeResp.
                    vm.requestAddress(str ?: "")
                    mKycAddressMoreLayout.visibility = View.VISIBLE
                }
                KycSPUtil.putString("kyc_zipcode", str ?: "")
                updateNextBtn()
            }
        })

        mEmailContainer = view.findViewById(R.id.email_container)
        mEmailTipsContainer = view.findViewById(R.id.kycform_tips_email_layout)
        // The email tips box gets a #FFF2EA rounded background with 9dp corners.
        mEmailTipsContainer?.apply {
            val bg = GradientDrawable().apply {
                setColor(Color.parseColor("#FFF2EA"))
                cornerRadius = UIUtil.dp2pxF(9f)
            }
            background = bg
        }
        mEmailView = view.findViewById(R.id.kyc_email)
        // The email block shows only for the cash-loan case; the same flag goes to nextEnable.
        mEmailContainer?.visibility = if (KycConstant.isCashLoan()) View.VISIBLE else View.GONE
        mEmailView?.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                if (getFocus) {
                    KycOmegaUtil.fin_primary_kyc_form2_ck(9)
                } else {
                    val temp = mEmailView?.getText() ?: ""
                    mEmailView?.showError(!KycUiUtil.isValidEmail(temp))
                    KycOmegaUtil.fin_primary_kyc_form2_typ(9, temp)
                }
            }

            override fun change(str: String?) {
                vm.getUploadData().email = str ?: ""
                // Unlike the zip field, the email is checked on every change, so the error follows
                // each keystroke.
                mEmailView?.showError(!KycUiUtil.isValidEmail(str))
                KycSPUtil.putString("kyc_email", str ?: "")
                updateNextBtn()
            }
        })
        mNumberView = view.findViewById(R.id.kyc_number_input_view)
        mNumberView.setInputType(InputType.TYPE_CLASS_NUMBER)
        mNumberView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                if (getFocus) {
                    KycOmegaUtil.fin_primary_kyc_form2_ck(2)
                } else {
                    val temp = mNumberView.getText()
                    KycOmegaUtil.fin_primary_kyc_form2_typ(2, temp ?: "")
                }
            }

            override fun change(str: String?) {
                // The house number is saved under kyc_apartment_num, so updateView can restore it.
                vm.getUploadData().number = str ?: ""
                KycSPUtil.putString("kyc_apartment_num", str ?: "")
                updateNextBtn()
            }
        })
        mNumCheckBox = view.findViewById(R.id.input_number_check_box)
        mNumCheckBox.setOnCheckedChangeListener { _, isChecked ->
            mNumberView.setText(if (isChecked) getString(R.string.kyc_kycform_street_num_tip) else "")
            mNumberView.setEditAble(!isChecked)
            vm.getUploadData().numCheck = isChecked
            // The saved flag wins over the server's needHideNumber when updateView restores the
            // box.
            KycSPUtil.putBoolean("kyc_no_number", isChecked)
            updateNextBtn()
        }
        mStreetView = view.findViewById(R.id.kyc_street_input_view)
        // Street and district are capped at 30 characters and are not saved locally; their values
        // come from the zip lookup or from typing.
        mStreetView.setMaxLength(30)
        mStreetView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                if (getFocus) {
                    KycOmegaUtil.fin_primary_kyc_form2_ck(3)
                } else {
                    val temp = mStreetView.getText()
                    KycOmegaUtil.fin_primary_kyc_form2_typ(3, temp ?: "")
                }
            }

            override fun change(str: String?) {
                vm.getUploadData().street = str ?: ""
                updateNextBtn()
            }
        })
        mDistrictView = view.findViewById(R.id.kyc_district_input_view)
        mDistrictView.setMaxLength(30)
        mDistrictView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                if (getFocus) {
                    KycOmegaUtil.fin_primary_kyc_form2_ck(4)
                } else {
                    val temp = mDistrictView.getText()
                    KycOmegaUtil.fin_primary_kyc_form2_typ(4, temp ?: "")
                }
            }

            override fun change(str: String?) {
                vm.getUploadData().district = str ?: ""
                updateNextBtn()
            }
        })
        mStateView = view.findViewById(R.id.kyc_state_input_view)
        mStateView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                // State and city log no click on focus; their tap handlers log clicks 5 and 6
                // instead.
                if (!getFocus) {
                    val temp = mStateView.getText()
                    KycOmegaUtil.fin_primary_kyc_form2_typ(5, temp ?: "")
                }
            }

            override fun change(str: String?) {
                vm.getUploadData().state = str ?: ""
                updateNextBtn()
            }
        })
        mStateView.click {
            // Opens the address list picker in state mode; the picked name comes back in the
            // "result" extra and resultCode is ignored, so a blank or absent result leaves the
            // field as it is.
            DRouter.build("99OneTravel://one/wallet_address_list")
                .putExtra("type", "state")
                .start(activity, object : RouterCallback.ActivityCallback() {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        val result = data?.getStringExtra("result") ?: ""
                        if (result.isNotBlank()) {
                            // a different state invalidates the chosen city
                            if (result != mStateView.getText()) {
                                mCityView.setText("")
                                // Re-enables the city so a new one can be picked even if a zip
                                // lookup had locked it.
                                mCityView.setEnable(true)
                            }
                            mStateView.setText(result)
                        }
                    }
                })
            KycOmegaUtil.fin_primary_kyc_form2_ck(5)
        }
        mCityView = view.findViewById(R.id.kyc_city_input_view)
        mCityView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                if (!getFocus) {
                    val temp = mCityView.getText()
                    KycOmegaUtil.fin_primary_kyc_form2_typ(6, temp ?: "")
                }
            }

            override fun change(str: String?) {
                vm.getUploadData().city = str ?: ""
                updateNextBtn()
            }
        })
        mCityView.click {
            // A city can only be picked after a state, because the picker is given the current
            // state to list its cities.
            if (mStateView.getText().isNullOrBlank()) {
                val msg = getString(R.string.kyc_kycinfo_tip_city)
                showToast(msg)
            } else {
                DRouter.build("99OneTravel://one/wallet_address_list")
                    .putExtra("type", "city")
                    .putExtra("state", mStateView.getText())
                    .start(
                        activity,
                        object : RouterCallback.ActivityCallback() {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                val result = data?.getStringExtra("result") ?: ""
                                if (result.isNotBlank()) {
                                    mCityView.setText(result)
                                }
                            }
                        }
                    )
                KycOmegaUtil.fin_primary_kyc_form2_ck(6)
            }
        }
        mOtherView = view.findViewById(R.id.kyc_other_input_view)
        // The complement is capped at 40 characters, and its change callback does not call
        // updateNextBtn, so editing it never changes whether the next button is enabled.
        mOtherView.setMaxLength(40)
        mOtherView.setInputCompleteListener(object :
            KycFormItemInput.InputCompleteListener {
            override fun focusChange(getFocus: Boolean) {
                if (getFocus) {
                    KycOmegaUtil.fin_primary_kyc_form2_ck(7)
                } else {
                    val temp = mOtherView.getText()
                    KycOmegaUtil.fin_primary_kyc_form2_typ(7, temp ?: "")
                }
            }

            override fun change(str: String?) {
                vm.getUploadData().other = str ?: ""
                KycSPUtil.putString("kyc_other", str ?: "")
            }
        })
    }

    /**
     * Both isEnabled and isClickable come from the same nextEnable check on the upload payload,
     * with the cash-loan flag passed in.
     */
    private fun updateNextBtn() {
        mNextBtn.isEnabled = vm.getUploadData().nextEnable(KycConstant.isCashLoan())
        mNextBtn.isClickable = vm.getUploadData().nextEnable(KycConstant.isCashLoan())
    }

    private fun updateView(kycInfo: KycInfoResp.Data?) {
        KycUiUtil.setTextLightItalic(mTitleView, kycInfo?.title)
        // The icon is hidden when the server gives none.
        if (kycInfo?.icon.isNullOrBlank()) {
            mTitleIcon.visibility = View.GONE
        }
        activity?.let {
            GlideUtils.with2load2into(it, kycInfo?.icon, mTitleIcon)
        }

        // KycUiUtil.isValidStr picks between the server's saved address value and the locally
        // saved one; the field is set only when the pick is not blank, so an empty pick does not
        // wipe what is shown.
        val zipcode = KycUiUtil.isValidStr(
            kycInfo?.addressDetail?.zipCode,
            KycSPUtil.getString("kyc_zipcode")
        )
        if (!zipcode.isNullOrBlank()) {
            mCepView.setText(zipcode)
        }

        // The email tips box is made visible on every data load.
        mEmailTipsContainer?.visibility = View.VISIBLE
        val email = KycUiUtil.isValidStr(
            kycInfo?.addressDetail?.email,
            KycSPUtil.getString("kyc_email")
        )
        if (!email.isNullOrEmpty()) {
            mEmailView?.setText(email)
        }

        val number = KycUiUtil.isValidStr(
            kycInfo?.addressDetail?.number,
            KycSPUtil.getString("kyc_apartment_num")
        )
        if (!number.isNullOrBlank()) {
            mNumberView.setText(number)
        }

        // A saved true on kyc_no_number checks the box; otherwise the server's needHideNumber
        // decides. For example, saved false with needHideNumber true gives a checked box.
        val isCheckNumber = if (KycSPUtil.getBoolean("kyc_no_number")) {
            KycSPUtil.getBoolean("kyc_no_number")
        } else {
            kycInfo?.addressDetail?.needHideNumber == true
        }
        mNumCheckBox.isChecked = isCheckNumber

        val other = KycUiUtil.isValidStr(
            kycInfo?.addressDetail?.complement,
            KycSPUtil.getString("kyc_other")
        )
        // The complement is set even when the pick is null.
        mOtherView.setText(other)
        // The button state is recomputed after the restored values are applied.
        updateNextBtn()
    }

    /**
     * Fills the address fields from a zip lookup reply, and each field is locked when
     * vm.banModifyInfo says its value may not be changed. Street and district are locked one by
     * one; state and city are locked only as a pair. If the state is banned but the city is not,
     * both stay editable, so the user can still pick them together.
     */
    private fun resetZipCodeData(zipCodeData: KycAddressCodeResp.Data?) {
        mStreetView.setText(zipCodeData?.streetName)
        mStreetView.setEnable(!vm.banModifyInfo(zipCodeData?.streetName))
        mDistrictView.setText(zipCodeData?.neighborhood)
        mDistrictView.setEnable(!vm.banModifyInfo(zipCodeData?.neighborhood))
        mStateView.setText(zipCodeData?.state)
        mCityView.setText(zipCodeData?.city)
        if (vm.banModifyInfo(zipCodeData?.city) && vm.banModifyInfo(zipCodeData?.state)) {
            mStateView.setEnable(false)
            mCityView.setEnable(false)
        } else {
            mStateView.setEnable(true)
            mCityView.setEnable(true)
        }
    }

    override fun subscribeUi(vm: KycForm2VM) {
        super.subscribeUi(vm)
        vm.isLoading().observe(viewLifecycleOwner) {
            // The loading state is forwarded to the shared VM, and null counts as not loading.
            mainVm.isLoading().value = it ?: false
        }
        vm.getError().observe(viewLifecycleOwner) {
            // Any error gives only the generic app-exception toast.
            if (it) {
                val errMsg = getString(R.string.Others_APP_exception)
                showToast(errMsg)
            }
        }
        vm.getKycInfoResp().observe(viewLifecycleOwner) {
            updateView(it?.data)
        }
        vm.getKycAddressCodeResp().observe(viewLifecycleOwner) {
            // errno 0 means success. A null data field still resets the form: an empty Data clears
            // the address fields, so values from a previous lookup do not linger.
            if (it.errno == 0) {
                it.data?.let { data ->
                    resetZipCodeData(data)
                }
                // no address data: clear the address fields
                if (it.data == null) resetZipCodeData(KycAddressCodeResp.Data())
            } else {
                val errMsg = it.errmsg
                // On failure the server's errmsg is shown as a toast.
                showToast(errMsg)
            }
        }
        vm.getKycAddrUploadResp().observe(viewLifecycleOwner) {
            if (it.errno == 0) {
                // On a successful upload, loading is set on the shared VM and stepCheck runs with
                // the returned times, or 0 when the reply has none.
                mainVm.isLoading().value = true
                it.data?.times?.let { cur ->
                    mainVm.stepCheck(cur)
                } ?: mainVm.stepCheck(0)
            } else {
                val errMsg = it.errmsg
                showToast(errMsg)
            }
        }
    }

    private fun showToast(msg: String) {
        // With no attached context, no toast is shown and the message is dropped.
        context?.let {
            WalletToast.toastFail(it, msg)
        }
    }
}
