package rui.prop;

import java.util.LinkedHashMap;
import java.util.Map;

import rui.IRUIView;

/**
 * Props by key. A props object bound to a view hands each value put into it on to that view.
 */
public class RUIProps {
    private final Map<Integer, Object> mData = new LinkedHashMap<>();
    private IRUIView mBoundView;

    public static RUIProps obtain() {
        return new RUIProps();
    }

    public RUIProps putData(Integer key, Object value) {
        mData.put(key, value);
        if (mBoundView != null) {
            mBoundView.updateProps(obtain().putData(key, value));
        }
        return this;
    }

    public Object getData(Integer key) {
        return mData.get(key);
    }

    public Map<Integer, Object> getAll() {
        return mData;
    }

    public void bind(IRUIView view) {
        mBoundView = view;
        if (view != null && !mData.isEmpty()) {
            RUIProps copy = obtain();
            copy.mData.putAll(mData);
            view.updateProps(copy);
        }
    }
}
