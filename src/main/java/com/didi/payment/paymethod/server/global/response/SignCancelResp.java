/*
 * The server's answer to a sign cancel, parsed from its JSON.
 */
package com.didi.payment.paymethod.server.global.response;

import java.io.Serializable;

public class SignCancelResp implements Serializable {
    public int errNo;
    public String errMsg;
    public String hingMsg;
}
