package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map engine's marker painter. The engine composes its bubbles from image assets
 * that can't be had; this paints each as a plain placeholder instead: a traffic light as a box in
 * the light's colour with its count digits, a label as its text on white. The traffic bitmaps are
 * kept until {@link #destroyTrafficBitmap} recycles them.
 */
public class MarkerBitmapUtil {
    private static final int LIGHT_HEIGHT = 55;
    private static final int LIGHT_MIN_WIDTH = 102;
    private static final int LIGHT_MAX_WIDTH = 114;
    private final List<Bitmap> trafficBitmaps = new ArrayList<>();

    /** 1 green, 2 yellow, 3 red (TrafficLightConstant); any other, grey. */
    static int lightColor(int light) {
        switch (light) {
            case 1:
                return 0xFF2DBE64;
            case 2:
                return 0xFFFFA000;
            case 3:
                return 0xFFF63E40;
            default:
                return Color.GRAY;
        }
    }

    public Bitmap getTrafficLightMarker(Context context, String[] counts, String lightImage, String arrowImage,
                                        String background, int angle, int lightColor, int type) {
        int digits = counts == null ? 0 : counts.length;
        int width = Math.min(LIGHT_MAX_WIDTH, LIGHT_MIN_WIDTH + 6 * digits);
        Bitmap bitmap = Bitmap.createBitmap(width, LIGHT_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(lightColor(lightColor));
        if (digits > 0) {
            StringBuilder text = new StringBuilder();
            for (String count : counts) {
                // map/traffic_light_count_<c>.png
                text.append(count.charAt(count.length() - 5));
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(28);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text.toString(), width / 2f, LIGHT_HEIGHT / 2f + 10, paint);
        }
        trafficBitmaps.add(bitmap);
        return bitmap;
    }

    public Bitmap getMarkerBitmap(Context context, String title, int configFontSize, int fontSize, String fileName,
                                  int padding, int[] margins, int style) {
        Paint paint = textPaint(fontSize > 0 ? fontSize : configFontSize);
        Rect bounds = new Rect();
        String text = title == null ? "" : title;
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2 * padding + 1, bounds.height() + 2 * padding + 1,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(text, padding - bounds.left, padding - bounds.top, paint);
        return bitmap;
    }

    /** Width and height of a label bubble of the text. */
    public int[] getMultiRouteWH(Context context, String text) {
        Paint paint = textPaint(14);
        Rect bounds = new Rect();
        String value = text == null ? "" : text;
        paint.getTextBounds(value, 0, value.length(), bounds);
        return new int[]{bounds.width() + 38, bounds.height() + 38};
    }

    public void destroyTrafficBitmap() {
        for (Bitmap bitmap : trafficBitmaps) {
            bitmap.recycle();
        }
        trafficBitmaps.clear();
    }

    private static Paint textPaint(int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        return paint;
    }
}
