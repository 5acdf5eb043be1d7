package com.didi.sdk.util;

/** The order that the passenger is on now, as the trip pages set it. */
public final class OrderStatusParamsUtil {
    private static String localOrderId;

    private OrderStatusParamsUtil() {
    }

    public static String getLocalOrderId() {
        return localOrderId;
    }

    public static void setLocalOrderId(String orderId) {
        localOrderId = orderId;
    }
}
