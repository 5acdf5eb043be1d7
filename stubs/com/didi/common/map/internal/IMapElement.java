package com.didi.common.map.internal;

/** Stand-in for the map SDK's element type: anything drawn on the map (line, marker, circle). */
public interface IMapElement {
}
