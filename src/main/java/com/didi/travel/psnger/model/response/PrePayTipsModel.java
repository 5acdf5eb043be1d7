package com.didi.travel.psnger.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The answer to a no-pay sign request: the signed content for the pay channel. */
public class PrePayTipsModel implements Serializable {
    public int errno;
    @SerializedName("errmsg")
    public String errorMsg;
    @SerializedName("biz_content")
    public String bizContent;
    public String sign;
    @SerializedName("sign_type")
    public String signType;
}
