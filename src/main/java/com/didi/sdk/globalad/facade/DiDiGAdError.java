package com.didi.sdk.globalad.facade;

/** Why an ad could not be shown, with the ad data that came. */
public class DiDiGAdError {
    public int errorType;
    public AdModel adModel;

    public static class AdModel {
        public Normal normal;
    }

    public static class Normal {
        public String data;
    }
}
