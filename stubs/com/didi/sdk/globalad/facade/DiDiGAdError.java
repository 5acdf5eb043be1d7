package com.didi.sdk.globalad.facade;

/** Stand-in (ad SDK): why an ad could not be shown, with the type and data of the ad that came. */
public class DiDiGAdError {
    public int errorType;
    public AdModel adModel;

    public static class AdModel {
        public Normal normal;
    }

    public static class Normal {
        public String adType;
        public String data;
    }
}
