package com.didi.payment.paymethod.server.global.response;

import java.io.Serializable;

public class SignPollingQueryResp implements Serializable {
    public int errNo;
    /** 1 signed, 2 failed, else still signing. */
    public int status;
    public String hintMsg;
}
