package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;

/** A label bubble on the route: its icon and marker file names, text colour and bitmap. */
public interface ILableBubble {
    String getIconFileName(boolean isCurRouteText, String key);

    int getTextColor(boolean isCurRouteText, String text);

    /** branchType: 1 left, 2 right, 3 left bottom, 4 right bottom. */
    String getMarkerFileName(boolean isCurRouteText, String title, int branchType);

    Bitmap getMarkerBitmap(Context context, String title, int fontSize, String textColorStr, String iconRatioStr,
                           boolean isCurRouteText, int type);
}
