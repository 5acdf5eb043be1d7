/*
 * Describes the merchant card that Gson builds from the feed's JSON. Data carries the common
 * config, log and params fields of CardData, with BusinessData as its payload. BusinessData points
 * to the shop, its tags, its prices, the delivery line and the action opened on tap. Keys absent
 * from the JSON leave their fields null, so readers check each part.
 */
package com.didiglobal.sa.biz.component.homefeed.model;

import com.didi.global.globaluikit.richinfo.LEGORichInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The feed's merchant card: an offer of a shop, with its prices and delivery. */
public class SaHomeFeedBusinessModel implements ISaHomeFeedModel {
    public Data data;

    public static class Data extends CardData<BusinessData> {
    }

    public static class BusinessData {
        @SerializedName("shop_info")
        public ShopInfo shopInfo;
        @SerializedName("business_image")
        public String businessImage;
        /**
         * Each tag uses the shared gradient shape of ActivityTag; a missing key gives null, not an
         * empty list.
         */
        @SerializedName("activity_tags")
        public List<ActivityTag> activityTags;
        @SerializedName("discount_price")
        public LEGORichInfo discountPrice;
        @SerializedName("origin_price")
        public LEGORichInfo originPrice;
        @SerializedName("name")
        public LEGORichInfo name;
        @SerializedName("delivery")
        public Delivery delivery;
        @SerializedName("action")
        public String action;
    }

    public static class ShopInfo {
        @SerializedName("logo")
        public String logo;
        @SerializedName("name")
        public LEGORichInfo name;
    }

    public static class Delivery {
        @SerializedName("icon")
        public String icon;
        @SerializedName("text")
        public LEGORichInfo text;
    }
}
