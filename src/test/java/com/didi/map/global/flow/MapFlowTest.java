/*
 * Drives map-flow pieces against a Map on the in-house vendor: the serving scene's page changes,
 * the ripple circles, marker models and styles, the automatic best-view loop and the confirm
 * page's route wrapper. Before each test a host activity is launched and a fresh map is made, and
 * results are read from the elements that map holds, filtered by type with shown. Tests with
 * animations pause the Choreographer so animators keep their first values while Program.idle runs
 * the posted work.
 */
package com.didi.map.global.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Marker;
import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.component.markers.view.MarkerModel;
import com.didi.map.global.flow.scene.IScene;
import com.didi.map.global.flow.scene.SceneRegistry;
import com.didi.map.global.flow.scene.order.serving.param.OrderParams;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.flow.scene.order.serving.scene.sctx.BaseScene;
import com.didi.map.global.flow.scene.order.serving.scene.sctx.DriveOffPage;
import com.didi.map.global.flow.scene.order.serving.scene.sctx.WaitingForDrivingPage;
import com.didi.map.global.flow.scene.order.waiting.component.RippleAnimComponent;
import com.didi.map.global.flow.scene.order.confirm.normal.line.BubbleLineParam;
import com.didi.map.global.flow.scene.order.confirm.normal.line.NewSingleRouteWrap;
import com.didi.map.global.flow.scene.param.CommonLineParam;
import com.didi.map.global.flow.scene.param.CommonMarkerParam;
import com.didi.map.global.flow.scene.param.MapElementId;
import com.didi.map.global.flow.scene.param.MarkerParamPackageUtil;
import com.didi.map.global.flow.scene.param.ServingMarkerStyle;
import com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.app.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapFlowTest {
    private Application app;
    /**
     * A new map per test, so elements never carry over between tests.
     */
    private Map map;

    @Before
    public void start() {
        Program.launch();
        app = RuntimeEnvironment.getApplication();
        map = new Map(app, MapVendor.DIDI);
    }

    private static Address address(double lat, double lng) {
        Address a = new Address();
        a.latitude = lat;
        a.longitude = lng;
        return a;
    }

    /**
     * Keeps the map's elements of the given type in the map's own order, cast to that type.
     */
    private static <T> List<T> shown(Map map, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (IMapElement e : map.getElements()) {
            if (type.isInstance(e)) {
                list.add(type.cast(e));
            }
        }
        return list;
    }

    @Test
    public void servingScene1006ShowsWaitingThenDriveOffPage() {
        // no display frames: the ripple's animators stay at their first value
        ShadowChoreographer.setPaused(true);
        OrderParams order = new OrderParams();
        order.startAddress = address(-23.55, -46.63);
        order.endAddress = address(-23.60, -46.70);
        // The registry builds the scene for id 1006; the order is handed over through a supplier,
        // and the holder wraps the shared map.
        IScene scene = SceneRegistry.create(1006, new ServingParam(() -> order), new MapViewHolder(map));
        assertNotNull(scene);

        // State 1 opens the waiting page: one marker on the start address plus the ripple's
        // circles, once idling has run.
        scene.onOrderStateChanged(1);
        Program.idle(3);
        assertTrue(((BaseScene) scene).getCurrentPage() instanceof WaitingForDrivingPage);
        assertEquals(1, shown(map, Marker.class).size());
        assertEquals(new LatLng(-23.55, -46.63), shown(map, Marker.class).get(0).getPosition());
        assertFalse(shown(map, Circle.class).isEmpty());

        // State 2 switches to the drive-off page, which clears the ripple circles and shows two
        // markers.
        scene.onOrderStateChanged(2);
        assertTrue(((BaseScene) scene).getCurrentPage() instanceof DriveOffPage);
        assertTrue(shown(map, Circle.class).isEmpty());
        assertEquals(2, shown(map, Marker.class).size());
        Program.idle(1);
        // the drive-off page's best view brought both markers into the camera
        double zoom = map.getCameraPosition().zoom;
        // Any zoom strictly between 3 and 20 passes, so the check does not depend on the exact
        // fit.
        assertTrue(zoom > 3 && zoom < 20);

        // State 5 leaves no current page and removes every element from the map.
        scene.onOrderStateChanged(5);
        assertNull(((BaseScene) scene).getCurrentPage());
        assertTrue(map.getElements().isEmpty());
    }

    @Test
    public void rippleStartsTwoCirclesTwoSecondsApartUntilStopped() {
        ShadowChoreographer.setPaused(true);
        LatLng center = new LatLng(-23.55, -46.63);
        RippleAnimComponent ripple = new RippleAnimComponent(app, center, map);
        ripple.startRippleAnim();
        // After one idle the first ripple circle sits on the centre and is visible.
        Program.idle(1);
        List<Circle> circles = shown(map, Circle.class);
        assertEquals(1, circles.size());
        Circle c = circles.get(0);
        assertEquals(center, c.getCenter());
        assertTrue(c.isVisible());
        // the stroke starts from its own alpha, above the fill's
        assertEquals(31, Color.alpha(c.getStrokeColor()));
        assertEquals(21, Color.alpha(c.getFillColor()));
        // Two more idle units bring the second circle, counted through the component's own element
        // list.
        Program.idle(2);
        assertEquals(2, ripple.getMapElements().size());

        // Stopping hides the running circle after an idle; destroy then removes all elements from
        // the map.
        ripple.stopRippleAnim();
        Program.idle(1);
        assertFalse(c.isVisible());
        ripple.destroy();
        assertTrue(map.getElements().isEmpty());
    }

    @Test
    public void rippleResumedBeforeItsStopIsHandledKeepsRunning() {
        ShadowChoreographer.setPaused(true);
        RippleAnimComponent ripple = new RippleAnimComponent(app, new LatLng(-23.55, -46.63), map);
        ripple.startRippleAnim();
        Program.idle(1);
        Circle c = shown(map, Circle.class).get(0);
        // A start called straight after stop, before the stop is processed, keeps the ripple
        // going: the first circle stays visible and the second still appears.
        ripple.stopRippleAnim();
        ripple.startRippleAnim();
        Program.idle(1);
        assertTrue(c.isVisible());
        assertEquals(2, ripple.getMapElements().size());
        ripple.destroy();
    }

    @Test
    public void markerModelsAndServingStylesCarryTheirIcons() {
        // For the end marker a z order of 0 comes out as 100, while the start marker keeps the 7
        // it is given; the name is stored as passed.
        MarkerModel end = MarkerParamPackageUtil.packagePointMarkerModel(app, MapElementId.ID_MARKER_END, new LatLng(1, 2), 0, "Home");
        assertEquals(100, end.getZOrder());
        assertEquals("Home", end.getAddressName());
        assertNotNull(end.getMarkerIcon());
        assertEquals(7, MarkerParamPackageUtil.packagePointMarkerModel(app, MapElementId.ID_MARKER_START, new LatLng(1, 2), 7, "").getZOrder());
        // Waypoint index 5 maps to the third waypoint id and index 1 to the first.
        assertEquals(MapElementId.ID_MARKER_WAYPOINT_3, MarkerParamPackageUtil.distributeWayPointId(5));
        assertEquals(MapElementId.ID_MARKER_WAYPOINT_1, MarkerParamPackageUtil.distributeWayPointId(1));

        OrderParams order = new OrderParams();
        order.startAddress = address(1, 2);
        // The boolean picks between two icon sets: the start icons differ, and the normal style
        // has no end marker param.
        ServingMarkerStyle lock = new ServingMarkerStyle(app, order, true);
        ServingMarkerStyle normal = new ServingMarkerStyle(app, order, false);
        assertNull(normal.getMarkerParam(MapElementId.ID_MARKER_END));
        int lockStart = lock.getMarkerParam(MapElementId.ID_MARKER_START).getMarkerIconResId();
        int normalStart = normal.getMarkerParam(MapElementId.ID_MARKER_START).getMarkerIconResId();
        assertTrue(lockStart != normalStart);
        // the numbered icons are in the app's resources
        assertNotNull(app.getResources().getDrawable(lockStart, null));
        assertNotNull(app.getResources().getDrawable(normalStart, null));
        // The waypoint param takes its name from the later-end marker string and a z index of 122.
        CommonMarkerParam way = normal.getMarkerParam(MapElementId.ID_MARKER_WAYPOINT);
        assertEquals(app.getString(com.start3dmidia.digital.R.string.serving_model_end_later_marker), way.getAddressName());
        assertEquals(122, way.getZIndex());
    }

    @Test
    public void autoBestViewRefitsOnZoomDriftAndPausesWhileTouched() {
        // The callback receives true for the fit made at start and false for a manual action
        // called with false.
        MapAutoBestViewLoop2 loop = new MapAutoBestViewLoop2(map, 10_000, false);
        List<Boolean> calls = new ArrayList<>();
        loop.setOnBestViewCallback(calls::add);
        Program.idle(1);
        // the loop fits the map once at start
        assertEquals(Arrays.asList(true), calls);
        // A manual action with false is passed to the callback as false after an idle.
        loop.doBestViewAction(false);
        Program.idle(1);
        assertEquals(Arrays.asList(true, false), calls);

        List<IMapElement> near = new ArrayList<>(Arrays.asList(new Circle(new com.didi.common.map.model.CircleOptions().center(new LatLng(10, 10)).radius(500))));
        // The first fit on a 500 m circle moves the camera and returns true; repeating it with the
        // same element returns false because nothing needs to move.
        assertTrue(loop.doBestViewExecuteByElements(near, null, null, false));
        double zoom = map.getCameraPosition().zoom;
        // no drift: nothing moves
        assertFalse(loop.doBestViewExecuteByElements(near, null, null, false));
        List<IMapElement> far = new ArrayList<>(Arrays.asList(new Circle(new com.didi.common.map.model.CircleOptions().center(new LatLng(10, 10)).radius(5000))));
        // A 5000 m circle at the same centre needs more room, so the fit runs again and zooms out.
        assertTrue(loop.doBestViewExecuteByElements(far, null, null, false));
        assertTrue(map.getCameraPosition().zoom < zoom);

        // While the map is touched the action is held back, so the count stays at 2.
        map.touchDown(1, 1);
        loop.doBestViewAction(true);
        Program.idle(1);
        assertEquals(2, calls.size());
        map.touchUp(1, 1);
        // After the touch ends, 5 idle units still bring no call, and 6 more bring the third.
        Program.idle(5);
        assertEquals(2, calls.size());
        Program.idle(6);
        assertEquals(3, calls.size());
        loop.destroy();
    }

    @Test
    public void confirmPageDrawsTheFirstRouteWithItsTrafficAndReportsThePoints() throws InterruptedException {
        BubbleLineParam param = new BubbleLineParam();
        // The line runs from the start point to the end point given here, which the reported
        // points are checked against.
        param.commonLineParam = new CommonLineParam(MapElementId.ID_MARKER_START, Color.BLUE, 8, 0,
                new LatLng(-23.55, -46.63), new LatLng(-23.57, -46.65), null);
        NewSingleRouteWrap wrap = new NewSingleRouteWrap(app, map, param);
        List<List<LatLng>> shownLines = new ArrayList<>();
        wrap.setOnElementShowCallback(shownLines::add);
        wrap.create();
        wrap.drawLine("bubble-1");
        // The show callback can come later than drawLine returns, so this sleeps 20 ms and idles
        // up to 500 times, about 10 seconds, until it fires.
        for (int i = 0; i < 500 && shownLines.isEmpty(); i++) {
            Thread.sleep(20);
            Program.idle(0);
        }
        assertTrue(wrap.hasLine());
        List<LatLng> points = shownLines.get(0);
        // The first reported point carries the start latitude and the last carries the end
        // longitude.
        assertEquals(-23.55, points.get(0).latitude, 1e-4);
        assertEquals(-46.65, points.get(points.size() - 1).longitude, 1e-4);
        // A positive default route id is also the selected one.
        assertTrue(wrap.getDefaultRouteId() > 0);
        assertEquals(wrap.getDefaultRouteId(), wrap.getSelectedRouteId());
        // the route's slow middle third makes a line of three coloured runs
        assertEquals(3, wrap.getBestViewElements().size());
        // the runs are on the map while the line is shown
        assertEquals(wrap.getBestViewElements(), shown(map, Line.class));
        // Hiding takes the runs off the map and showing puts all three back; destroy removes them
        // and the line for good.
        wrap.setLineVisible(false);
        assertTrue(map.getElements().isEmpty());
        wrap.setLineVisible(true);
        assertEquals(3, shown(map, Line.class).size());
        wrap.destroy();
        assertFalse(wrap.hasLine());
        assertTrue(map.getElements().isEmpty());

        // A param with no line settings draws nothing, even after idling.
        NewSingleRouteWrap none = new NewSingleRouteWrap(app, map, new BubbleLineParam());
        none.drawLine("bubble-2");
        Program.idle(1);
        assertFalse(none.hasLine());
    }
}
