package rui.style;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 用于控件样式的值，该样式可设置以下类型值（可自由选择）<br>
 * 1、像素数值，如：100<br>
 * 2、资源ID，如：R.dimen.ruiXXX<br>
 * 3、布局数值，值为负数时直接返回该值
 */
public class DimenValue {
    /**
     * unit is a TypedValue unit; every factory leaves it 0, which TypedValue treats as pixels, so
     * normal values pass through unconverted.
     */
    private int value;
    private int unit;
    private int resId;
    /* 是否为布局值 */
    private boolean isLayout;
    /* 是否使用资源ID */
    private boolean useResId;

    private DimenValue(int value, int unit, int resId, boolean isLayout, boolean useResId) {
        this.value = value;
        this.unit = unit;
        this.resId = resId;
        this.isLayout = isLayout;
        this.useResId = useResId;
    }

    /**
     * 资源ID
     * @param resId 资源ID
     * @return 资源ID值
     */
    public static DimenValue resId(int resId) {
        return new DimenValue(0, 0, resId, false, true);
    }

    /**
     * 普通数值
     * @param value 数值
     * @return 数值
     */
    public static DimenValue normalValue(int value) {
        return new DimenValue(value, 0, 0, false, false);
    }

    /**
     * 布局数值
     * @param value 数值
     * @return 数值
     */
    public static DimenValue layoutValue(int value) {
        return new DimenValue(value, 0, 0, true, false);
    }

    /**
     * 克隆
     * @return 数值
     */
    public DimenValue cloneData() {
        return new DimenValue(value, unit, resId, isLayout, useResId);
    }

    /**
     * 获取长度，返回的是像素数值
     * @param value     值
     * @param res       资源
     * @return 像素数值
     */
    public static float getDimenPixels(DimenValue value, Resources res) {
        // A null value yields 0, so an unset size becomes zero pixels.
        if (null == value) {
            return 0f;
        }
        // A resource ID takes priority over value and layout flags; the pixel offset is truncated
        // to an int.
        if (value.useResId) {
            return res.getDimensionPixelOffset(value.resId);
        }
        // Negative layout values such as WRAP_CONTENT (-2) or MATCH_PARENT (-1) are returned
        // as-is; non-negative ones are treated as pixels.
        if (value.isLayout && value.value < 0) {
            return value.value;
        }
        return TypedValue.applyDimension(value.unit, value.value, res.getDisplayMetrics());
    }
}
