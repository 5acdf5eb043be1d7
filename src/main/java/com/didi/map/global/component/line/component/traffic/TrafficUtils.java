package com.didi.map.global.component.line.component.traffic;

import android.graphics.Color;

import com.didi.map.sdk.proto.driver_gl.TrafficItem;

import java.util.ArrayList;
import java.util.List;

/** Turns the route service's traffic stretches into line colours. */
public final class TrafficUtils {
    private TrafficUtils() {
    }

    /**
     * Each stretch with both indexes becomes one coloured run; its status holds the colour in its
     * low 24 bits and is drawn opaque. didiColor is the engine's palette id, not used for these.
     */
    public static List<TrafficData> covertTrafficData(List<TrafficItem> items, int didiColor) {
        List<TrafficData> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (TrafficItem item : items) {
            if (item == null || item.startIndex == null || item.endIndex == null || item.status == null) {
                continue;
            }
            TrafficData data = new TrafficData();
            data.fromIndex = item.startIndex;
            data.toIndex = item.endIndex;
            data.color = Color.rgb((item.status >> 16) & 0xFF, (item.status >> 8) & 0xFF, item.status & 0xFF);
            list.add(data);
        }
        return list;
    }
}
