/*
 * The request body of a sign cancel: which channel to unlink.
 */
package com.didi.payment.paymethod.server.global.request;

import java.io.Serializable;

public class SignCancelReq implements Serializable {
    public int channelId;
}
