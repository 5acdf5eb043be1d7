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
}
