/*
 * Checks how TrafficLine turns route points plus traffic triples into coloured
 * TrafficLineComponent.Segment elements, how updateFirstLine erases the part behind the car, and
 * how onArrived clears everything. Each test sets the points before init, since init splits those
 * points. The line's elements are compared with map.getElements() to show that the map draws
 * exactly the line's segments.
 */
package com.didi.map.sdk.nav.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.map.global.component.line.component.traffic.TrafficLineComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficLineTest {

    /**
     * Five points going north in 0.001-degree steps, from latitude -23.560 to -23.556, at one
     * longitude.
     */
    private static List<LatLng> route() {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            points.add(new LatLng(-23.56 + i * 0.001, -46.65));
        }
        return points;
    }

    /**
     * Every element the line reports is cast to a Segment, so an element of any other type fails
     * the test here.
     */
    private static List<TrafficLineComponent.Segment> segments(TrafficLine line) {
        List<TrafficLineComponent.Segment> segments = new ArrayList<>();
        for (Object element : line.getMapElement()) {
            segments.add((TrafficLineComponent.Segment) element);
        }
        return segments;
    }

    @Test
    public void trafficTriplesColourTheLineAndThePassedPartIsErased() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.GOOGLE);
        TrafficLine line = new TrafficLine(map);
        line.setVisible(true);
        line.setPoints(route());
        // congested (3) from point 1 to 3
        line.init("p1", 0, Arrays.asList(3, 1, 3));
        List<TrafficLineComponent.Segment> drawn = segments(line);
        // The default colour covers points 0 to 1, the congestion colour covers points 1 to 3, and
        // the default covers 3 to 4.
        assertEquals(3, drawn.size());
        assertEquals(0xFF33BBFF, drawn.get(0).color);
        assertEquals(0xFFF63E40, drawn.get(1).color);
        assertEquals(3, drawn.get(1).points.size());
        assertEquals(0xFF33BBFF, drawn.get(2).color);
        assertEquals(drawn, map.getElements());

        // Latitude -23.5585 lies between point 1 (-23.559) and point 2 (-23.558), inside the
        // congested stretch.
        LatLng car = new LatLng(-23.5585, -46.65);
        line.updateFirstLine(1, 0, car);
        drawn = segments(line);
        // The segment behind the car is gone, and the congested one now starts at the car.
        assertEquals(2, drawn.size());
        assertEquals(car, drawn.get(0).points.get(0));
        // the map shows what is left ahead of the car
        assertEquals(drawn, map.getElements());

        line.onArrived();
        // After arrival the line holds no elements at all and the map is empty.
        assertTrue(line.getMapElement() == null);
        assertTrue(map.getElements().isEmpty());
    }

    @Test
    public void eachLaterEraseKeepsTheRouteAheadOfTheCar() {
        List<LatLng> route = route();
        TrafficLine line = new TrafficLine(new Map(RuntimeEnvironment.getApplication(), MapVendor.GOOGLE));
        line.setVisible(true);
        line.setPoints(route);
        line.init("p1", 0, Arrays.asList(3, 1, 3));
        // The second erase places the car between point 2 (-23.558) and point 3 (-23.557).
        line.updateFirstLine(1, 0, new LatLng(-23.5585, -46.65));
        LatLng car = new LatLng(-23.5575, -46.65);
        line.updateFirstLine(2, 0, car);
        List<TrafficLineComponent.Segment> drawn = segments(line);
        assertEquals(2, drawn.size());
        // The congested segment is cut down to the car and point 3, and the default segment from 3
        // to 4 is untouched.
        assertEquals(Arrays.asList(car, route.get(3)), drawn.get(0).points);
        assertEquals(0xFFF63E40, drawn.get(0).color);
        assertEquals(Arrays.asList(route.get(3), route.get(4)), drawn.get(1).points);
    }

    @Test
    public void triplesNotInThreesLeaveTheLineInOneColour() {
        TrafficLine line = new TrafficLine(new Map(RuntimeEnvironment.getApplication(), MapVendor.GOOGLE));
        line.setPoints(route());
        // Two numbers make no whole triple, so no congestion is applied and one segment spans all
        // five points.
        line.init("p1", 0, Arrays.asList(3, 1));
        List<TrafficLineComponent.Segment> drawn = segments(line);
        assertEquals(1, drawn.size());
        assertEquals(5, drawn.get(0).points.size());
    }
}
