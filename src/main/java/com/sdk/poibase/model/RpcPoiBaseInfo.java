package com.sdk.poibase.model;

import java.io.Serializable;

/** A place's id, name, coordinates and why it is recommended; is_nearest is 1 for the nearest. */
public class RpcPoiBaseInfo implements Serializable {
    public String poi_id;
    public String displayname;
    public String recReason;
    public double lat;
    public double lng;
    public int is_nearest;
}
