/*
 * Builds traffic-light bubble bitmaps for route labels and picks marker file names from a
 * LableMarkerConfig by screen density and branch type. Callers first set the light color and
 * direction through the setters. getMarkerBitmap then parses a JSON parameter string. A positive
 * frame index sends it to getAnimationBitmap, which caches results. Otherwise it composes paths
 * for light, arrow, count and background images and passes them to MarkerBitmapUtil; non-current
 * routes get a plain text marker instead. The animation cache lasts until clearTrafficLightCache,
 * which also makes MarkerBitmapUtil destroy its traffic bitmaps.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.didi.hawaii.basic.HwDLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.TrafficLightParam;
import com.didi.map.common.MarkerBitmapUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 生成路线红绿灯气泡的图标
 */
public class RouteTrafficLightBubble implements ILableBubble {

    /**
     * 红绿灯颜色
     */
    private int lightColor;

    /**
     * 红绿灯方向
     */
    private int lightDirection;

    private boolean baseVersion;

    /**
     * Animation bitmaps keyed by the composite string built in getAnimationBitmap; the map is
     * created on first use and set back to null by clearTrafficLightCache.
     */
    private HashMap<String, Bitmap> bitmapCache;

    /**
     * 是否是单个红绿灯
     */
    public boolean isSingleLight;
    public int arrowFrameIconIndex;
    public int lightFrameIconIndex;

    /**
     * Supplies the font color, font size and every marker file name; both collaborators are fixed
     * at construction.
     */
    private final LableMarkerConfig labelConfig;
    private final MarkerBitmapUtil markerBitmapUtil;

    public RouteTrafficLightBubble(LableMarkerConfig labelConfig, MarkerBitmapUtil markerBitmapUtil) {
        this.labelConfig = labelConfig;
        this.markerBitmapUtil = markerBitmapUtil;
    }

    @Override
    public String getIconFileName(boolean isCurRouteText, String key) {
        // Always returns an empty name, whatever the arguments.
        return "";
    }

    @Override
    public int getTextColor(boolean isCurRouteText, String text) {
        // The color comes only from the config; route state and text do not affect it.
        return labelConfig.getFontColor();
    }

    @Override
    public String getMarkerFileName(boolean isCurRouteText, String title, int branchType) {
        // Densities of at least 1.0 use the getters without the 2 suffix, and lower densities use
        // the ones ending in 2. Within each set, isCurRouteText selects the getter without Night.
        // Branch types 1 to 4 pick one of four names, and any other type falls back to the type 1
        // names.
        if (BitmapUtil.fDensityXH >= 1.0f) {
            switch (branchType) {
                case 1:
                    return isCurRouteText ? labelConfig.getFileNameLeft() : labelConfig.getFileNameLeftNight();
                case 2:
                    return isCurRouteText ? labelConfig.getFileNameRight() : labelConfig.getFileNameRightNight();
                case 3:
                    return isCurRouteText ? labelConfig.getFileNameLeftBottom() : labelConfig.getFileNameLeftBottomNight();
                case 4:
                    return isCurRouteText ? labelConfig.getFileNameRightBottom() : labelConfig.getFileNameRightBottomNight();
                default:
                    return isCurRouteText ? labelConfig.getFileNameLeft() : labelConfig.getFileNameLeftNight();
            }
        } else {
            switch (branchType) {
                case 1:
                    return isCurRouteText ? labelConfig.getFileNameLeft2() : labelConfig.getFileNameLeftNight2();
                case 2:
                    return isCurRouteText ? labelConfig.getFileNameRight2() : labelConfig.getFileNameRightNight2();
                case 3:
                    return isCurRouteText ? labelConfig.getFileNameLeftBottom2() : labelConfig.getFileNameLeftBottomNight2();
                case 4:
                    return isCurRouteText ? labelConfig.getFileNameRightBottom2() : labelConfig.getFileNameRightBottomNight2();
                default:
                    return isCurRouteText ? labelConfig.getFileNameLeft2() : labelConfig.getFileNameLeftNight2();
            }
        }
    }

