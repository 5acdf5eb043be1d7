package com.didi.map.server;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.map.sdk.proto.driver_gl.BubblePageReq;
import com.didi.map.sdk.proto.driver_gl.BubblePageRes;
import com.didi.map.sdk.proto.driver_gl.DiffGeoPoints;
import com.didi.map.sdk.proto.driver_gl.EstimateInfo;
import com.didi.map.sdk.proto.driver_gl.EstimatedPriceRoute;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didi.map.sdk.proto.driver_gl.GeoPoint;
import com.didi.map.sdk.proto.driver_gl.Interpretation;
import com.didi.map.sdk.proto.driver_gl.InterpretationCode;
import com.didi.map.sdk.proto.driver_gl.InterpretationInfo;
import com.didi.map.sdk.proto.driver_gl.InterpretationSiteInfo;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.OrderRouteEngineRes;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;
import com.didi.map.sdk.proto.driver_gl.TrafficItem;
import com.squareup.wire.Wire;

import okio.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the route service of trip sharing (a server that can't be had here). For each
 * order it keeps a driver who starts 2 km north-east of the pick-up point and drives 120 m toward
 * the target on each request: the pick-up point, or the destination once the trip has started
 * (stage 4). It answers with the straight route from driver to target, in points 100 m apart, its
 * distance and ETA (minutes) at 30 km/h, one traffic stretch, and a congestion tip halfway along a
 * route longer than 1 km; the packed engine state says the stage (driving, waiting at pick-up,
 * driving to the destination, ended at it). A cancel request (the passenger left) ends the trip.
 * A new target gives a new route id; each answer a higher log id. For the confirm page it answers
 * one route through the given points, with traffic slow (orange) on its middle third.
 */
public final class OrderRouteServer {
    public static final String PATH = "/ora/order_route";
    public static final String PATH_BUBBLE = "/ora/bubble_route";
    public static final int RET_OK = 0;
    public static final int RET_NO_TOKEN = 30001;
    public static final int RET_NO_TARGET = 30002;
    /** The passenger left the trip: its last request. */
    public static final int RECPP_CANCEL = 2;
    /** The order's stage as the route engine sees it. */
    public static final int STAGE_PICKUP = 1;
    public static final int STAGE_WAITING = 2;
    public static final int STAGE_DROP_OFF = 4;
    public static final int STAGE_ENDED = 5;
    private static final double STEP_M = 120;
    private static final double SPEED_MPS = 30 / 3.6;

    private static final OrderRouteServer INSTANCE = new OrderRouteServer();

    private static final class Trip {
        LatLng driver;
        LatLng target;
        long routeId;
        long logId;
    }

    private final Map<String, Trip> trips = new HashMap<>();
    private final List<PassengerOrderRouteReq> requests = new ArrayList<>();
    private long nextRouteId = 1000;

    public static OrderRouteServer getInstance() {
        return INSTANCE;
    }

    /** The requests received, oldest first. */
    public synchronized List<PassengerOrderRouteReq> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized byte[] answer(byte[] body) throws IOException {
        PassengerOrderRouteReq req = new Wire().parseFrom(body, PassengerOrderRouteReq.class);
        requests.add(req);
        MapPassengeOrderRouteRes.Builder res = new MapPassengeOrderRouteRes.Builder();
        if (req.token == null || req.token.isEmpty()) {
            return res.ret(RET_NO_TOKEN).msg("token missing").build().toByteArray();
        }
        DoublePoint targetPoint = req.orderStage != null && req.orderStage >= 4 ? req.orderEndPoint : req.pickupEndPoint;
        if (targetPoint == null) {
            return res.ret(RET_NO_TARGET).msg("no target point").build().toByteArray();
        }
        if (req.recPPState != null && req.recPPState == RECPP_CANCEL) {
            trips.remove(req.orderId);
            return res.ret(RET_OK).build().toByteArray();
        }
        LatLng target = new LatLng(targetPoint.lat, targetPoint.lng);
        Trip trip = trips.get(req.orderId);
        if (trip == null) {
            trip = new Trip();
            trip.driver = DDSphericalUtil.computeOffset(target, 2000, 45);
            trips.put(req.orderId, trip);
        }
        if (!target.equals(trip.target)) {
            trip.target = target;
            trip.routeId = nextRouteId++;
        }
        double left = DDSphericalUtil.computeDistanceBetween(trip.driver, target);
        trip.driver = left <= STEP_M ? target
                : DDSphericalUtil.computeOffset(trip.driver, STEP_M, DDSphericalUtil.computeHeading(trip.driver, target));
        left = DDSphericalUtil.computeDistanceBetween(trip.driver, target);
        List<LatLng> route = new ArrayList<>();
        int n = Math.max(1, (int) Math.ceil(left / 100));
        for (int i = 0; i <= n; i++) {
            route.add(new LatLng(trip.driver.latitude + (target.latitude - trip.driver.latitude) * i / n,
                    trip.driver.longitude + (target.longitude - trip.driver.longitude) * i / n));
        }
        trip.logId++;
        long now = System.currentTimeMillis();
        int etaMin = (int) Math.ceil(left / SPEED_MPS / 60);
        boolean dropOff = req.orderStage != null && req.orderStage >= 4;
        int stage = left < 1 ? (dropOff ? STAGE_ENDED : STAGE_WAITING) : (dropOff ? STAGE_DROP_OFF : STAGE_PICKUP);
        res.ret(RET_OK).routeId(trip.routeId).logId(trip.logId)
                .driverPoint(new DoublePoint.Builder().lat((float) trip.driver.latitude).lng((float) trip.driver.longitude)
                        .timestamp(now / 1000).gpsTimestamp(now / 1000).build())
                .direction((int) DDSphericalUtil.computeHeading(trip.driver, target))
                .distance((int) left).eta(etaMin)
                .routeEngineResPack(ByteString.of(new OrderRouteEngineRes.Builder().stage(stage).lineVisible(true)
                        .eta(etaMin).distance((int) left).build().toByteArray()))
                .reachTerminal(left < 1)
                .routePoints(diff(route))
                .traffic(Collections.singletonList(new TrafficItem.Builder().startIndex(0).endIndex(route.size() - 1).status(0x2EA043).build()));
        if (left > 1000) {
            int mid = route.size() / 2;
            LatLng p = route.get(mid);
            res.interpretations(Collections.singletonList(new Interpretation.Builder().code(InterpretationCode.Bubble_Jam)
                    .info(new InterpretationInfo.Builder().bubbleStatus(3).bubbleETA(180).bubbleEDA(300).build())
                    .site(new InterpretationSiteInfo.Builder().idx(mid)
                            .point(new DoublePoint.Builder().lat((float) p.latitude).lng((float) p.longitude).build())
                            .idxRange(java.util.Arrays.asList(mid, Math.min(route.size() - 1, mid + 3))).build())
                    .build()));
        }
        return res.build().toByteArray();
    }

    public synchronized byte[] answerBubble(byte[] body) throws IOException {
        BubblePageReq req = new Wire().parseFrom(body, BubblePageReq.class);
        if (req.startPoint == null || req.endPoint == null) {
            return new BubblePageRes.Builder().ret(RET_NO_TARGET).msg("no start or end").build().toByteArray();
        }
        List<DoublePoint> stops = new ArrayList<>();
        stops.add(req.startPoint);
        stops.addAll(req.wayPoints);
        stops.add(req.endPoint);
        List<LatLng> route = new ArrayList<>();
        double meters = 0;
        for (int s = 0; s + 1 < stops.size(); s++) {
            LatLng a = new LatLng(stops.get(s).lat, stops.get(s).lng);
            LatLng b = new LatLng(stops.get(s + 1).lat, stops.get(s + 1).lng);
            double d = DDSphericalUtil.computeDistanceBetween(a, b);
            meters += d;
            int n = Math.max(1, (int) Math.ceil(d / 100));
            for (int i = s == 0 ? 0 : 1; i <= n; i++) {
                route.add(new LatLng(a.latitude + (b.latitude - a.latitude) * i / n, a.longitude + (b.longitude - a.longitude) * i / n));
            }
        }
        int last = route.size() - 1;
        List<TrafficItem> traffic = new ArrayList<>();
        if (last >= 3) {
            traffic.add(new TrafficItem.Builder().startIndex(last / 3).endIndex(2 * last / 3).status(0xF58A07).build());
        }
        EstimatedPriceRoute r = new EstimatedPriceRoute.Builder().routeID(nextRouteId++).geo(diff(route)).traffic(traffic)
                .distance((int) meters).eta((int) Math.ceil(meters / SPEED_MPS)).build();
        return new BubblePageRes.Builder().ret(RET_OK).estimateInfo(new EstimateInfo.Builder()
                .route(Collections.singletonList(r)).build()).build().toByteArray();
    }

    /** The route as a base point in 1e-5 degrees and cumulative deltas in 1e-7 degrees. */
    private static DiffGeoPoints diff(List<LatLng> route) {
        long baseLat = Math.round(route.get(0).latitude * 1e5);
        long baseLng = Math.round(route.get(0).longitude * 1e5);
        List<Integer> dlats = new ArrayList<>();
        List<Integer> dlngs = new ArrayList<>();
        long lat = baseLat * 100;
        long lng = baseLng * 100;
        for (int i = 1; i < route.size(); i++) {
            long la = Math.round(route.get(i).latitude * 1e7);
            long ln = Math.round(route.get(i).longitude * 1e7);
            dlats.add((int) (la - lat));
            dlngs.add((int) (ln - lng));
            lat = la;
            lng = ln;
        }
        return new DiffGeoPoints.Builder().base(new GeoPoint((int) baseLat, (int) baseLng))
                .dlats(dlats).dlngs(dlngs).build();
    }
}
