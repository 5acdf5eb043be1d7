package com.didi.common.map.listener;

import com.didi.common.map.model.Line;

/** Stand-in for the map SDK's line tap listener. */
public interface OnLineClickListener {
    void onLineClick(Line line);
}