    @Override
    public Bitmap getMarkerBitmap(Context context, String title, int fontSize, String textColorStr, String iconRatioStr, boolean isCurRouteText, int type) {
        if (context == null)
            return null;

        // These locals, rather than the public fields of the same names, carry the parsed values
        // through the rest of this method.
        TrafficLightParam param = null;
        int lightFrameIconIndex = 0;
        int arrowFrameIconIndex = 0;
        boolean isSingleLight = false;
        String fileName = "";
        try {
            // Gson returns null for a null or empty string, so the emptiness check below guards
            // the dereference; malformed JSON lands in the catch and keeps every default.
            param = new Gson().fromJson(iconRatioStr, TrafficLightParam.class);
            if (!TextUtils.isEmpty(iconRatioStr)) {
                lightFrameIconIndex = param.getLightAnimIndex();
                arrowFrameIconIndex = param.getArrowAnimIndex();
                isSingleLight = param.isSingleLight();
                fileName = param.getFileName();
            }
        } catch (Exception e) {
        }

        // A positive light or arrow frame index selects the cached animation path; below this
        // point both indexes are at most 0.
        if (lightFrameIconIndex > 0 || arrowFrameIconIndex > 0) {
            return getAnimationBitmap(context, title, lightFrameIconIndex, arrowFrameIconIndex, type, isSingleLight);
        }

        // Uses lightColor and lightDirection from earlier setLight and setLightDirection calls; if
        // they were never set, both are 0, which gives yellow and angle 0.
        String color = colorName(lightColor);
        String arrow = "";

        int angle = lightRotation(lightDirection);
        Bitmap bitmap = null;
        if (isCurRouteText) {
            // A single light passes only its light image and no count, arrow or background paths.
            if (isSingleLight) {
                String backImagePath = buildLightImagePath(color, 0, true, type);
                bitmap = markerBitmapUtil.getTrafficLightMarker(context, null, backImagePath, "", "", angle, lightColor, type);

            } else {
                String[] counts = buildCountImagePaths(color, title);
                // With the index at most 0 the light path has no frame number and the arrow path
                // comes back empty, e.g. red gives map/traffic_light_red.png and arrow "".
                String backImagePath = buildLightImagePath(color, lightFrameIconIndex, false, type);
                arrow = buildStraightLightPath(color, arrowFrameIconIndex);
                String backGroundPath = buildBackgroundPath(type, color);

                bitmap = markerBitmapUtil.getTrafficLightMarker(context, counts, backImagePath, arrow, backGroundPath, angle, lightColor, type);
            }
        } else {
            // The text marker gets both the config font size and the caller's fontSize, plus the
            // file name from the parsed parameter, which stays empty if parsing failed.
            int FontSize = labelConfig.getFontSize();
            bitmap = markerBitmapUtil.getMarkerBitmap(context, title, FontSize, fontSize, fileName, 19, new int[4], 0);
        }
        return bitmap;
    }

    private String buildLightImagePath(String color, int lightFrameIconIndex, boolean isSingleLight, int type) {
        String backImagePath = "";
        // colorName and the switch in getAnimationBitmap only produce these three names, so calls
        // from this class always get a non-empty path.
        boolean trafficLightColor = "red".equals(color) || "green".equals(color) || "yellow".equals(color);
        if (trafficLightColor) {
            if (isSingleLight) {
                String front = "right";
                // Types 1 and 3 use left and all others right, e.g. red with type 3 gives
                // map/traffic_light_single_red_left.png. For multiple lights, index 2 gives
                // map/traffic_light_red_2.png and index 0 gives map/traffic_light_red.png.
                if (type == 1 || type == 3) {
                    front = "left";
                }
                backImagePath = String.format("map/traffic_light_single_%1$s_%2$s.png", color, front);
            } else {
                backImagePath = lightFrameIconIndex > 0 ? String.format("map/traffic_light_%1$s_%2$s.png", color, lightFrameIconIndex + "") : String.format("map/traffic_light_%s.png", color);
            }
        }
        return backImagePath;
    }

