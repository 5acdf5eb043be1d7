package com.didiglobal.sa.biz.component.homefeed.model;

import com.didi.global.globaluikit.richinfo.LEGORichInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The feed's service card: an image with a title, opening a service. */
public class SaHomeFeedServiceModel implements ISaHomeFeedModel {
    public Data data;

    public static class Data extends CardData<BusinessData> {
    }

    public static class BusinessData {
        @SerializedName("business_image")
        public String businessImage;
        /** The image's width to height, as "W:H". */
        @SerializedName("size")
        public String size;
        @SerializedName("activity_tags")
        public List<ActivityTag> activityTags;
        @SerializedName("title")
        public LEGORichInfo title;
        @SerializedName("sub_title")
        public LEGORichInfo subTitle;
        @SerializedName("action")
        public String action;
    }
}
