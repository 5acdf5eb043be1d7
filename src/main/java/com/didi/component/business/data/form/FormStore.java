package com.didi.component.business.data.form;

import com.didi.sdk.address.address.entity.Address;

/** The ride form being filled in: the estimate's trace id, the pay way, the time and the airport. */
public class FormStore {
    private static final FormStore INSTANCE = new FormStore();

    public String estimateModelTraceId;
    public String payWay;
    /** 0 for a ride now, else the booked time. */
    public long transportTime;
    public AirPortAddress airPotAddress;
    /** How the estimate is priced: {@link #COUNT_PRICE_TYPE_FIXED} for a fixed price. */
    public int countPriceType;
    public static final int COUNT_PRICE_TYPE_FIXED = 1;

    public static FormStore getInstance() {
        return INSTANCE;
    }

    public boolean isCountPriceTypeFixed() {
        return countPriceType == COUNT_PRICE_TYPE_FIXED;
    }

    /** An airport pick-up: the terminal's address. */
    public static class AirPortAddress {
        public Address address;
    }
}