    private String buildStraightLightPath(String color, int lightFrameIconIndex) {
        String arrow = "";
        boolean trafficLightColor = "red".equals(color) || "green".equals(color) || "yellow".equals(color);
        // An index of at most 0 yields an empty path and a debug log; green with index 3 gives
        // map/green_light_straight_3.png.
        if (lightFrameIconIndex > 0) {
            if (trafficLightColor) {
                arrow = String.format("map/%1$s_light_straight_%2$s.png", color, lightFrameIconIndex + "");
            }
        } else {
            HwDLog.d("lightFile_get", "fails");
        }
        return arrow;
    }

    private String buildBackgroundPath(int type, String color) {
        String backGroundPath;
        boolean trafficLightColor = "red".equals(color) || "green".equals(color) || "yellow".equals(color);
        String direction = "left_top";
        // Types 1 to 4 map to four corner names and anything else to left_top. This name has no
        // map/ prefix or .png suffix, e.g. yellow with type 4 gives
        // traffic_light_bg_yellow_right_bottom.
        switch (type) {
            case 1: {
                direction = "left_top";
                break;
            }
            case 2: {
                direction = "right_top";
                break;
            }
            case 3: {
                direction = "left_bottom";
                break;
            }
            case 4: {
                direction = "right_bottom";
                break;
            }
            default:
                direction = "left_top";
                break;
        }

        if (trafficLightColor) {
            backGroundPath = String.format("traffic_light_bg_%1$s_%2$s", color, direction);
        } else {
            backGroundPath = "";
        }
        return backGroundPath;
    }

    private String[] buildCountImagePaths(String color, String title) {
        String[] counts = null;

        // Null or empty titles return null, which callers pass on as no count images.
        if (!TextUtils.isEmpty(title)) {
            counts = new String[title.length()];
        } else {
            return null;
        }

        // Each character of the title becomes one count image path, so title 35 gives
        // map/traffic_light_count_3.png then map/traffic_light_count_5.png.
        for (int i = 0; i < title.length(); ++i) {
            char c = title.charAt(i);
            String num = c + "";
            counts[i] = String.format("map/traffic_light_count_%s.png", num);
        }
        return counts;
    }


