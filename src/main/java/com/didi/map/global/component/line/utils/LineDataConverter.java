/*
 * Converts map protocol point messages into LatLng lists for drawing lines, and converts a LatLng
 * back into a DoublePoint. One list reader decodes a base point plus paired delta arrays, and the
 * other copies absolute points; a null argument to either yields an empty list.
 */
package com.didi.map.global.component.line.utils;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.LatLngUtils;
import com.didi.map.sdk.proto.driver_gl.DiffGeoPoints;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineDataConverter {
    public LineDataConverter() {
    }

    public static List<LatLng> getLatLngListFromDiffGeoPoints(DiffGeoPoints diffGeoPoints) {
        List<LatLng> list = new ArrayList<>();
        if(diffGeoPoints != null && diffGeoPoints.base != null) {
            // base and deltas are scaled integers; accumulate deltas onto the base
            double lat = diffGeoPoints.base.lat.floatValue();
            double lng = diffGeoPoints.base.lng.floatValue();
            list.add(new LatLng(lat / 100000.0D, lng / 100000.0D));
            // If the two delta arrays differ in length, only the base point is returned.
            if(diffGeoPoints.dlats.size() == diffGeoPoints.dlngs.size()) {
                for(int i = 0; i < diffGeoPoints.dlats.size(); ++i) {
                    // Deltas are hundredths of a base unit: base lat 3990000 plus dlat 150 gives
                    // 3990001.5, emitted as 39.900015.
                    lat += diffGeoPoints.dlats.get(i).intValue() / 100.0D;
                    lng += diffGeoPoints.dlngs.get(i).intValue() / 100.0D;
                    list.add(new LatLng(lat / 100000.0D, lng / 100000.0D));
                }
            }
        }

        return list;
    }

    public static List<LatLng> getLatLngListFromDiffGeoPoints(List<DoublePoint> doublePoints) {
        List<LatLng> list = new ArrayList<>();
        if(doublePoints == null) {
            return list;
        } else {
            Iterator<DoublePoint> iterator = doublePoints.iterator();

            while(iterator.hasNext()) {
                DoublePoint doublePoint = iterator.next();
                if(doublePoint != null) {
                    // These points are already in degrees, so no scaling is applied, and null
                    // elements are skipped.
                    list.add(new LatLng(doublePoint.lat.floatValue(), doublePoint.lng.floatValue()));
                }
            }

            return list;
        }
    }

    /**
     * Returns null if locateCorrect rejects the point; otherwise sets both the float and double
     * coordinates and stamps both timestamps with the current time in seconds.
     */
    public static DoublePoint latConvertToDoublePoint(LatLng latLng) {
        return !LatLngUtils.locateCorrect(latLng)?null:(new DoublePoint.Builder()).lat((float)latLng.latitude).lng((float)latLng.longitude).dlat(latLng.latitude).dlng(latLng.longitude).timestamp(System.currentTimeMillis() / 1000L).gpsTimestamp(System.currentTimeMillis() / 1000L).build();
    }
}
