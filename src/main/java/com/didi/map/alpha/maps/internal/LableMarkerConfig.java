/*
 * Builds 16 bubble image names from one prefix: four corners (left, right, left_bottom,
 * right_bottom), each for day and night and in two density sets. Every name comes from the name
 * helper, and all fields are final, so a config does not change after construction.
 */
package com.didi.map.alpha.maps.internal;

/**
 * The look of route label bubbles: the text colour and size, and the bubble image of each corner,
 * for day and night, in the high-density set and (suffix _2) the low-density set.
 */
public class LableMarkerConfig {
    private final int fontColor;
    private final int fontSize;
    private final String prefix;

    public LableMarkerConfig(int fontColor, int fontSize, String prefix) {
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.prefix = prefix;
    }

    /**
     * The parts go in a fixed order: corner, then night, then density. With the prefix "bubble",
     * the left-bottom night image of the low-density set is "bubble_left_bottom_night_2.png". A
     * null prefix shows as "null" in the name.
     */
    private String name(String corner, boolean night, boolean lowDensity) {
        return prefix + "_" + corner + (night ? "_night" : "") + (lowDensity ? "_2" : "") + ".png";
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFileNameLeft() {
        return name("left", false, false);
    }

    public String getFileNameLeftNight() {
        return name("left", true, false);
    }

    public String getFileNameRight() {
        return name("right", false, false);
    }

    public String getFileNameRightNight() {
        return name("right", true, false);
    }

    public String getFileNameLeftBottom() {
        return name("left_bottom", false, false);
    }

    public String getFileNameLeftBottomNight() {
        return name("left_bottom", true, false);
    }

    public String getFileNameRightBottom() {
        return name("right_bottom", false, false);
    }

    public String getFileNameRightBottomNight() {
        return name("right_bottom", true, false);
    }

    /**
     * From here on, the getters ending in 2 give the low-density set; for example, with the prefix
     * "bubble" this one is "bubble_left_2.png".
     */
    public String getFileNameLeft2() {
        return name("left", false, true);
    }

    public String getFileNameLeftNight2() {
        return name("left", true, true);
    }

    public String getFileNameRight2() {
        return name("right", false, true);
    }

    public String getFileNameRightNight2() {
        return name("right", true, true);
    }

    public String getFileNameLeftBottom2() {
        return name("left_bottom", false, true);
    }

    public String getFileNameLeftBottomNight2() {
        return name("left_bottom", true, true);
    }

    public String getFileNameRightBottom2() {
        return name("right_bottom", false, true);
    }

    public String getFileNameRightBottomNight2() {
        return name("right_bottom", true, true);
    }
}
