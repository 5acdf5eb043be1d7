package com.didiglobal.globalconfig.config;

import com.google.gson.annotations.SerializedName;

/** A button of a configured alert or sheet: its text, its link, and whether a tap keeps the dialog open (1). */
public class ButtonModel {
    @SerializedName("text")
    public String text;
    @SerializedName("link")
    public String link;
    @SerializedName("nodismiss")
    public int nodismiss;
}
