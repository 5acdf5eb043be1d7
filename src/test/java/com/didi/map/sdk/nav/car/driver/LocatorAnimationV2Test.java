/*
 * Drives LocatorAnimationV2 over a three-point route under Robolectric and checks where the car
 * marker, the erased route and the camera end up. The route runs due south from point 0 to point
 * 1, then due east to point 2, so the heading at node 1 is known. Each test builds its own Map,
 * CarMarker and animation. setRoutePoints comes before start, and the animation is given time with
 * Program.idle before any check.
 */
package com.didi.map.sdk.nav.car.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.map.sdk.nav.car.AnimateNode;
import com.didi.map.sdk.nav.car.CameraMode;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.car.onCarAnimationListener;
import com.didi.map.sdk.nav.util.GeoUtils;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocatorAnimationV2Test {

    @Test
    public void theCarMovesToItsNodeErasesThePassedRouteAndTheCameraFollows() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.GOOGLE);
        List<LatLng> route = Arrays.asList(new LatLng(-23.5600, -46.6500), new LatLng(-23.5609, -46.6500),
                new LatLng(-23.5609, -46.6490));
        CarMarker car = new CarMarker(new Marker(route.get(0)));
        LocatorAnimationV2 animation = new LocatorAnimationV2(map, car);
        // Holds a copy of the remaining road from each onUpdateAllLine call, so the last entry is
        // what was left after the final update.
        List<List<LatLng>> remaining = new ArrayList<>();
        animation.setOnCarAnimationListener(new onCarAnimationListener() {
            @Override
            public void onErase(List<LatLng> animTrailPoints) {
            }

            @Override
            public void onErase(int segmentIndex, int shapeIndex, LatLng point) {
            }

            @Override
            public void onUpdateAllLine(List<LatLng> animTrailPoints, List<LatLng> remainingRoad) {
                // The copy keeps each snapshot as it was at that call, even if the passed list is
                // changed afterwards.
                remaining.add(new ArrayList<>(remainingRoad));
            }
        });
        animation.setRoutePoints(route);
        // Animates the car from point 0 to the node at route index 1.
        animation.start(new AnimateNode(route.get(1), 1, 0, true));
        Program.idle(4);

        assertEquals(route.get(1), car.getPosition());
        assertEquals(1, car.getBindRoadIndex());
        // Only point 2 is left, so everything up to and including the node at index 1 has been
        // erased.
        assertEquals(Arrays.asList(route.get(2)), remaining.get(remaining.size() - 1));
        // What is left to drive is the single east segment from point 1 to point 2.
        assertEquals(GeoUtils.calculateDistance(route.get(1), route.get(2)), animation.distanceLeft(), 0.01);
        // the car heads along the segment ahead of its node: east
        assertEquals(90, car.getRotation(), 1);

        // Switching to navigation view puts the camera in car-head-up mode, centred on the car and
        // following it.
        animation.zoomToNav();
        assertEquals(CameraMode.CAR_HEAD_UP, animation.getCameraMode());
        assertEquals(route.get(1), map.getCameraPosition().target);
        assertTrue(animation.isFollowMyLocation());
        animation.destroy();
    }

    @Test
    public void aNodeBehindTheCarIsNotAnimated() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.GOOGLE);
        List<LatLng> route = Arrays.asList(new LatLng(-23.5600, -46.6500), new LatLng(-23.5609, -46.6500),
                new LatLng(-23.5609, -46.6490));
        CarMarker car = new CarMarker(new Marker(route.get(0)));
        LocatorAnimationV2 animation = new LocatorAnimationV2(map, car);
        animation.setRoutePoints(route);
        // Moves the car to index 2 first, so the later node at index 1 lies behind it.
        animation.start(new AnimateNode(route.get(2), 2, 0, true));
        Program.idle(4);
        animation.start(new AnimateNode(route.get(1), 1, 0, true));
        Program.idle(4);
        // The car is still at point 2, so a node with a lower index than the current one is
        // dropped rather than animated back.
        assertEquals(route.get(2), car.getPosition());
    }
}
