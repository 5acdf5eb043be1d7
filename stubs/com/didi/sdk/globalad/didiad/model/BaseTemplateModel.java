package com.didi.sdk.globalad.didiad.model;

import com.google.gson.annotations.SerializedName;

/** Stand-in (ad SDK): the common part of an ad template's data. */
public class BaseTemplateModel {
    @SerializedName("ad_common_data")
    public AdCommonData mAdCommonData;

    public static class AdCommonData {
        /** 1: the ad shows the "ad" tip. */
        @SerializedName("show_ad_tips")
        public int showAdTips;
    }
}
