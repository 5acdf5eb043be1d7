package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

/** Stand-in for the location SDK's request flag: what the request can be located by. */
public enum ValidFlagEnum {
    invalid,
    cell,
    wifi,
    mixed
}
