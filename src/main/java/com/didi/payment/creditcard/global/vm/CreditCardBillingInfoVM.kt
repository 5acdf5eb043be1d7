/*
 * Holds the billing form's state as LiveData that the page observes. loadData picks the calling
 * code from the country in the common params, and setCountryCode replaces it when the user picks
 * another. checkEnable records which fields have been edited. Each check method both returns its
 * result and posts it to that field's flag. commit runs all four checks and posts an Intent of
 * trimmed values plus the area only when every one passes.
 */
package com.didi.payment.creditcard.global.vm

import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import android.app.Application
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.WalletCommonParamsUtil

/**
 * The billing info of a card: name, phone with its area code, email and address. Confirm is
 * enabled once each field has been typed into; commit checks them all and hands the info on.
 * The error flags are true when their field is valid.
 */
class CreditCardBillingInfoVM(application: Application) : WBaseViewModel(application) {

    val countryCodeLiveData = MutableLiveData<String>()
    val commitLiveData = MutableLiveData<Intent?>()
    val commitEnableLiveData = MutableLiveData<Boolean>()
    val cardNameErrorLiveData = MutableLiveData<Boolean>()
    val phoneErrorLiveData = MutableLiveData<Boolean>()
    val emailErrorLiveData = MutableLiveData<Boolean>()
    val addressErrorLiveData = MutableLiveData<Boolean>()

    /**
     * One flag per field, in the order name, phone, email, address. A flag only goes from false to
     * true, so clearing a field later does not disable confirm.
     */
    private val typed = BooleanArray(4)
    private var area: String? = null

    /** The area code of the user's country. */
    override fun loadData() {
        // An unknown country such as US falls back to BR's +55, while area still stores US.
        val country = WalletCommonParamsUtil.getCountry(ApplicationContextProvider.getContext()).uppercase()
        countryCodeLiveData.value = CALLING_CODES[country] ?: CALLING_CODES.getValue("BR")
        area = country
    }

    fun setCountryCode(code: String?, area: String?) {
        // An empty code is ignored and area stays as it was. A code without a plus gets one, so 52
        // becomes +52.
        if (code.isNullOrEmpty()) return
        this.area = area
        countryCodeLiveData.value = if (code.startsWith("+")) code else "+$code"
    }

    /** Marks the field that changed; all four typed into enables confirm. */
    fun checkEnable(cardName: Boolean, phone: Boolean, email: Boolean, address: Boolean) {
        listOf(cardName, phone, email, address).forEachIndexed { i, changed -> if (changed) typed[i] = true }
        commitEnableLiveData.value = typed.all { it }
    }

    fun checkCardName(name: String?): Boolean =
        (!name.isNullOrBlank() && name.trim().length >= 2 && name.none { it.isDigit() }).also { cardNameErrorLiveData.value = it }

    fun checkPhone(area: String?, phone: String?): Boolean {
        val digits = phone?.filter { it.isDigit() } ?: ""
        // Only digits count, and the trimmed text must be all digits. 11987654321 passes with 11
        // digits, while 11 98765-4321 fails because its 13 characters hold only 11 digits.
        return (!area.isNullOrEmpty() && digits.length in 8..13 && digits.length == phone?.trim()?.length)
            .also { phoneErrorLiveData.value = it }
    }

    fun checkEmail(email: String?): Boolean =
        (!email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()).also { emailErrorLiveData.value = it }

    fun checkAddress(address: String?): Boolean =
        (!address.isNullOrBlank() && address.trim().length >= 5).also { addressErrorLiveData.value = it }

    fun commit(name: String, areaCode: String, phone: String, email: String, address: String) {
        // listOf evaluates every check before all, so each field's flag is updated even when an
        // earlier field fails.
        val valid = listOf(checkCardName(name), checkPhone(areaCode, phone), checkEmail(email), checkAddress(address)).all { it }
        if (!valid) return
        commitLiveData.value = Intent()
            .putExtra("cardName", name.trim())
            .putExtra("areaCode", areaCode)
            .putExtra("phone", phone.trim())
            .putExtra("email", email.trim())
            .putExtra("address", address.trim())
            .putExtra("area", area)
    }

    companion object {
        /**
         * Country to calling code. BR's entry is the fallback in loadData.
         */
        private val CALLING_CODES = mapOf("BR" to "+55", "MX" to "+52", "CO" to "+57", "CL" to "+56", "PE" to "+51", "CR" to "+506")
    }
}
