package com.didi.sdk.paxadsdk;

/** Stand-in (ad SDK): how a native ad is laid out. */
public enum NativeAdStyle {
    Banner,
    Dialog
}
