package com.didi.payment.base.proxy;

/** The host program's way to locate the user and refresh the city that the wallet serves. */
public final class LocationProxyHolder {
    private static ILocationProxy proxy;

    private LocationProxyHolder() {
    }

    public static void setProxy(ILocationProxy locationProxy) {
        proxy = locationProxy;
    }

    public static ILocationProxy getProxy() {
        return proxy;
    }

    public interface ILocationProxy {
        void requestLocationAndCityId();
    }
}
