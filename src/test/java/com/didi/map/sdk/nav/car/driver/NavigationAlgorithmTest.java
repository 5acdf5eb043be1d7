/*
 * Checks NavigationAlgorithm.bindRoad, which snaps a Location onto a route made of Locations and
 * reports the matched index in the returned Location's extras. The route goes east from (0,0) to
 * (0,0.01), then north to (0.01,0.01).
 */
package com.didi.map.sdk.nav.car.driver;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationAlgorithmTest {

    /**
     * Builds a fix that carries only a latitude and a longitude.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void aFixIsSnappedOntoTheNearestSegment() {
        NavigationAlgorithm road = new NavigationAlgorithm(Arrays.asList(
                at(0, 0), at(0, 0.01), at(0.01, 0.01)));
        // The fix lies 0.0002 east of the north-going segment, so it projects onto (0.005, 0.01).
        // Index 2 is that segment's end point.
        Location bound = road.bindRoad(at(0.005, 0.0102));
        assertEquals(0.005, bound.getLatitude(), 1e-9);
        assertEquals(0.01, bound.getLongitude(), 1e-9);
        assertEquals(2, bound.getExtras().getInt("index"));

        // past the end of the road the fix is snapped to its last point
        Location end = road.bindRoad(at(0.02, 0.01));
        assertEquals(0.01, end.getLatitude(), 1e-9);
    }
}
