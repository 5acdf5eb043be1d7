/*
 * Snaps a location onto a polyline of road points. Each consecutive pair of points forms a
 * segment, the location is projected onto every segment, and the nearest projection wins. The
 * winning point carries the index of its segment's end vertex under the "index" extra.
 */
package com.didi.map.sdk.nav.car.driver;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

public class NavigationAlgorithm {

    private List<Location> roadPoints;

    public NavigationAlgorithm(List<Location> roadPoints) {
        this.roadPoints = roadPoints;
    }

    /**
     * Ties keep the earlier segment, because only a strictly smaller distance replaces the best
     * one. With fewer than two road points there is no segment, so the input location comes back
     * unchanged and without an index extra.
     */
    public Location bindRoad(Location curLocation) {
        double minDis = Double.MAX_VALUE;
        Location minPoint = null;
        int roadPointIndex = -1;
        for(int i = 1; i < roadPoints.size();i++) {
            Location preRoadPoint = roadPoints.get(i - 1);
            Location nextRoadPoint = roadPoints.get(i);
            Location bindPoint = projectToSegment(curLocation, preRoadPoint, nextRoadPoint);
            double dis = curLocation.distanceTo(bindPoint);
            if (dis < minDis) {
                minDis = dis;
                minPoint = bindPoint;
                // i is the segment's end vertex, so a point snapped between vertices 0 and 1
                // reports index 1.
                roadPointIndex = i;
            }
        }
        if (minPoint != null) {
            Bundle extras = minPoint.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putInt("index", roadPointIndex);
            // setExtras keeps a copy, so the bundle is handed over once it is filled
            minPoint.setExtras(extras);
            return minPoint;
        }
        return curLocation;
    }

    private Location projectToSegment(Location location, Location start, Location end) {
        double dStartLat = start.getLatitude();
        double dStartLou = start.getLongitude();
        double dEndLat = end.getLatitude();
        double dEndLou = end.getLongitude();
        double lat = location.getLatitude();
        double lou = location.getLongitude();
        // Longitude and latitude in radians serve as flat x and y, so the projection is planar
        // rather than along the sphere.
        double A1 = Math.toRadians(dStartLou);
        double B1 = Math.toRadians(dStartLat);
        double A2 = Math.toRadians(dEndLou);
        double B2 = Math.toRadians(dEndLat);
        double A3 = Math.toRadians(lou);
        double B3 = Math.toRadians(lat);
        // u is the position of the perpendicular foot along the segment: 0 at the start point and
        // 1 at the end point.
        double u = ((A3 - A1) * (A2 - A1) + (B3 - B1) * (B2 - B1)) / ((A2 - A1) * (A2 - A1) + (B2 - B1) * (B2 - B1));
        // Clamping keeps the result on the segment. With start lat 0, end lat 2 on the same
        // longitude and a location at lat 3, u is 1.5, clamped to 1, so the end point is returned.
        if (u > 1.0) {
            u = 1.0;
        } else if (u < 0) {
            u = 0;
        }
        double x = A1 + u * (A2 - A1);
        double y = B1 + u * (B2 - B1);
        // Only latitude and longitude are set, with an empty provider name.
        Location resultLocation = new Location("") {
            {
                setLatitude(Math.toDegrees(y));
                setLongitude(Math.toDegrees(x));
            }
        };
        return resultLocation;
    }
}
