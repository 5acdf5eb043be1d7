/*
 * Gives each of three travel modes the number 0, 1 or 2 that Wire sends for an ENUM field, read
 * through getValue.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.ProtoEnum;

/** How the trip travels. */
public enum TravelMode implements ProtoEnum {
    DRIVING(0),
    WALKING(1),
    RIDING(2);

    private final int value;

    TravelMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
