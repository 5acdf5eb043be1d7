/*
 * Keeps the state of the current KYC flow in a singleton: the flow stores its business, activity,
 * task and ID-type values in the mutable fields, and other code reads them from there. removeData
 * clears them all together, and isCashLoan checks the stored business type.
 */
package com.didi.payment.kycservicecenter.utils

import com.didi.payment.kycservicecenter.constant.BusinessTypeEnum

object KycConstant {

    const val ROUTER_ADDRESS_LIST = "99OneTravel://one/wallet_address_list"
    const val CITY                = "city"
    const val STATE               = "state"
    const val TYPE                = "type"
    const val RESULT              = "result"
    var kycResourceId             = ""
    var kycBusinessType           = ""
    var omgSubBusinessType        = ""
    var omgActivityType           = ""
    var omgActivityId             = ""
    var omgTaskId                 = ""
    /**
     * Null means no entry method has been chosen yet, and removeData sets it back to null.
     */
    var ocrSelect                 : Int? = null//选中的填写方式
    var currentIdType             = ""//当前选择的证件类型
    const val KYC_CENTER_BUNDLE = "kyc_center_bundle"

    object OcrType {
        const val CNH = 0

        const val RG = 1
        const val RNE = 2

        const val DIGITAL_CNH = 3   //digital填写方式

    }

    /**
     * Clears every mutable field so a new flow does not inherit the previous flow's identifiers.
     * The const values stay as they are.
     */
    fun removeData() {
        kycResourceId = ""
        kycBusinessType = ""
        omgSubBusinessType = ""
        omgTaskId = ""
        ocrSelect = null
        omgActivityType = ""
        omgActivityId = ""
        currentIdType = ""
    }

    /**
     * Gives a meaningful answer only after kycBusinessType has been set earlier in the flow.
     */
    fun isCashLoan(): Boolean {
        return kycBusinessType == BusinessTypeEnum.BR_CASH_LOAN.getBusinessType()
    }

}
