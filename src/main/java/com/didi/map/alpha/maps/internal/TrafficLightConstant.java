/*
 * Integer codes for light direction and color, which RouteTrafficLightBubble maps to rotation
 * angles and image color names, plus bubble size values.
 */
package com.didi.map.alpha.maps.internal;

public interface TrafficLightConstant {

    int TLD_UNKNOWN = 0;
    int TLD_GO_STRAIGHT = 1;
    int TLD_LEFT = 2;
    int TLD_RIGHT = 3;

    int UNKNOWN = 0;
    int GREEN = 1;
    int YELLOW = 2;
    int RED = 3;

    int TRAFFIC_LIGHT_BUBBLE_HEIGHT = 55;
    int TRAFFIC_LIGHT_BUBBLE_MAX_WIDTH = 114;
    int TRAFFIC_LIGHT_BUBBLE_MIN_WIDTH = 102;
}
