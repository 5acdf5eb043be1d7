package com.didichuxing.apollo.sdk.observer;

/** Stand-in: told when the server changes a toggle. */
public interface OnToggleStateChangeListener {
    void onStateChanged();
}
