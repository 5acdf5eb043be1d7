package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.ProtoEnum;

/** The kind of order a route is asked for. */
public enum EpfOrderType implements ProtoEnum {
    NormalType(0),
    CarpoolType(1);

    private final int value;

    EpfOrderType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
