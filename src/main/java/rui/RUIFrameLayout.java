/*
 * Base container that turns props into view changes through a table from key to function.
 * Subclasses register a PropControlFunction for each key. updateProps passes each prop value to
 * its function and sends the PROP_STYLE value to the Style's updateView, and getProp reads a value
 * back through the same function. Keys with no function are ignored. Actions raised by subclasses
 * reach the single listener with this view as the source.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import rui.action.RUIActionListener;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.style.RUIViewStyle;

/**
 * Base of the RUI container widgets: each prop key is applied by the function registered for it,
 * and the style key applies the widget's Style.
 */
public class RUIFrameLayout extends FrameLayout implements IRUIView {
    private final Map<Integer, PropControlFunction> mPropFunctions = new HashMap<>();
    private RUIActionListener mActionListener;

    public RUIFrameLayout(Context context) {
        this(context, null);
    }

    public RUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void registerPropsControlFunction(int key, PropControlFunction function) {
        // A later registration for the same key replaces the earlier one.
        mPropFunctions.put(key, function);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateProps(RUIProps props) {
        if (props == null) {
            return;
        }
        for (Map.Entry<Integer, Object> e : props.getAll().entrySet()) {
            // The style key is handled before the table lookup, so a function registered under
            // PROP_STYLE is never called.
            if (e.getKey() == PROP_STYLE) {
                ((RUIViewStyle) e.getValue()).updateView(this);
                continue;
            }
            PropControlFunction function = mPropFunctions.get(e.getKey());
            if (function != null) {
                function.update(e.getValue());
            }
        }
    }

    public Object getProp(int key) {
        PropControlFunction function = mPropFunctions.get(key);
        // Returns null both for an unregistered key and when the function itself returns null.
        return function == null ? null : function.get();
    }

    @Override
    public void setActionListener(RUIActionListener listener) {
        mActionListener = listener;
    }

    protected void onAction(int action, Object... args) {
        // With no listener set, the action is dropped.
        if (mActionListener != null) {
            mActionListener.onAction(action, this, args);
        }
    }

    public static class Style<T extends RUIFrameLayout> extends RUIViewStyle<T> {
    }
}
