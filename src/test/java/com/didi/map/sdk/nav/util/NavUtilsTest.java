/*
 * Checks two NavUtils helpers: ApolloUtils must read the car-head zoom level from settings, and
 * MapLineSegmentorUtil.insertPoints must split a long segment into short steps.
 */
package com.didi.map.sdk.nav.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavUtilsTest {

    @Test
    public void theCarHeadLevelFromTheSettingsIsKept() {
        // the settings file gives 17; the field's own initial value (16.25) must not replace it
        assertEquals(17.0, ApolloUtils.getMaxCarHeadLevel(), 1e-9);
    }

    @Test
    public void aLongSegmentIsCutIntoStepsOfAtMostThirtyMetres() {
        // The two points are 0.0027 degrees of latitude apart, about 300 m, which the last check
        // confirms within 1.
        List<LatLng> in = Arrays.asList(new LatLng(-23.5600, -46.6500), new LatLng(-23.5627, -46.6500));
        List<LatLng> out = new ArrayList<>();
        MapLineSegmentorUtil.insertPoints(in, out);
        // 300 m in steps of at most 30 m needs at least 10 steps, so at least 11 points. The
        // endpoints are kept, and the 30.5 limit allows for rounding.
        assertTrue(out.size() > 10);
        assertEquals(in.get(0), out.get(0));
        assertEquals(in.get(1), out.get(out.size() - 1));
        for (int i = 1; i < out.size(); i++) {
            assertTrue(GeoUtils.calculateDistance(out.get(i - 1), out.get(i)) <= 30.5);
        }
        assertEquals(300, GeoUtils.calculateRouteDistance(out), 1);
    }
}
