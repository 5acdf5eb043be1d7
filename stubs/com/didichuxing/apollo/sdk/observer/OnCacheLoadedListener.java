package com.didichuxing.apollo.sdk.observer;

/** Stand-in: told once the toggles' cache (here the shipped settings) is loaded. */
public interface OnCacheLoadedListener {
    void onCacheAlreadyLoaded();
}
