package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/** Stand-in for the location SDK's network-location response. */
public class LocationServiceResponse {
    /** Coordinates in WGS-84. */
    public static final int COORDINATE_WGS84 = 0;

    public int ret_code;
    public String ret_msg;
    public int coordinate_type = COORDINATE_WGS84;
    public List<LocationInfoT> locations;

    public int getCoordinateType() {
        return coordinate_type;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /** Null when the text is not a response. */
    public static LocationServiceResponse toObject(String json) {
        try {
            return new Gson().fromJson(json, LocationServiceResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
