package com.didi.sdk.trustcontact.share;

import android.app.Activity;
import android.view.View;

/** The screen that a contacts controller works on. */
public interface GlobalIContactsView {
    View findViewByIdImpl(int id);

    /** The most contacts that may be chosen. */
    int getThreshold();

    Activity getActivity();
}
