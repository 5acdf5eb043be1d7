/*
 * Extends WBaseResp with an optional data payload whose only field is an
 * IWalletService.AccountInfo account status.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.base.service.IWalletService
import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

class PixCreate99PayAccountResp : WBaseResp() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var accountStatus: IWalletService.AccountInfo? = null
    }
}
