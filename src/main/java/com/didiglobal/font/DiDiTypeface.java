/*
 * Integer codes for the three font weights that DIDIFontUtils maps to typefaces.
 */
package com.didiglobal.font;

/** The app's font weights. */
public final class DiDiTypeface {
    public static final int FONT_REGULAR = 0;
    public static final int FONT_MEDIUM = 1;
    public static final int FONT_BOLD = 2;

    private DiDiTypeface() {
    }
}
