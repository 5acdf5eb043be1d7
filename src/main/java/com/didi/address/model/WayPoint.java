package com.didi.address.model;

import com.didi.sdk.address.address.entity.Address;

/** A stop on the way, with its address. */
public class WayPoint {
    private Address address;

    public WayPoint(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
