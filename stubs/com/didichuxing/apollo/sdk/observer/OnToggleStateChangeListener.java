package com.didichuxing.apollo.sdk.observer;

/** Stand-in: told when the server changes the toggles. */
public interface OnToggleStateChangeListener {
    void onStateChanged();
}
