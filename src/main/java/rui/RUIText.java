/*
 * Text view driven by props: updateProps applies the style object first and the text second, and
 * Style.updateView turns preset fields into TextView settings, skipping any left at null or 0
 * except the bold flag.
 */
package rui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import rui.action.RUIActionListener;
import rui.prop.RUIProps;
import rui.style.DimenValue;
import rui.style.RUIViewStyle;

/**
 * Text widget: prop 1000 is its text, the style key its Style.
 */
public class RUIText extends TextView implements IRUIView {
    /**
     * Key of the text in RUIProps; the value put under it must be a CharSequence or null, since
     * updateProps casts it.
     */
    public static final int PROP_DATA_TEXT = 1000;

    protected RUIActionListener mActionListener;

    public RUIText(Context context) {
        this(context, null);
    }

    public RUIText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateProps(RUIProps props) {
        if (props == null) {
            return;
        }
        Object style = props.getData(PROP_STYLE);
        if (style != null) {
            ((RUIViewStyle) style).updateView(this);
        }
        // Tests for the key rather than a null value, so props holding the text key with null
        // clear the text, while props without the key leave it.
        if (props.getAll().containsKey(PROP_DATA_TEXT)) {
            setText((CharSequence) props.getData(PROP_DATA_TEXT));
        }
    }

    @Override
    public void setActionListener(RUIActionListener listener) {
        mActionListener = listener;
    }

    public static class Style<T extends RUIText> extends RUIViewStyle<T> {
        public DimenValue mTextSize;
        public int mTextColorResId;
        public int mGravity;
        public boolean mIsBold;
        public DimenValue mMinWidth;

        @Override
        public void updateView(T view) {
            super.updateView(view);
            if (mTextSize != null) {
                // The dimension is resolved to pixels and set in px units, so it is used as is
                // rather than read as sp.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixels(mTextSize, view.getResources()));
            }
            if (mTextColorResId != 0) {
                view.setTextColor(view.getResources().getColorStateList(mTextColorResId));
            }
            if (mGravity != 0) {
                view.setGravity(mGravity);
            }
            // Runs on every update, so a style with mIsBold false resets the view to the default
            // normal typeface.
            view.setTypeface(null, mIsBold ? Typeface.BOLD : Typeface.NORMAL);
            if (mMinWidth != null) {
                view.setMinWidth((int) getDimenPixels(mMinWidth, view.getResources()));
            }
        }
    }
}
