/*
 * Calls the order checks on LamboBusinessMonitor's companion and reads their error-scene events
 * through Sent. It covers a changed estimate trace id, a changed pay way, bill totals, a pick-up
 * point that moved and a POI error, and in each case only the bad value is reported. A second test
 * fills FormStore, adds its values as common params, and checks that an order-change trace carries
 * them.
 */
package com.didiglobal.travel.biz.lambo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.component.business.data.form.FormStore;
import com.didi.sdk.address.address.entity.Address;
import com.didi.unifiedPay.sdk.model.BasicPayInfo;
import com.didiglobal.lambo.Sent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LamboBusinessMonitorTest {

    private static final String SCENE = "ibt_lambo_error_scene_bt";

    @Test
    public void orderChecksReportABadValueAndNothingForAGoodOne() {
        LamboBusinessMonitor.Companion m = LamboBusinessMonitor.Companion;
        FormStore.getInstance().estimateModelTraceId = "e-1";
        // The trace id is set on FormStore before it is recorded. Later ids are compared with the
        // recorded one.
        m.recordLatestEstimateTraceId();
        m.checkEstimateAndCreateOrderTraceIdIsSame("e-1");
        assertTrue(Sent.events(SCENE, "e_trace_error").isEmpty());
        m.checkEstimateAndCreateOrderTraceIdIsSame("e-2");
        // Only the mismatch, e-2, produces a report.
        assertEquals(1, Sent.events(SCENE, "e_trace_error").size());

        m.setPayway("cash");
        m.checkEstimateChoosedPayWayAndCreateOrderPayWayIsSame("cash");
        m.checkEstimateChoosedPayWayAndCreateOrderPayWayIsSame("card");
        // Only the card mismatch produces a report, and it carries the order's pay type.
        assertEquals(1, Sent.events(SCENE, "\"o_paytype\":\"card\"").size());

        m.checkOrderFinishedBill(bill(1000000000L));
        m.checkOrderFinishedBill(bill(1000000001L));
        m.checkOrderFinishedBill(null);
        // Of the totals 1000000000, 1000000001 and null, two are reported. The assertion does not
        // say which two.
        assertEquals(2, Sent.events(SCENE, "total_price_error").size());

        // the pick-up counts as changed from 50 m on
        m.setStartAddress(address("p1", -23.5505, -46.6333, 1));
        // A move of 0.0002 degrees of latitude, about 22 m, stays under the limit and reports
        // nothing.
        m.checkGetOnChoosedStartAddressAndCreateOrderStartAddressIsSame(address("p1", -23.5507, -46.6333, 1));
        assertTrue(Sent.events(SCENE, "\"o_f_lat\":-23.5507").isEmpty());
        // A move of 0.0005 degrees, about 56 m, reports once. The latitude shows as -23.551
        // because the trailing zero is dropped.
        m.checkGetOnChoosedStartAddressAndCreateOrderStartAddressIsSame(address("p1", -23.5510, -46.6333, 1));
        assertEquals(1, Sent.events(SCENE, "\"o_f_lat\":-23.551").size());

        m.monitorAddressPoiError(address("p2", -23.5, -46.6, 1), "confirm", 0);
        m.monitorAddressPoiError(address("p3", -23.5, -46.6, -1), "confirm", 1);
        // Of the two calls, only the one with city -1 and flag 1 reports, and its lm_att names POI
        // p3.
        assertEquals(1, Sent.events(SCENE, "ride_address_poi_error").size());
        assertTrue(Sent.events(SCENE, "ride_address_poi_error").get(0).attrs.get("lm_att").toString().contains("p3"));
    }

    @Test
    public void orderTraceCarriesTheCommonParamsOfTheRide() {
        FormStore.getInstance().payWay = "card";
        FormStore.getInstance().transportTime = 0L;
        LamboBusinessMonitor.Companion.addBeforeNewOrderTraceCommonParams();
        LamboBusinessMonitor.Companion.trackOrderChange("a1_page", 42L);

        String sent = String.valueOf(Sent.events("ibt_lambo_trace_bt", "sei=order_change").get(0).attrs);
        // A transportTime of 0 is expected to produce order_type 0.
        assertTrue(sent.contains("\"pay_type\":\"card\"") && sent.contains("\"order_type\":0") && sent.contains("a1_page"));
        assertTrue(sent.contains("\"stnm\":\"rider_main_lb_trace\""));
    }

    private static BasicPayInfo bill(long fee) {
        BasicPayInfo info = new BasicPayInfo();
        info.billBasic = new BasicPayInfo.BillBasic();
        info.billBasic.totalFee = fee;
        return info;
    }

    private static Address address(String poi, double lat, double lng, int city) {
        Address a = new Address();
        a.poiId = poi;
        a.latitude = lat;
        a.longitude = lng;
        a.cityId = city;
        return a;
    }
}
