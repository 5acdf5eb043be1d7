/*
 * Result model for the guide response: it extends BaseInnerResult with a code, an int watermark
 * field and a list of per-card settings. Each Card field carries @SerializedName, so a Gson parse
 * fills it from the JSON key of that name. Cards hold switches, image URLs, texts and numeric
 * tuning values for the capture flow.
 */
package com.didichuxing.security.globalOcr.model;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class GlobalOcrGuideResponseResult extends BaseInnerResult {

    public int code;

    /**
     * Has no annotation, so it binds by its own name; Card.detectConf reads the same JSON key, but
     * as a String.
     */
    private float dectConf;

    public int waterMarking;

    /**
     * Starts as an empty list rather than null, so code reading a freshly built result can iterate
     * it without a null check.
     */
    public List<Card> cards = new LinkedList<>();

    public static class Card {

        @SerializedName("cardName")
        public String cardName;

        @SerializedName("cardImgDesc")
        public String cardImgDesc;

        @SerializedName("previewUrl")
        public String previewUrl;

        @SerializedName("outlineUrl")
        public String outlineUrl;

        @SerializedName("offsetX")
        public double offsetX;

        @SerializedName("offsetY")
        public double offsetY;

        /**
         * Defaults to true, as does confirmUploadPageSwitch; with detectBadFrameRatio at 1.0,
         * these are the only Card fields whose defaults are not zero, false or null.
         */
        @SerializedName("guidePageSwitch")
        public boolean guidePageSwitch = true;

        @SerializedName("guidePageFrameUrl")
        public String guidePageFrameUrl;

        @SerializedName("collectPageFrameUrl")
        public String collectPageFrameUrl;

        @SerializedName("hintWritingTitle")
        public String hintWritingTitle;

        @SerializedName("hintWriting")
        public String hintWriting;

        @SerializedName("writing")
        public String writing;

        @SerializedName("screenModelSwitch")
        public boolean screenModelSwitch;

        @SerializedName("voicebroadcastSwitch")
        public boolean voicebroadcastSwitch;

        @SerializedName("flashlightSwitch")
        public boolean flashlightSwitch;

        @SerializedName("localPicSwitch")
        public boolean localPicSwitch;

        @SerializedName("algoModelSwitch")
        public boolean algoModelSwitch;

        /**
         * Boxed Integer, so it stays null when the key is absent, unlike the int fields, which
         * fall back to 0.
         */
        @SerializedName("algoType")
        public Integer algoType;

        @SerializedName("confirmUploadPageSwitch")
        public boolean confirmUploadPageSwitch = true;

        @SerializedName("videoLength")
        public int videoLength;

        @SerializedName("typesetting")
        public int typesetting;

        @SerializedName("viewColor")
        public JSONObject viewColor;

        /**
         * The Java name differs from the JSON key: it is filled from "dectConf" and kept as raw
         * text.
         */
        @SerializedName("dectConf")
        public String detectConf;

        @SerializedName("screenImgCompressRatio")
        public double screenImgCompressRatio;

        @SerializedName("videoCompressRatio")
        public double videoCompressRatio;

        @SerializedName("timeOutSec")
        public int timeOutSec;

        @SerializedName("timeOutEngine")
        public int timeOutEngine;

        /**
         * Defaults to 1.0 until the JSON supplies a value.
         */
        @SerializedName("detectBadFrameRatio")
        public double detectBadFrameRatio = 1.0;
    }
}
