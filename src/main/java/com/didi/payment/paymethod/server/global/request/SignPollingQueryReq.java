package com.didi.payment.paymethod.server.global.request;

import java.io.Serializable;

public class SignPollingQueryReq implements Serializable {
    public int channelId;
    /** Which poll this is, from 1. */
    public int pollingTimes;
}
