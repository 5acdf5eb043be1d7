/*
 * The owner's side of strategy 7: it supplies the map, the areas to keep clear and the directions
 * allowed for each marker, and it receives each chosen direction.
 */
package com.didi.map.global.component.collide.strategy7;

import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.map.global.component.collide.strategy2.RouteInfo;

import java.util.List;

/** What the placing strategy asks of the labels' owner. */
public interface IDMarkerContractV7 {
    Map getMap();

    List<RouteInfo> getDisabledLines();

    List<Rect> getDisabledRect();

    int getDefaultLabelPosition(String id);

    int getEnableLabelPosition(String id);

    boolean isCanWork();

    void setLabelDirect(String id, int position);
}
