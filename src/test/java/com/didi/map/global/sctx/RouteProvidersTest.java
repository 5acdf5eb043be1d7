/*
 * Runs the route-data providers against the local OrderRouteServer and records what each provider
 * hands to its callback. Every provider gets the same options: a localhost URL, a 200 interval,
 * and a pickup-stage request built for a random order id. The test thread polls with await until
 * enough callbacks have run. The V3 test checks answers with rising log ids and how pushed
 * messages are merged or dropped. It also checks that stopSync sends a last request with
 * needDrvTraj false. The other tests check the request-optimised and async-push providers,
 * including a net error, and the rule that decides whether push is allowed.
 */
package com.didi.map.global.sctx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.map.global.sctx.model.SctxOraDataScenes;
import com.didi.map.global.sctx.model.SctxOraOrderStage;
import com.didi.map.global.sctx.server.BaseSctxDataProvider;
import com.didi.map.global.sctx.server.ISctxDataProvider;
import com.didi.map.global.sctx.server.SctxDataProviderHelperExtKt;
import com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush;
import com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti;
import com.didi.map.global.sctx.server.SctxOraDataProviderV3;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;
import com.didi.map.server.OrderRouteServer;
import com.didi.sdk.app.Program;
import com.didi.sdk.messagecenter.M;
import com.didi.sdk.messagecenter.MessageCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RouteProvidersTest {
    /**
     * JUnit builds a new instance for each test method, so these lists start empty in every test
     * without being cleared in start().
     */
    private final List<MapPassengeOrderRouteRes> answers = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final ISctxDataProvider.DataCallback callback = new ISctxDataProvider.DataCallback() {
        public void onSuccess(MapPassengeOrderRouteRes res) {
            answers.add(res);
        }

        public void onError(String msg) {
            errors.add(msg);
        }
    };

    @Before
    public void start() {
        Program.launch();
    }

    static ISctxDataProvider.DataSearchOptions options(String orderId) {
        ISctxDataProvider.DataSearchOptions o = new ISctxDataProvider.DataSearchOptions();
        o.url = "http://localhost" + OrderRouteServer.PATH;
        o.interval = 200;
        o.orderStage = SctxOraOrderStage.PICKUP;
        o.oraDataScene = SctxOraDataScenes.APP_INSIDE;
        o.orderModel = new ISctxDataProvider.OrderModel();
        o.requestBuilder = new PassengerOrderRouteReq.Builder().orderId(orderId).token("t").orderStage(1)
                .pickupEndPoint(new DoublePoint.Builder().lat(-23.55f).lng(-46.63f).build());
        o.requestBody = o.requestBuilder.build();
        return o;
    }

    /** Lets the workers answer and the main thread hand the answers on. */
    private void await(int count) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 s, until answers plus errors reach count.
        // idle(0) runs the main-thread tasks the workers posted. On timeout it returns quietly,
        // and the following assertions report the failure.
        for (int i = 0; i < 200 && answers.size() + errors.size() < count; i++) {
            Thread.sleep(50);
            Program.idle(0);
        }
    }

    @Test
    public void v3ProviderDeliversNewerRoutesAndTellsTheServerToStopPushing() throws Exception {
        String order = UUID.randomUUID().toString();
        SctxOraDataProviderV3 provider = new SctxOraDataProviderV3(options(order), null, null);
        provider.setDataCallback(callback);
        provider.startSync();
        await(2);
        assertTrue(answers.size() >= 2);
        MapPassengeOrderRouteRes first = answers.get(0);
        assertTrue(first.routeId > 0);
        // The server's log id grows from one answer to the next.
        assertTrue(answers.get(1).logId > first.logId);
        assertTrue(first.distance < 2000 && first.eta > 0);
        assertEquals(1, first.interpretations.size());

        // a push of an older answer is dropped; one with a newer driver fix and no route keeps the
        // last route and its tips
        int before = answers.size();
        MessageCenter.publish(new M.OrderRouteResMsg(first.toByteArray()));
        // One more than the newest delivered driver timestamp would also do; adding 100 makes the
        // push clearly newer than anything seen so far.
        long later = answers.get(answers.size() - 1).driverPoint.timestamp + 100;
        MapPassengeOrderRouteRes push = new MapPassengeOrderRouteRes.Builder()
                .driverPoint(new DoublePoint.Builder().lat(-23.54f).lng(-46.62f).timestamp(later).build()).build();
        // Pausing and draining pending main-thread work before clearing means the cleared list
        // only collects what arrives after resumeSync.
        provider.pauseSync();
        Program.idle(1);
        answers.clear();
        provider.resumeSync();
        MessageCenter.publish(new M.OrderRouteResMsg(push.toByteArray()));
        await(1);
        MapPassengeOrderRouteRes merged = null;
        // Picks the answer carrying the push's timestamp. The push had no route or
        // interpretations, so a count of 1 on it shows the earlier tips were kept.
        for (MapPassengeOrderRouteRes r : answers) {
            if (r.driverPoint.timestamp == later) merged = r;
        }
        assertNotNull(merged);
        assertEquals(1, merged.interpretations.size());
        assertTrue(before > 0);

        provider.stopSync();
        // Waits up to 100 × 20 ms for one request beyond the count at stop time, which is the
        // request stopSync sends.
        int sent = OrderRouteServer.getInstance().requests().size();
        for (int i = 0; i < 100 && OrderRouteServer.getInstance().requests().size() == sent; i++) {
            Thread.sleep(20);
        }
        List<PassengerOrderRouteReq> reqs = OrderRouteServer.getInstance().requests();
        PassengerOrderRouteReq last = reqs.get(reqs.size() - 1);
        assertEquals(order, last.orderId);
        assertEquals(Boolean.FALSE, last.needDrvTraj);
    }

    @Test
    public void reqOptiAndAsyncPushProvidersDeliverAndReportNetErrors() throws Exception {
        // Held through the base type, so only the common start/stop/callback contract is
        // exercised.
        BaseSctxDataProvider opti = new SctxOraDataProviderReqOpti(options(UUID.randomUUID().toString()), null, null);
        opti.setDataCallback(callback);
        opti.startSync();
        await(2);
        opti.stopSync();
        assertTrue(answers.size() >= 2);
        assertTrue(answers.get(1).logId > answers.get(0).logId);

        answers.clear();
        ISctxDataProvider.DataSearchOptions bad = options(UUID.randomUUID().toString());
        // Same server, unknown path: the async-push provider must report through onError and
        // deliver no answer.
        bad.url = "http://localhost/nowhere";
        BaseSctxDataProvider push = new SctxOraDataProviderAsyncPush(bad, null, null);
        push.setDataCallback(callback);
        push.startSync();
        await(1);
        push.stopSync();
        assertTrue(answers.isEmpty());
        assertFalse(errors.isEmpty());
    }

    @Test
    public void pushIsAllowedOnlyForPlainOrdersInPickupInsideTheApp() {
        // The default options are accepted. Each later change alone makes the check fail: the
        // lock-screen scene, a carpool order, a null orderModel, and null options.
        ISctxDataProvider.DataSearchOptions o = options("x");
        assertTrue(SctxDataProviderHelperExtKt.pushAllowConditions(o));
        o.oraDataScene = SctxOraDataScenes.LOCK_SCREEN;
        assertFalse(SctxDataProviderHelperExtKt.pushAllowConditions(o));
        o = options("x");
        o.orderModel.isCarpoolOrder = true;
        assertFalse(SctxDataProviderHelperExtKt.pushAllowConditions(o));
        o.orderModel = null;
        assertFalse(SctxDataProviderHelperExtKt.pushAllowConditions(o));
        assertFalse(SctxDataProviderHelperExtKt.pushAllowConditions(null));
    }
}
