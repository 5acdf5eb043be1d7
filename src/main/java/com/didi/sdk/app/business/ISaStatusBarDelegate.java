package com.didi.sdk.app.business;

/** The status bar's height, for pages that draw under it. */
public interface ISaStatusBarDelegate {
    int getStatusBarHeight();
}
