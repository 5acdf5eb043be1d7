package com.didi.sdk.globalad.facade;

import android.view.View;

import com.google.gson.JsonObject;

/** Stand-in (ad SDK): a loaded ad: its type, trace info, the view that shows it and its data. */
public class DiDiGAd {
    public final String adType;
    public final String adTraceInfo;
    public final View adView;
    public final AdViewModel adViewModel;

    public DiDiGAd(String adType, String adTraceInfo, View adView, AdViewModel adViewModel) {
        this.adType = adType;
        this.adTraceInfo = adTraceInfo;
        this.adView = adView;
        this.adViewModel = adViewModel;
    }

    public static class AdViewModel {
        public Normal normal;
    }

    public static class Normal {
        public String adType;
        public JsonObject data;
    }
}
