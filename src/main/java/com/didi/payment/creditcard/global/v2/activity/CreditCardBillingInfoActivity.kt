/*
 * Collects credit card billing details (card name, phone area and number, email, address) on one
 * screen and hands the view model's commit result back to the caller as an activity result. The
 * companion's startActivity launches it for a result with an optional tip text. onCreate binds the
 * views and wires the clicks, then initObserver and checkInit connect them to
 * CreditCardBillingInfoVM. The view model owns all validation: text edits call checkEnable, focus
 * loss calls per-field checks, and its LiveData drive the confirm button, error labels and area
 * code. A country chosen on the Flutter selection page arrives as a CountryCodeFromFlutter event
 * and is passed to the view model.
 */
package com.didi.payment.creditcard.global.v2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat
import com.didi.payment.base.flutter.CountryCodeFromFlutter
import com.didi.payment.base.flutter.FlutterConstant
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.creditcard.global.v2.utils.CreditCardOmegaUtil
import com.didi.payment.creditcard.global.vm.CreditCardBillingInfoVM
import com.didi.payment.wallet_ui.visibilityOrGone
import com.didi.sdk.apm.SystemUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreditCardBillingInfoActivity : WBaseActivity<CreditCardBillingInfoVM>() {

    /**
     * Every view field is lateinit and assigned in onCreate after setContentView; reading one
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var tvBillingInfo: TextView
    private lateinit var etBillingInfoCardName: EditText
    private lateinit var etBillingInfoPhoneArea: TextView
    private lateinit var etBillingInfoPhoneNum: EditText
    private lateinit var etBillingInfoEmail: EditText
    private lateinit var etBillingInfoAddress: EditText
    private lateinit var tvBillingInfoConfirm: TextView
    private lateinit var ivBillingInfo: View
    private lateinit var tvBillingInfoCardNameError: TextView
    private lateinit var tvBillingInfoAddressError: TextView
    private lateinit var tvBillingInfoPhoneNumError: TextView
    private lateinit var tvBillingInfoEmailError: TextView

    companion object {
        const val KEY_BILLING_INFO_TIP = "KEY_BILLING_INFO_TIP"
        /**
         * Serves as both the request code in startActivityForResult and the result code in
         * setResult, so a successful commit reaches the caller with 1401 for both.
         */
        const val CARD_BILLING_INFO_RESULT_CODE = 1401

        /**
         * A null billInfoTip is still put as an extra; getStringExtra then returns null, and
         * onCreate keeps the layout's default tip text.
         */
        fun startActivity(activity: Activity, billInfoTip: String?) {
            val intent = Intent(activity, CreditCardBillingInfoActivity::class.java)
            intent.putExtra(KEY_BILLING_INFO_TIP, billInfoTip)
            activity.startActivityForResult(intent, CARD_BILLING_INFO_RESULT_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUtils.hookOnlyFullscreenOpaque(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_creditcard_billinginfo)
        // The view model must be set before initObserver, the click handlers or the text watchers
        // read vm.
        setVm(
            ViewModelProvider(this)[CreditCardBillingInfoVM::class.java]
        )
        tvBillingInfo = findViewById(R.id.tv_billingInfo)
        val billInfoTip = intent.getStringExtra(KEY_BILLING_INFO_TIP)
        // Only a non-null tip overrides the label, so launches without a tip show the layout text.
        if (billInfoTip != null) {
            tvBillingInfo.text = billInfoTip
        }
        etBillingInfoCardName = findViewById(R.id.et_billingInfoCardName)
        etBillingInfoPhoneArea = findViewById(R.id.et_billingInfoPhoneArea)
        etBillingInfoPhoneNum = findViewById(R.id.et_billingInfoPhoneNum)
        etBillingInfoEmail = findViewById(R.id.et_billingInfoEmail)
        etBillingInfoAddress = findViewById(R.id.et_billingInfoAddress)
        tvBillingInfoConfirm = findViewById(R.id.tv_billingInfoConfirm)
        ivBillingInfo = findViewById(R.id.iv_billingInfo)
        // Finishing here skips setResult, so the caller receives RESULT_CANCELED and no data.
        ivBillingInfo.click {
            finish()
        }
        tvBillingInfoCardNameError = findViewById(R.id.tv_billingInfoCardNameError)
        tvBillingInfoAddressError = findViewById(R.id.tv_billingInfoAddressError)
        tvBillingInfoPhoneNumError = findViewById(R.id.tv_billingInfoPhoneNumError)
        tvBillingInfoEmailError = findViewById(R.id.tv_billingInfoEmailError)

        tvBillingInfoConfirm.click {
            CreditCardOmegaUtil.billingInfoConfirmCkTrace()
            // Raw field text goes to the view model unvalidated; the area code is read from the
            // label that countryCodeLiveData fills.
            vm.commit(
                etBillingInfoCardName.text.toString(),
                etBillingInfoPhoneArea.text.toString(),
                etBillingInfoPhoneNum.text.toString(),
                etBillingInfoEmail.text.toString(),
                etBillingInfoAddress.text.toString()
            )
        }
        etBillingInfoPhoneArea.click {
            CreditCardOmegaUtil.billingInfoAreaCkTrace()
            // Opens the Flutter country picker; the selected code comes back through
            // onCodeSelected, not through an activity result.
            FlutterConstant.route("/wallet_country_selection",
                mapOf("fromNative" to true),this)
        }

        initObserver()
        checkInit()
        CreditCardOmegaUtil.billingInfoShowTrace()
    }

    private fun initObserver() {
        vm.countryCodeLiveData.observe(this) {
            etBillingInfoPhoneArea.text = it
        }
        // Loading after the first observer is registered is not order-critical, since LiveData
        // also delivers its latest value to observers added later.
        vm.loadData()
        vm.commitLiveData.observe(this) {
            // The view model's value becomes the result data, and the screen closes right away.
            setResult(CARD_BILLING_INFO_RESULT_CODE, it)
            finish()
        }
        vm.commitEnableLiveData.observe(this) {
            tvBillingInfoConfirm.isEnabled = it
        }
        vm.cardNameErrorLiveData.observe(this) {
            // A true value hides the error label and false shows it, so these LiveData carry
            // validity rather than an error flag.
            tvBillingInfoCardNameError.visibilityOrGone(!it)
        }
        vm.phoneErrorLiveData.observe(this) {
            tvBillingInfoPhoneNumError.visibilityOrGone(!it)
        }
        vm.emailErrorLiveData.observe(this) {
            tvBillingInfoEmailError.visibilityOrGone(!it)
        }
        vm.addressErrorLiveData.observe(this) {
            tvBillingInfoAddressError.visibilityOrGone(!it)
        }
    }

    private fun checkInit() {
        // Each watcher calls checkEnable with exactly one true flag, in the order card name,
        // phone, email, address, to mark which field changed. The area label has no watcher; it
        // changes only through setCountryCode.
        etBillingInfoCardName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                vm.checkEnable(true, false, false, false)
            }

        })
        etBillingInfoPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                vm.checkEnable(false, true, false, false)
            }

        })
        etBillingInfoEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                vm.checkEnable(false, false, true, false)
            }

        })
        etBillingInfoAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                vm.checkEnable(false, false, false, true)
            }
        })
        // Losing focus validates the field, and gaining focus only records a tracking event. The
        // address field below validates but records nothing on focus.
        etBillingInfoCardName.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus){
                vm.checkCardName(etBillingInfoCardName.text.toString())
            }else{
                CreditCardOmegaUtil.billingInfoNameCkTrace()
            }
        }

        etBillingInfoPhoneNum.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus){
                // The phone check takes the area code as well, so a number is judged against the
                // currently selected country.
                vm.checkPhone(etBillingInfoPhoneArea.text.toString(), etBillingInfoPhoneNum.text.toString())
            }else{
                CreditCardOmegaUtil.billingInfoPhoneCkTrace()
            }
        }

        etBillingInfoEmail.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus){
                vm.checkEmail(etBillingInfoEmail.text.toString())
            }else{
                CreditCardOmegaUtil.billingInfoEmailCkTrace()
            }
        }
        etBillingInfoAddress.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus){
                vm.checkAddress(etBillingInfoAddress.text.toString())
            }
        }
    }


    @SuppressLint("StatusBarMatchError")
    override fun initStatusBar() {
        // Applies the theme and then a light status bar on a white background.
        setTheme(R.style.TEtoxpayStatusBarStyle)
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, ContextCompat.getColor(this,R.color.white))
    }

    /**
     * Delivered on the main thread, so the view model may update LiveData that the UI observes
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCodeSelected(event: CountryCodeFromFlutter) {
        vm.setCountryCode(event.code,event.area)
    }

}
