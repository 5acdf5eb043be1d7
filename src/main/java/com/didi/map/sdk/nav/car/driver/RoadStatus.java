package com.didi.map.sdk.nav.car.driver;

/**
 * Int constants for the road status; the annotation itself declares no members.
 */
public @interface RoadStatus{
    /**
     * 在道路上
     */
    int ON_ROAD = 0;

    /**
     * 即将上道路
     */
    int TO_ROAD = 1;

    /**
     * 驶离道路
     */
    int OUT_ROAD = 2;
}
