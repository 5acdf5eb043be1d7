/*
 * Draws a route as a chain of coloured Segment lines on the map. build gives each edge the plain
 * colour unless a TrafficData run covers it, then merges equal neighbours into segments that share
 * their joining point. show adds or removes all segments at once. The fields visible, erasedTo and
 * segments are shared by build, erase and setLineVisible. Nothing appears until start is called;
 * erase then trims segments from the front and redraws them.
 */
package com.didi.map.global.component.line.component.traffic;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.map.global.component.line.component.ICompLineContract;
import com.didi.map.global.component.line.component.LineParams;
import com.didi.map.global.component.line.component.OnLineDrawStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A route line coloured by traffic: one segment line on the map per traffic stretch (the line's
 * colour where no stretch covers it), while the line is visible. {@link #erase} removes what lies
 * before a point of a segment.
 */
public class TrafficLineComponent implements ICompLineContract {
    private final Map map;
    private final Context context;
    private final LineParams params;
    /**
     * A copy, so later changes to the caller's list do not affect this line.
     */
    private final List<LatLng> points;
    private final List<Segment> segments = new ArrayList<>();
    private OnLineDrawStatusListener listener;
    private boolean visible = true;
    /**
     * The largest segIndex passed to erase since the last build; erase uses it as the point index
     * where the first segment begins.
     */
    private int erasedTo = 0;

    /** A coloured stretch of the line, as drawn on the map. */
    public static class Segment extends Line {
        public final int color;
        public final List<LatLng> points;

        Segment(int color, int zIndex, List<LatLng> points) {
            super(points);
            setColor(color);
            setZIndex(zIndex);
            this.color = color;
            this.points = points;
        }
    }

    public TrafficLineComponent(Map map, Context context, LineParams params) {
        this.map = map;
        this.context = context;
        this.params = params;
        this.points = params.getPoints() == null ? new ArrayList<>() : new ArrayList<>(params.getPoints());
    }

    @Override
    public void start() {
        build();
        if (listener != null) {
            listener.onLineDrawFinished();
        }
    }

    private void build() {
        // Removes the old segments from the map before they are forgotten, so a second start
        // leaves no stale lines.
        show(false);
        segments.clear();
        erasedTo = 0;
        int last = points.size() - 1;
        if (last < 1) {
            return;
        }
        // colors[i] is the edge from point i to point i + 1, so 5 points give 4 edges.
        int[] colors = new int[last];
        for (int i = 0; i < last; i++) {
            colors[i] = params.getColor();
        }
        if (params.getTrafficData() != null) {
            for (TrafficData data : params.getTrafficData()) {
                // toIndex is exclusive, and later runs overwrite earlier ones; e.g. with 5 points,
                // a run from 1 to 3 colours edges 1 and 2.
                for (int i = Math.max(0, data.fromIndex); i < Math.min(last, data.toIndex); i++) {
                    colors[i] = data.color;
                }
            }
        }
        int from = 0;
        for (int i = 1; i <= last; i++) {
            // i == last is tested first, so colors[last], which is past the end, is never read;
            // e.g. edge colours A, R, R, A give segments over points 0–1, 1–3 and 3–4.
            if (i == last || colors[i] != colors[from]) {
                segments.add(new Segment(colors[from], params.getZIndex(), new ArrayList<>(points.subList(from, i + 1))));
                from = i;
            }
        }
        show(visible);
    }

    /** Adds the segments to the map, or removes them from it. */
    private void show(boolean on) {
        if (map == null) {
            return;
        }
        for (Segment segment : segments) {
            if (on) {
                map.add(segment);
            } else {
                map.remove(segment);
            }
        }
    }

    /** Erases the line before the point, which lies on the segment after point index segIndex. */
    public void erase(int segIndex, LatLng point) {
        if (point == null || segIndex < 0 || segIndex >= points.size()) {
            return;
        }
        List<Segment> kept = new ArrayList<>();
        int index = erasedTo;
        erasedTo = Math.max(erasedTo, segIndex);
        for (Segment segment : segments) {
            int end = index + segment.points.size() - 1;
            // Segments that end at or before segIndex are dropped entirely.
            if (end > segIndex) {
                List<LatLng> rest = new ArrayList<>();
                if (index <= segIndex) {
                    rest.add(point);
                    // E.g. segIndex 2 on a segment over points 1–3 keeps the given point, then
                    // point 3.
                    rest.addAll(segment.points.subList(segIndex - index + 1, segment.points.size()));
                } else {
                    rest.addAll(segment.points);
                }
                kept.add(new Segment(segment.color, segment.getZIndex(), rest));
            }
            index = end;
        }
        show(false);
        segments.clear();
        segments.addAll(kept);
        show(visible);
    }

    public int getErasedTo() {
        return erasedTo;
    }

    public List<Segment> getSegments() {
        return new ArrayList<>(segments);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void destroy() {
        show(false);
        segments.clear();
    }

    @Override
    public void setLineVisible(boolean visible) {
        // Only a change touches the map, so repeated calls do not add the segments twice.
        if (visible != this.visible) {
            show(visible);
        }
        this.visible = visible;
    }

    @Override
    public void setListener(OnLineDrawStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public List<LatLng> getAllLinePoints() {
        return new ArrayList<>(points);
    }

    @Override
    public List<IMapElement> getBestViewElements() {
        return new ArrayList<>(segments);
    }
}
