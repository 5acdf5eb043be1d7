/*
 * Carries parsed biz_params tracking configuration, an Android Bundle and raw log_data JSON used
 * as event parameters.
 */
package com.didi.sdk.viewtrack.model;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extension implements Serializable {

    @SerializedName("biz_params")
    public BizParams bizParams;

    public Bundle extra;

    public JsonObject log_data;
}
