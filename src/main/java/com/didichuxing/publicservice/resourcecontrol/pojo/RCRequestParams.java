/*
 * Mutable request parameters for resource control: callers set the public fields directly and add
 * extra key-value pairs to params.
 */
package com.didichuxing.publicservice.resourcecontrol.pojo;

import com.didichuxing.publicservice.general.ConstantUtils;

import java.util.HashMap;
import java.util.Map;

public class RCRequestParams {
    public String appKey;
    public ConstantUtils.AppId appId;
    public int cityId;
    public double lng;
    public double lat;
    public String token;
    public String country;
    public String groupType;
    /**
     * Initialised eagerly so callers can add entries without a null check.
     */
    public Map<String, String> params = new HashMap<>();

    public RCRequestParams() {
    }

    @Override
    public String toString() {
        // Leaves params out of the result, so extra entries never appear in the string.
        return "RCRequestParams{" +
                "appKey='" + appKey + '\'' +
                ", appId=" + appId +
                ", cityId=" + cityId +
                ", lng=" + lng +
                ", lat=" + lat +
                ", token='" + token + '\'' +
                ", country='" + country + '\'' +
                ", groupType='" + groupType + '\'' +
                '}';
    }
}
