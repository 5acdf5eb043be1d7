package com.didichuxing.apollo.sdk.observer;

/** Stand-in: told once the toggles are loaded from the local cache (the settings file). */
public interface OnCacheLoadedListener {
    void onCacheAlreadyLoaded();
}
