package com.didi.map.global.sctx.widget;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.map.sdk.nav.traffic.TrafficData;
import com.didi.map.sdk.nav.traffic.TrafficOptions;
import com.didi.map.sdk.nav.traffic.model.TrafficLineAnimatorOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The route line of a shared trip on the map: one line in the line colour, with a line above it
 * for each traffic stretch in its colour. The car's progress erases the part behind it. Drawn with
 * an animation, the line is told to start at once and to end when the animation's time is up.
 */
public class TrafficLineDelegate {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TrafficOptions options;
    private Map map;
    private final List<Line> lines = new ArrayList<>();
    private Runnable pendingEnd;

    public void setTrafficOptions(TrafficOptions options) {
        this.options = options;
    }

    public void addToMap(Map map, TrafficLineAnimatorOptions animatorOptions) {
        remove();
        this.map = map;
        if (map == null || options == null || options.points == null || options.points.size() < 2) {
            return;
        }
        draw(-1, null);
        if (animatorOptions != null && animatorOptions.animatorListener != null) {
            final TrafficLineAnimatorOptions.TrafficLineAnimatorListener listener = animatorOptions.animatorListener;
            listener.onStart();
            pendingEnd = () -> {
                pendingEnd = null;
                listener.onEnd();
            };
            handler.postDelayed(pendingEnd, Math.max(0, animatorOptions.duration));
        }
    }

    /** The car has passed route point {@code segmentIndex} and stands at {@code point}. */
    public void erase(int segmentIndex, LatLng point) {
        if (lines.isEmpty() || segmentIndex < 0 || point == null) {
            return;
        }
        for (Line line : lines) {
            map.remove(line);
        }
        lines.clear();
        draw(segmentIndex, point);
    }

    public List<Line> getLines() {
        return new ArrayList<>(lines);
    }

    public List<IMapElement> getBestViewElements() {
        return new ArrayList<IMapElement>(lines);
    }

    public void remove() {
        if (pendingEnd != null) {
            handler.removeCallbacks(pendingEnd);
            pendingEnd = null;
        }
        if (map != null) {
            for (Line line : lines) {
                map.remove(line);
            }
        }
        lines.clear();
    }

    /** Draws what lies ahead of {@code point} on segment {@code passed} (-1: the whole route). */
    private void draw(int passed, LatLng point) {
        List<LatLng> all = options.points;
        add(stretch(all, 0, all.size() - 1, passed, point), options.lineColor, 0);
        if (options.trafficDatas != null) {
            for (TrafficData t : options.trafficDatas) {
                List<LatLng> part = stretch(all, t.fromIndex, t.toIndex, passed, point);
                if (part.size() >= 2) {
                    add(part, t.color, 1);
                }
            }
        }
    }

    private void add(List<LatLng> points, int color, int zIndex) {
        if (points.size() < 2) {
            return;
        }
        Line line = new Line(points);
        line.setColor(color);
        line.setZIndex(zIndex);
        map.add(line);
        lines.add(line);
    }

    /** Route points from..to, less what lies behind the car. */
    private static List<LatLng> stretch(List<LatLng> all, int from, int to, int passed, LatLng point) {
        List<LatLng> part = new ArrayList<>();
        from = Math.max(0, from);
        to = Math.min(all.size() - 1, to);
        if (passed >= to) {
            return part;
        }
        if (passed >= from) {
            part.add(point);
            from = passed + 1;
        }
        part.addAll(all.subList(from, to + 1));
        return part;
    }
}
