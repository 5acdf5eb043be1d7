/*
 * Places marker labels one at a time. getCollideStrategyV7 returns a strategy whose addMarker
 * tries the contract's directions, asks rect for the label's screen box in each one, and reports
 * its pick through setLabelDirect. The boxes placed so far are kept in the strategy's own list, so
 * the order of addMarker calls decides which label gets a contested spot. onDestroy empties that
 * list.
 */
package com.didi.map.global.component.collide;

import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.map.global.component.collide.common.DMarker;
import com.didi.map.global.component.collide.strategy7.IDMarkerContractV7;

import java.util.ArrayList;
import java.util.List;

/** Makes the label-placing strategies. */
public final class CollideStrategyFactory {
    private CollideStrategyFactory() {
    }

    /**
     * Strategy 7: each label goes to the first of its allowed directions (bits 2, 8, 32, 128 of the
     * enable mask, the default first) where, beside its marker on the screen, it overlaps neither
     * the areas to keep clear nor the labels placed before it; else to the default direction.
     */
    public static ICollideStrategy getCollideStrategyV7(IDMarkerContractV7 contract) {
        return new ICollideStrategy() {
            // Boxes of the labels this strategy has placed so far; each addMarker call appends at
            // most one, and onDestroy clears them.
            private final List<Rect> placed = new ArrayList<>();

            @Override
            public void addMarker(DMarker marker) {
                if (marker == null || contract == null || !contract.isCanWork() || marker.mRootMarker == null) {
                    return;
                }
                int def = contract.getDefaultLabelPosition(marker.id);
                int mask = contract.getEnableLabelPosition(marker.id);
                // The default comes first even when its bit is off in the mask; e.g. default 8
                // with mask 34 (bits 2 and 32) gives the order 8, 2, 32.
                List<Integer> order = new ArrayList<>();
                order.add(def);
                for (int d : new int[]{2, 8, 32, 128}) {
                    if ((mask & d) != 0 && d != def) {
                        order.add(d);
                    }
                }
                // Copied so that the disabled rects are checked against but never added to the
                // placed boxes.
                List<Rect> avoid = new ArrayList<>(placed);
                if (contract.getDisabledRect() != null) {
                    avoid.addAll(contract.getDisabledRect());
                }
                int chosen = def;
                // If every direction overlaps something, the default wins and its box is still
                // recorded, so later labels avoid it.
                Rect chosenRect = rect(contract.getMap(), marker, def);
                for (int d : order) {
                    Rect r = rect(contract.getMap(), marker, d);
                    boolean free = true;
                    for (Rect a : avoid) {
                        // A null box (no map or no marker position) counts as free, so the first
                        // direction in the order is taken.
                        if (r != null && a != null && Rect.intersects(r, a)) {
                            free = false;
                            break;
                        }
                    }
                    if (free) {
                        chosen = d;
                        chosenRect = r;
                        break;
                    }
                }
                if (chosenRect != null) {
                    placed.add(chosenRect);
                }
                contract.setLabelDirect(marker.id, chosen);
            }

            @Override
            public void onDestroy() {
                placed.clear();
            }
        };
    }

    /** The label's screen box in a direction: 2 left-top, 8 right-top, 32 right-bottom, 128 left-bottom. */
    private static Rect rect(Map map, DMarker marker, int direction) {
        if (map == null || marker.mRootMarker.getPosition() == null) {
            return null;
        }
        PointF p = map.getProjection().toScreenLocation(marker.mRootMarker.getPosition());
        int w = 1;
        int h = 1;
        // Without a label bitmap the box is 1×1 pixel beside the marker.
        if (marker.mLabelMarker != null && marker.mLabelMarker.getIcon() != null && marker.mLabelMarker.getIcon().getBitmap() != null) {
            w = marker.mLabelMarker.getIcon().getBitmap().getWidth();
            h = marker.mLabelMarker.getIcon().getBitmap().getHeight();
        }
        int x = (int) p.x;
        int y = (int) p.y;
        boolean right = direction == 8 || direction == 32;
        boolean top = direction == 2 || direction == 8;
        // E.g. a marker at (100, 200) with a 40×20 label in direction 8 gives Rect(100, 180, 140,
        // 200); any value other than 2, 8 or 32 falls to left-bottom.
        return new Rect(right ? x : x - w, top ? y - h : y, right ? x + w : x, top ? y : y + h);
    }
}
