/*
 * Lists the kinds of route tip; each constant carries its protobuf wire number, which getValue()
 * returns for encoding and lookup.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.ProtoEnum;

/** What a route tip is about. */
public enum InterpretationCode implements ProtoEnum {
    Unknown(0),
    Bubble_Jam(1),
    Traffic_Rule(2),
    Traffic_Light(3);

    private final int value;

    InterpretationCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
