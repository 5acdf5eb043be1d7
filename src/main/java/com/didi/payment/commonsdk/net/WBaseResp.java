package com.didi.payment.commonsdk.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The envelope of every wallet server answer: errno 0 is success. */
public class WBaseResp implements Serializable {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;

    public boolean isValid() {
        return errno == 0;
    }
}
