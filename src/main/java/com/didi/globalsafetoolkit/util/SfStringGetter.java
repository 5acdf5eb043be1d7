package com.didi.globalsafetoolkit.util;

import com.didi.sdk.app.DIDIApplication;

/** The safety toolkit's texts, read from the app's resources. */
public final class SfStringGetter {

    private SfStringGetter() {
    }

    public static String getString(int resId) {
        return DIDIApplication.getAppContext().getString(resId);
    }
}
