/*
 * The Pix home request's answer: the base response plus its page data.
 */
package com.didi.payment.pix.home.new_

import com.didi.payment.commonsdk.net.WBaseResp

class PixHomeResp : WBaseResp() {
    var data: PixHomeEntity? = null
}
