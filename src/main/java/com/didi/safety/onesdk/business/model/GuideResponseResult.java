package com.didi.safety.onesdk.business.model;

/** The capture guide's answer: here, the colours that the capture screens are drawn in. */
public class GuideResponseResult {

    /** The theme colour and the gradient of the main buttons (ARGB). */
    public static class ViewColor {
        public int gradientStartColor;
        public int gradientEndColor;
        public int themeColor;
    }
}
