/*
 * Checks that delta-encoded routes decode from a base point plus latitude and longitude delta
 * lists into a list of LatLng, with the base at 1e-5 degrees and each delta at 1e-7 degrees:
 * -2356140 becomes -23.5614, +100 makes -23.56139 and -50 then makes -23.561395, while -4665590
 * plus 200 gives -46.65588. Delta lists of unequal length yield the base point alone, and (0, 0)
 * converts to null.
 */
package com.didi.map.global.component.line.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.proto.driver_gl.DiffGeoPoints;
import com.didi.map.sdk.proto.driver_gl.GeoPoint;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class LineDataConverterTest {

    @Test
    public void deltasAddUpFromTheBasePoint() {
        DiffGeoPoints points = new DiffGeoPoints(new GeoPoint(-2356140, -4665590),
                Arrays.asList(100, -50), Arrays.asList(200, 0));
        List<LatLng> route = LineDataConverter.getLatLngListFromDiffGeoPoints(points);
        assertEquals(3, route.size());
        assertEquals(-23.5614, route.get(0).latitude, 1e-9);
        assertEquals(-23.56139, route.get(1).latitude, 1e-9);
        assertEquals(-46.65588, route.get(1).longitude, 1e-9);
        assertEquals(-23.561395, route.get(2).latitude, 1e-9);
    }

    @Test
    public void unevenDeltaListsGiveTheBaseOnly() {
        DiffGeoPoints points = new DiffGeoPoints(new GeoPoint(100000, 200000), Arrays.asList(1, 2), Arrays.asList(1));
        assertEquals(1, LineDataConverter.getLatLngListFromDiffGeoPoints(points).size());
        assertTrue(LineDataConverter.latConvertToDoublePoint(new LatLng(0, 0)) == null);
    }
}
