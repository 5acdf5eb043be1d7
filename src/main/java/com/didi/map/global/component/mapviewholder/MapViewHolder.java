package com.didi.map.global.component.mapviewholder;

import com.didi.common.map.Map;

/** Holds the map that a page draws on. */
public class MapViewHolder {
    private final Map map;

    public MapViewHolder(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }
}
