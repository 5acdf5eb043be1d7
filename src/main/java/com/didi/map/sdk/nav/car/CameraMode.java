package com.didi.map.sdk.nav.car;

/** How the camera follows the car: north always up, or the car's heading up. */
public enum CameraMode {
    NORTH_UP,
    CAR_HEAD_UP
}
