package com.didi.map.global.sctx.model;

/** One congestion bubble's event: shown or gone, where, and its ETA and distance. */
public class OmegaCongestionParam {
    public int type;
    public long timestamp;
    public int eda;
    public int eta;
    public double lat;
    public double lng;
    public int start_index;
    public int end_index;
    public int link_index;
}