    /**
     * The cache key covers the image paths, the title and, for multiple lights, the rotation angle.
     */
    public Bitmap getAnimationBitmap(Context context, String title, int lightIconIndex, int arrowIconIndex, int type, boolean isSingleLight) {
        if (context == null)
            return null;

        String color;
        // GREEN, YELLOW and RED map to their names; any other value falls back to yellow, as in
        // colorName.
        switch (lightColor) {
            case TrafficLightConstant.GREEN:
                color = "green";
                break;
            case TrafficLightConstant.YELLOW:
                color = "yellow";
                break;
            case TrafficLightConstant.RED:
                color = "red";
                break;
            default:
                color = "yellow";
                break;
        }

        String arrow = "";
        // The angle feeds only the multi-light key and render; single lights are drawn with angle
        // 0.
        int angle = lightRotation(lightDirection);
        Bitmap bitmap = null;

        // For example, a key looks like
        // "map/traffic_light_red_2.png|map/red_light_straight_1.png|35|90|traffic_light_bg_red_left_top".
        StringBuilder cache = new StringBuilder();
        // The map has no size limit; entries accumulate until clearTrafficLightCache drops it, and
        // the next call here creates a new one.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>(8);
        }
        // The single-light key is only the light path, so for each color types 1 and 3 share one
        // entry and all other types share another.
        if (isSingleLight) {
            String backImagePath = buildLightImagePath(color, 0, true, type);
            if (!TextUtils.isEmpty(backImagePath)) {
                cache.append(backImagePath);
            }

            bitmap = bitmapCache.get(cache.toString());
            // A cached bitmap that has been recycled is rebuilt and replaces its entry, so a
            // recycled bitmap is never returned.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = markerBitmapUtil.getTrafficLightMarker(context, null, backImagePath, "", "", 0, lightColor, type);
                bitmapCache.put(cache.toString(), bitmap);
            }
        } else {
            String backImagePath = buildLightImagePath(color, lightIconIndex, false, type);
            // Without a positive arrow index the arrow path is empty and also left out of the key.
            arrow = arrowIconIndex > 0 ? buildStraightLightPath(color, arrowIconIndex) : "";
            String backGroundPath = buildBackgroundPath(type, color);
            String[] counts = null;

            if (!TextUtils.isEmpty(backImagePath)) {
                cache.append(backImagePath).append("|");
            }
            if (!TextUtils.isEmpty(arrow)) {
                cache.append(arrow).append("|");
            }
            if (!TextUtils.isEmpty(title)) {
                cache.append(title).append("|");
                counts = buildCountImagePaths(color, title);
            }
            // The angle is always in the key, so the same light shown for different directions is
            // cached as separate bitmaps.
            cache.append(angle).append("|");
            if (!TextUtils.isEmpty(backGroundPath)) {
                cache.append(backGroundPath);
            }
            bitmap = bitmapCache.get(cache.toString());
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = markerBitmapUtil.getTrafficLightMarker(context, counts, backImagePath, arrow, backGroundPath, angle, lightColor, type);
                bitmapCache.put(cache.toString(), bitmap);
            }
        }
        return bitmap;
    }

    public int[] getBitmapWh(Context context, String title, int fontSize, String textColorStr, int type) {
        if (context == null)
            return null;
        // Only textColorStr reaches the size lookup; title, fontSize and type do not change the
        // result.
        return markerBitmapUtil.getMultiRouteWH(context, textColorStr);
    }

    /**
     * Read by later bitmap builds, both to pick the image color name and as the color passed to
     * MarkerBitmapUtil.
     */
    public void setLight(int light) {
        lightColor = light;
    }

    public void setSingleLight(boolean singleLight){
        isSingleLight = singleLight;
    }

    /**
     * Green maps to 0; every other value, including UNKNOWN, maps to 2.
     */
    private int toArrowIndex(int lightColor) {
        if (lightColor == TrafficLightConstant.GREEN) {
            return 0;
        }
        return 2;
    }

    private String colorName(int light) {
        String color;
        // Red and green keep their names; YELLOW, UNKNOWN and any other value become yellow.
        if (light == TrafficLightConstant.RED) {
            color = "red";
        } else if (light == TrafficLightConstant.GREEN) {
            color = "green";
        } else {
            color = "yellow";
        }
        return color;
    }

    private int lightRotation(int lightDirection) {
        int angle;
        // Straight gives 90 degrees and right gives 180; left, unknown and any other value give 0.
        switch (lightDirection) {
            case TrafficLightConstant.TLD_GO_STRAIGHT:
                angle = 90;
                break;
            case TrafficLightConstant.TLD_RIGHT:
                angle = 180;
                break;
            default:
                angle = 0;
                break;
        }
        return angle;
    }

    /**
     * Read by lightRotation on later bitmap builds.
     */
    public void setLightDirection(int direction) {
        this.lightDirection = direction;
    }

    public void setBaseVersion(boolean baseVersion) {
        this.baseVersion = baseVersion;
    }

    /**
     * After this, the next animation request starts an empty cache and renders its bitmaps again.
     */
    public void clearTrafficLightCache() {
        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }
        if(markerBitmapUtil != null){
            markerBitmapUtil.destroyTrafficBitmap();
        }
    }
}
