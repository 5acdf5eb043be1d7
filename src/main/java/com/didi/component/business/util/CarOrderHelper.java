package com.didi.component.business.util;

import com.didi.travel.psnger.model.response.CarOrder;

/** The passenger's current order. */
public final class CarOrderHelper {
    private static volatile CarOrder order;

    private CarOrderHelper() {
    }

    /** Null while there is no order. */
    public static CarOrder getOrder() {
        return order;
    }

    /** How the current order was reassigned to another driver; 0 without an order. */
    public static int getReAssignOrderType() {
        CarOrder current = order;
        return current == null ? 0 : current.reAssignType;
    }

    /** When the current order was created (ms); 0 without an order. */
    public static long getOrderCreateTime() {
        CarOrder current = order;
        return current == null ? 0L : current.createTime;
    }
}
