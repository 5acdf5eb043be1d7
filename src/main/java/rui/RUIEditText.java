/*
 * An EditText driven by RUI props. updateProps applies the Style stored under PROP_STYLE first,
 * then sets the text from key 1000 when that key is present. Its Style sets the text size in
 * pixels, the text and hint colors, and single-line mode.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import rui.action.RUIActionListener;
import rui.prop.RUIProps;
import rui.style.DimenValue;
import rui.style.RUIViewStyle;

/**
 * Input widget: prop 1000 is its text, the style key its Style.
 */
public class RUIEditText extends EditText implements IRUIView {
    public RUIEditText(Context context) {
        this(context, null);
    }

    public RUIEditText(Context context, AttributeSet attrs) {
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
        // The key's presence decides, not its value. A key mapped to null clears the field, while
        // a missing key leaves the text as it was.
        if (props.getAll().containsKey(1000)) {
            setText((CharSequence) props.getData(1000));
        }
    }

    @Override
    public void setActionListener(RUIActionListener listener) {
    }

    public static class Style<T extends RUIEditText> extends RUIViewStyle<T> {
        public DimenValue mTextSize;
        public int mTextColorResId;
        public int mHintTextColorResId;
        public boolean mIsSingleLine;

        @Override
        public void updateView(T view) {
            super.updateView(view);
            if (mTextSize != null) {
                // getDimenPixels already returns pixels, so the unit must be px; using sp would
                // scale the size a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixels(mTextSize, view.getResources()));
            }
            // Resource id 0 means unset and leaves the current color in place; the hint color
            // below follows the same rule.
            if (mTextColorResId != 0) {
                view.setTextColor(view.getResources().getColor(mTextColorResId));
            }
            if (mHintTextColorResId != 0) {
                view.setHintTextColor(view.getResources().getColor(mHintTextColorResId));
            }
            // Always applied, so a Style that leaves mIsSingleLine false turns single-line mode
            // off.
            view.setSingleLine(mIsSingleLine);
        }
    }
}
