package com.didiglobal.sa.biz.component.homefeed.model;

import com.didi.global.globaluikit.richinfo.LEGORichInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The feed's banner card: pages that turn by themselves. */
public class SaHomeFeedBannerModel implements ISaHomeFeedModel {
    public Data data;

    public static class Data extends CardData<BannerData> {
    }

    public static class BannerData {
        /** Milliseconds between pages; 0 keeps the banner's own. */
        @SerializedName("interval")
        public int interval;
        @SerializedName("list")
        public List<BannerItem> list;
    }

    /** A page; its config is not used. */
    public static class BannerItem extends CardData<BusinessData> {
    }

    public static class BusinessData {
        @SerializedName("bg_color")
        public String bgColor;
        @SerializedName("activity_image")
        public String activityImage;
        @SerializedName("title")
        public LEGORichInfo title;
        @SerializedName("subtitle")
        public LEGORichInfo subtitle;
        @SerializedName("action_btn")
        public ActivityTag actionBtn;
        @SerializedName("action")
        public String action;
    }
}
