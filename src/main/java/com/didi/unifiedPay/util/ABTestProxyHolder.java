package com.didi.unifiedPay.util;

/** The host program's experiment switches that the payment pages follow. */
public final class ABTestProxyHolder {
    private static INewUISwitchProxy newUISwitch;

    private ABTestProxyHolder() {
    }

    public static void setNewUISwitch(INewUISwitchProxy proxy) {
        newUISwitch = proxy;
    }

    /** Whether the new trip pages are on; off while the host has set no switch. */
    public static boolean isNewTrip() {
        return newUISwitch != null && newUISwitch.isNewTrip();
    }

    public interface INewUISwitchProxy {
        boolean isNewTrip();
    }
}
