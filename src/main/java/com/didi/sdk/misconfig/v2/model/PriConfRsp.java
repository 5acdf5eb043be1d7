/*
 * Serializable response envelope with an error number, an error message and a PriConfModel
 * payload, exposed only through getters.
 */
package com.didi.sdk.misconfig.v2.model;

import java.io.Serializable;

public class PriConfRsp implements Serializable {
    private int errno;

    private String errmsg;

    private PriConfModel data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public PriConfModel getData() {
        return data;
    }

}
