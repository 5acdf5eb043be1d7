/*
 * Tests route tips on a DIDI-vendor map along a straight 20-point route. Jam interpretations are
 * built at chosen route indices. Through TipsManage, only the jam with status 3 becomes a marker
 * at its site point, and a traffic light added meanwhile leaves the map with two elements. Erasing
 * the route past the bubble's index removes the marker and records a jam-bubble tracking event.
 * Through CongestionTips directly, an empty list of jams hides the bubble and the same jams show
 * it again.
 */
package com.didi.map.global.sctx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.map.global.model.omega.GlobalOmegaTracker;
import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.global.sctx.model.TipParam;
import com.didi.map.global.sctx.model.TipType;
import com.didi.map.google.manager.OmegaReportManager;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didi.map.sdk.proto.driver_gl.Interpretation;
import com.didi.map.sdk.proto.driver_gl.InterpretationCode;
import com.didi.map.sdk.proto.driver_gl.InterpretationInfo;
import com.didi.map.sdk.proto.driver_gl.InterpretationSiteInfo;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteTipsTest {

    /**
     * A Bubble_Jam interpretation at route index idx, spanning idx to idx + 3, with the given
     * status and fixed ETA 180 and EDA 300. The point is cast to float, which is why position
     * checks use a 1e-5 tolerance.
     */
    private static Interpretation jam(int idx, LatLng p, int status) {
        return new Interpretation.Builder().code(InterpretationCode.Bubble_Jam)
                .info(new InterpretationInfo.Builder().bubbleStatus(status).bubbleETA(180).bubbleEDA(300).build())
                .site(new InterpretationSiteInfo.Builder().idx(idx)
                        .point(new DoublePoint.Builder().lat((float) p.latitude).lng((float) p.longitude).build())
                        .idxRange(Arrays.asList(idx, idx + 3)).build())
                .build();
    }

    @Test
    public void congestionBubbleShowsOnTheRouteAndGoesWhenTheCarPasses() {
        Program.launch();
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        List<LatLng> route = straightRoute();
        TipsManage tips = new TipsManage(app, map);
        SctxTripParam param = new SctxTripParam();
        param.setTipParam(TipType.CONGESTION_TIP, new TipParam("%s min", 50));
        tips.setSctxParam(param);
        tips.setOmegaReportManager(new OmegaReportManager());
        tips.setRoutePoints(route);

        // slow-moving (1) bubbles are not shown; a jam (3) is
        tips.addTipsInfo(Arrays.asList(jam(10, route.get(10), 3), jam(5, route.get(5), 1)));
        List<IMapElement> shown = tips.getBestViewElements();
        // Only the status-3 jam at index 10 is shown; the status-1 one at index 5 is dropped.
        assertEquals(1, shown.size());
        Marker bubble = (Marker) shown.get(0);
        assertEquals(route.get(10).latitude, bubble.getPosition().latitude, 1e-5);
        assertTrue(map.getElements().contains(bubble));

        // no traffic light while the bubble shows
        tips.addTrafficLight(new InterpretationSiteInfo.Builder().idx(15)
                .point(new DoublePoint.Builder().lat((float) route.get(15).latitude).lng((float) route.get(15).longitude).build()).build(), null);
        assertEquals(2, map.getElements().size());

        // The car reaches index 11, past the bubble's start at 10 and inside its range of 10 to
        // 13. The bubble leaves both the best-view list and the map.
        tips.onErase(11, route.get(11));
        // Either null or an empty list counts as nothing shown.
        assertTrue(tips.getBestViewElements() == null || tips.getBestViewElements().isEmpty());
        assertFalse(map.getElements().contains(bubble));
        boolean reported = false;
        // Passes if any recorded event name starts with the jam-bubble prefix.
        for (GlobalOmegaTracker.Event e : GlobalOmegaTracker.events()) {
            reported |= e.name.startsWith("map_sctx_jam_bubble");
        }
        assertTrue(reported);
        tips.destroy();
    }

    @Test
    public void congestionBubbleComesBackAfterAnAnswerWithoutJams() {
        Program.launch();
        Application app = RuntimeEnvironment.getApplication();
        Map map = new Map(app, MapVendor.DIDI);
        List<LatLng> route = straightRoute();
        CongestionTips tips = new CongestionTips(app, map);
        tips.setTipParam(new TipParam("%s min", 50));
        tips.setRoutePoints(route);
        List<Interpretation> jams = Collections.singletonList(jam(10, route.get(10), 3));
        tips.addCongestionTips(jams);
        assertTrue(tips.isCongestionTipsShowing());
        // An answer without jams clears a bubble that is showing.
        tips.addCongestionTips(Collections.emptyList());
        assertFalse(tips.isCongestionTipsShowing());
        tips.addCongestionTips(jams);
        assertTrue(tips.isCongestionTipsShowing());
        tips.destroy();
    }

    /** 20 points going north, about 111 m apart. */
    private static List<LatLng> straightRoute() {
        List<LatLng> route = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Latitude rises by 0.001° per point; index i lies at -23.55 + i × 0.001, so index 10
            // is at -23.54.
            route.add(new LatLng(-23.55 + i * 0.001, -46.63));
        }
        return route;
    }
}
