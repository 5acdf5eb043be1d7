package com.didi.payment.commonsdk.net;

import java.io.Serializable;

/**
 * The wallet servers' reply envelope: errno 0 is a success, errmsg the server's message.
 */
public class WBaseResp implements Serializable {

    public int errno;
    public String errmsg;

    public boolean isValid() {
        return errno == 0;
    }
}
