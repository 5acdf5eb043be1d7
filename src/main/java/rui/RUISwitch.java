/*
 * Frame-layout widget with no behaviour of its own. Its Style holds the switch presets and, since
 * it declares no updateView, is applied exactly as RUIFrameLayout.Style applies it.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUISwitch extends RUIFrameLayout {
    public RUISwitch(Context context) {
        this(context, null);
    }

    public RUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ten color resource fields cover the enabled and disabled states, each with a checked and an
     * unchecked fill and border plus a button color; an animation flag, a duration and two border
     * widths complete the preset.
     */
    public static class Style<T extends RUISwitch> extends RUIFrameLayout.Style<T> {
        public int mAnimationDuration;
        public DimenValue mBorderWidth;
        public DimenValue mButtonBorderWidth;
        public int mDisabledButtonColorResId;
        public int mDisabledCheckedBorderColorResId;
        public int mDisabledCheckedColorResId;
        public int mDisabledUncheckedBorderColorResId;
        public int mDisabledUncheckedColorResId;
        public boolean mEnableAnimation;
        public int mEnabledButtonColorResId;
        public int mEnabledCheckedBorderColorResId;
        public int mEnabledCheckedColorResId;
        public int mEnabledUncheckedBorderColorResId;
        public int mEnabledUncheckedColorResId;
    }
}
