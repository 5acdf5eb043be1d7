package com.didiglobal.sa.biz.component.homefeed.model;

import com.didi.global.globaluikit.richinfo.LEGORichInfo;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** A card of the home feed, and the parts that the cards share. */
public interface ISaHomeFeedModel {

    /** A card as the server sends it: its kind, its business data and its tracking data. */
    class CardData<B> {
        @SerializedName("config")
        public Config config;
        @SerializedName("business_data")
        public B businessData;
        @SerializedName("log_data")
        public JsonObject logData;
        @SerializedName("biz_params")
        public JsonObject bizParams;
    }

    /** How the server names the card's kind. */
    class Config {
        @SerializedName("card_template")
        public String cardTemplate;
    }

    /** A gradient tag or button: its two colours and its text. */
    class ActivityTag {
        @SerializedName("color_start")
        public String colorStart;
        @SerializedName("color_end")
        public String colorEnd;
        @SerializedName("info")
        public LEGORichInfo info;
    }
}
