package com.didi.map.global.component.departure.model;

import java.io.Serializable;

/** A special pick-up area (for example an airport terminal) with its pick-up points. */
public class SPoi implements Serializable {
    public Area area;

    public SPoi(Area area) {
        this.area = area;
    }

    /** The area's id and name. */
    public static class Area implements Serializable {
        public String id;
        public String name;

        public Area(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
