/*
 * Tests passenger trip sharing on a DIDI map whose display frames are paused. Some tests talk to
 * the local OrderRouteServer, others feed replies straight into PassengerSctxServiceImp. The Page
 * callback records what the page would be told. Helpers build trip parameters, pick Line elements
 * off the map, poll until a condition holds, and filter the server's requests by order id. Another
 * helper encodes a route as a reply with delta-coded points. Together the tests cover: drawing and
 * cancelling through a serving scene; ETA updates, dropping older replies, redrawing new routes
 * and ending the trip; drawing after the page unregisters; a drop-off run to the end; and how
 * order edits shape the next request.
 */
package com.didi.map.global.sctx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.IScene;
import com.didi.map.global.flow.scene.SceneRegistry;
import com.didi.map.global.flow.scene.order.serving.param.OrderParams;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.sctx.model.EtaEdaInfo;
import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.sdk.proto.driver_gl.DiffGeoPoints;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didi.map.sdk.proto.driver_gl.GeoPoint;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.OdPoint;
import com.didi.map.sdk.proto.driver_gl.OrderRouteEngineRes;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;
import com.didi.map.server.OrderRouteServer;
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
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class TripSharingTest {
    /**
     * Every trip uses these as pick-up and end point; the drawn line and the requests are checked
     * against them.
     */
    private static final LatLng PICKUP = new LatLng(-23.55, -46.63);
    private static final LatLng END = new LatLng(-23.60, -46.70);
    private Map map;

    /** What the page is told. */
    private static final class Page implements SctxService.SctxCallback {
        final List<EtaEdaInfo> etas = new ArrayList<>();
        final List<Integer> abnormal = new ArrayList<>();
        int lines;
        int offCourse;
        int syncStarts;

        @Override
        public void onSyncStart() {
            syncStarts++;
        }

        @Override
        public void onEtaEdaUpdate(EtaEdaInfo info) {
            etas.add(info);
        }

        @Override
        public void onAbnormalOrderStageCallback(int stage) {
            abnormal.add(stage);
        }

        @Override
        public void lineUpdated() {
            lines++;
        }

        @Override
        public void goingOffCourse() {
            offCourse++;
        }
    }

    @Before
    public void start() {
        Program.launch();
        // no display frames: the car's animators stay at their first value
        ShadowChoreographer.setPaused(true);
        // Built after pausing the choreographer, so the car drawn on it never animates past its
        // first value.
        map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
    }

    private SctxTripParam trip(String order, int state) {
        return new SctxTripParam().setMap(map).setContext(map.getContext()).setOrderId(order).setToken("token")
                .setTripState(state).setPickupPoint(PICKUP).setEndPoint(END).setOraRequestInterval(1000);
    }

    /**
     * Tests use these Line elements to tell whether a route is drawn and where it starts or ends.
     */
    private List<Line> lines() {
        List<Line> list = new ArrayList<>();
        for (IMapElement e : map.getElements()) {
            if (e instanceof Line) {
                list.add((Line) e);
            }
        }
        return list;
    }

    /**
     * Polls up to 600 × 50 ms, about 30 s, while running main-thread tasks. It returns quietly on
     * timeout, so the next assertion reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Program.idle(0);
        }
    }

    /**
     * The server keeps requests from every test. Filtering by the random order id isolates one
     * test's requests.
     */
    private static List<PassengerOrderRouteReq> requests(String order) {
        List<PassengerOrderRouteReq> list = new ArrayList<>();
        for (PassengerOrderRouteReq r : OrderRouteServer.getInstance().requests()) {
            if (order.equals(r.orderId)) {
                list.add(r);
            }
        }
        return list;
    }

    private static boolean cancelled(String order) {
        for (PassengerOrderRouteReq r : requests(order)) {
            // Boxing the constant and calling equals on it also handles a null recPPState without
            // unboxing it.
            if (Integer.valueOf(PassengerSctxServiceImp.RecPPState_Cancel).equals(r.recPPState)) {
                return true;
            }
        }
        return false;
    }

    /** A reply of the route service: the route through the points, the driver at its start. */
    private static MapPassengeOrderRouteRes reply(long logId, long routeId, int eta, int distance, LatLng... route) {
        // Points are delta-coded: each step is in 1e-7 degrees and the base is in 1e-5 degrees.
        // For a = (-23.54, -46.62) to b = (-23.545, -46.625), the step is (-50000, -50000) and the
        // base is (-2354000, -4662000). The driver sits at the first point with timestamp 1.
        List<Integer> dlats = new ArrayList<>();
        List<Integer> dlngs = new ArrayList<>();
        for (int i = 1; i < route.length; i++) {
            dlats.add((int) Math.round((route[i].latitude - route[i - 1].latitude) * 1e7));
            dlngs.add((int) Math.round((route[i].longitude - route[i - 1].longitude) * 1e7));
        }
        return new MapPassengeOrderRouteRes.Builder().ret(0).logId(logId).routeId(routeId).eta(eta).distance(distance)
                .driverPoint(new DoublePoint.Builder().lat((float) route[0].latitude).lng((float) route[0].longitude).timestamp(1L).build())
                .routePoints(new DiffGeoPoints.Builder().base(new GeoPoint((int) Math.round(route[0].latitude * 1e5),
                        (int) Math.round(route[0].longitude * 1e5))).dlats(dlats).dlngs(dlngs).build())
                .build();
    }

    @Test
    public void driveOffPageSharesTheTripAndLeavesWithACancelRequest() throws Exception {
        String order = UUID.randomUUID().toString();
        OrderParams params = new OrderParams();
        params.startAddress = new Address();
        params.startAddress.latitude = PICKUP.latitude;
        params.startAddress.longitude = PICKUP.longitude;
        params.sctxTripParam = trip(order, 3);
        IScene scene = SceneRegistry.create(1006, new ServingParam(() -> params), new MapViewHolder(map));

        // After state 2, the test waits for the first line. The driver comes from the reply's
        // start point, so the line's last point must be PICKUP within 1e-4.
        scene.onOrderStateChanged(2);
        await(() -> !lines().isEmpty());
        List<LatLng> line = lines().get(0).getPoints();
        // the driver comes toward the pick-up point: the line ends there
        LatLng last = line.get(line.size() - 1);
        assertEquals(PICKUP.latitude, last.latitude, 1e-4);
        assertEquals(PICKUP.longitude, last.longitude, 1e-4);
        assertEquals(Integer.valueOf(3), requests(order).get(0).orderStage);

        // the page leaves: the service tells the server with a last (cancel) request
        assertFalse(cancelled(order));
        // State 0 makes the scene leave. The test waits until a request for this order carries the
        // cancel state, and the line must then be gone.
        scene.onOrderStateChanged(0);
        await(() -> cancelled(order));
        assertTrue(cancelled(order));
        assertTrue(lines().isEmpty());
    }

    @Test
    public void repliesUpdateEtaDropOutOfOrderRedrawNewRoutesAndStopAtTheEnd() {
        // Cast to the implementation so replies can be fed through onDataSyncSuccess directly,
        // with the test choosing log and route ids.
        PassengerSctxServiceImp service = (PassengerSctxServiceImp) new SctxServiceFactory()
                .getSctxService(trip(UUID.randomUUID().toString(), 3));
        Page page = new Page();
        service.registerSctxCallback(page);
        service.enter();
        assertEquals(1, page.syncStarts);
        LatLng a = new LatLng(-23.54, -46.62);
        LatLng b = new LatLng(-23.545, -46.625);
        LatLng c = new LatLng(-23.53, -46.64);

        // logId 5, routeId 7, ETA 4, distance 1500, route a → b → PICKUP. This reports ETA 4 and
        // EDA 1500, keeps 3 route points, updates the line once and creates the car marker.
        service.onDataSyncSuccess(reply(5, 7, 4, 1500, a, b, PICKUP), 1000);
        assertEquals(4, page.etas.get(0).eta);
        assertEquals(1500, page.etas.get(0).eda);
        assertEquals(Arrays.asList(a, b, PICKUP).size(), service.getRoutePoints().size());
        assertEquals(1, page.lines);
        assertNotNull(service.getCarMarker());

        // an older reply changes nothing
        service.onDataSyncSuccess(reply(4, 8, 9, 3000, c, PICKUP), 1000);
        // logId 4 is below 5: the ETA reported stays 4 and the route keeps its 3 points, so
        // nothing of the older reply is used.
        assertEquals(4, page.etas.get(1).eta);
        assertEquals(3, service.getRoutePoints().size());

        // a new route replaces the line
        service.onDataSyncSuccess(reply(6, 8, 3, 900, c, PICKUP), 1000);
        assertEquals(3, page.etas.get(2).eta);
        // logId 6 with routeId 8, unlike the 7 in use: the route becomes c → PICKUP, one line
        // remains starting at c, and off-course is reported once.
        assertEquals(2, service.getRoutePoints().size());
        assertEquals(1, lines().size());
        assertEquals(c.latitude, lines().get(0).getPoints().get(0).latitude, 1e-5);
        assertEquals(1, page.offCourse);

        // the order is no longer served
        service.onDataSyncSuccess(new MapPassengeOrderRouteRes.Builder().ret(30076).build(), 1000);
        // The ret code alone, with no route, yields abnormal stage 4.
        assertEquals(Collections.singletonList(4), page.abnormal);

        // the route engine says the trip ended: sharing stops and later replies are dropped
        MapPassengeOrderRouteRes ended = new MapPassengeOrderRouteRes.Builder(reply(7, 8, 0, 0, PICKUP, PICKUP))
                .routeEngineResPack(ByteString.of(new OrderRouteEngineRes.Builder().stage(5).build().toByteArray())).build();
        int shown = page.etas.size();
        service.onDataSyncSuccess(ended, 1000);
        assertEquals(Arrays.asList(4, 5), page.abnormal);
        service.onDataSyncSuccess(reply(8, 9, 1, 100, c, PICKUP), 1000);
        assertEquals(shown, page.etas.size());
        service.leave();
    }

    @Test
    public void aReplyAfterThePageUnregisteredStillDrawsTheCarAndLine() {
        PassengerSctxServiceImp service = (PassengerSctxServiceImp) new SctxServiceFactory()
                .getSctxService(trip(UUID.randomUUID().toString(), 3));
        Page page = new Page();
        service.registerSctxCallback(page);
        service.enter();
        service.unRegisterSctxCallback(page);
        // No callback is registered at this point, yet the reply must still draw. idle(1) runs the
        // drawing posted to the main thread.
        service.onDataSyncSuccess(reply(5, 7, 4, 1500, new LatLng(-23.54, -46.62), PICKUP), 1000);
        Program.idle(1);
        assertFalse(lines().isEmpty());
        assertNotNull(service.getCarMarker());
        service.leave();
    }

    @Test
    public void dropOffDistanceFallsToTheDestinationWhereTheTripEnds() throws Exception {
        // No replies are injected: the server's answers must carry the trip until it reports stage
        // 5.
        SctxService service = new SctxServiceFactory().getSctxService(trip(UUID.randomUUID().toString(), 4));
        Page page = new Page();
        service.registerSctxCallback(page);
        service.enter();
        // the route engine ends the trip at the destination
        await(() -> page.abnormal.contains(5));
        assertEquals(Collections.singletonList(5), page.abnormal);
        // each reply brought the driver nearer, down to the last step
        assertTrue(page.etas.size() > 10);
        // Every reply's EDA must be strictly below the one before, ending at 120 or less.
        for (int i = 1; i < page.etas.size(); i++) {
            assertTrue(page.etas.get(i).eda < page.etas.get(i - 1).eda);
        }
        assertTrue(page.etas.get(page.etas.size() - 1).eda <= 120);
        service.leave();
    }

    @Test
    public void orderEditsChangeTheNextRequest() {
        SctxTripParam noToken = trip("o0", 3).setToken("");
        // With an empty token, no request is built.
        assertNull(((PassengerSctxServiceImp) new SctxServiceFactory().getSctxService(noToken)).getOraRequestBytes());

        PassengerSctxServiceImp pickup = (PassengerSctxServiceImp) new SctxServiceFactory().getSctxService(trip("o1", 3));
        LatLng moved = new LatLng(-23.551, -46.631);
        // The moved pick-up goes into pickupEndPoint. No route has been received yet, so
        // curRouteId is 0, and recPPState is the Use state.
        pickup.updatePickupPoint(moved);
        PassengerOrderRouteReq req = pickup.getOraRequestBytes();
        assertEquals(moved.latitude, req.pickupEndPoint.lat, 1e-5);
        assertEquals(Long.valueOf(0), req.curRouteId);
        assertEquals(Integer.valueOf(PassengerSctxServiceImp.RecPPState_Use), req.recPPState);
        List<OdPoint> stops = Collections.singletonList(new OdPoint.Builder().pointId(1L).build());
        pickup.setWayPoints(stops, 100);
        // way points go only with a drop-off request
        assertTrue(pickup.getOraRequestBytes().odPoints.isEmpty());

        PassengerSctxServiceImp dropOff = (PassengerSctxServiceImp) new SctxServiceFactory().getSctxService(trip("o2", 4));
        dropOff.registerSctxCallback(new Page());
        // The same stops with timestamp 100, this time on a state-4 trip, do appear in the request
        // along with their timestamp.
        dropOff.setWayPoints(stops, 100);
        assertEquals(stops, dropOff.getOraRequestBytes().odPoints);
        assertEquals(Long.valueOf(100), dropOff.getOraRequestBytes().odPointsTimestamp);
        dropOff.enter();
        // A reply draws the line. Changing the destination then removes it and moves orderEndPoint
        // to the new latitude.
        dropOff.onDataSyncSuccess(reply(1, 3, 5, 2000, PICKUP, END), 1000);
        assertFalse(lines().isEmpty());
        dropOff.updateDestination(new LatLng(-23.61, -46.71));
        assertTrue(lines().isEmpty());
        assertEquals(-23.61, dropOff.getOraRequestBytes().orderEndPoint.lat, 1e-4);
        dropOff.leave();
    }
}
