package com.didi.sdk.app.business;

import androidx.fragment.app.Fragment;

/** A home tab, found by its alias: its fragment, and whether the host may switch to it now. */
public interface ISaTabDelegate {
    Fragment getFragment();

    boolean canSwitch();
}
