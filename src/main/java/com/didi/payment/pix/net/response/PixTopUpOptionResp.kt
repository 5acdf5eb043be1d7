/*
 * Gson fills data from the JSON key "data" by its field name.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp

class PixTopUpOptionResp: WBaseResp() {
    var data: PixTopUpOption? = null

}
