package com.didi.map.sdk.nav.traffic;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** How a route line with its traffic is drawn. */
public class TrafficOptions {
    public List<LatLng> points;
    public List<TrafficData> trafficDatas;
    public int lineColor;
    public int lineMinorColor;
    public int lineWidth;
    /** 1: coloured line, 2: textured line. */
    public int drawLineType;
    public int lineTextureIndex;
    public int lineMinorTextureIndex;
    public boolean clickable;
    public boolean useNewCompLine;
    public String tag;
}
