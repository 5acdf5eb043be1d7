package com.didi.map.global.sctx;

import android.graphics.Rect;

import com.didi.map.global.sctx.model.TipType;

import java.util.List;

/** Trip sharing as its page uses it. */
public interface SctxService {

    /** What the page tells trip sharing. */
    interface SctxCallback {
        /** The screen areas that tips of the kind must keep clear of. */
        List<Rect> getCollideAvoidRect(TipType type);
    }
}
