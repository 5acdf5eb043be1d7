/*
 * Checks three things through the events that reach the telemetry adapter, read with Sent.events:
 * the SDK's start-up wiring, span blocking and flow-config downloads. The first test only asserts
 * that the SDK is already enabled; none of the tests calls an init. The SDK hands some work to
 * other threads, and the tests wait for it with Sent.await. Between polls that method runs the
 * main looper, so checks made after an await see both posted callbacks and results from the
 * background.
 */
package com.didiglobal.lambo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didiglobal.lambo.trace.trace.TraceConfiguration;
import com.didiglobal.lambo.trace.trace.TraceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LamboSDKTest {

    @Test
    public void theStartInitsTracingAndSpansReportWithTheirTraceInfo() {
        assertTrue(LamboSDK.isEnabled());
        Lambo.get().trackNormal("a1_first", Collections.<String, Object>singletonMap("page", "home"));

        // Only events whose attributes contain sei=a1_first are counted, so events from other
        // spans in the same list do not change the expected count of one.
        assertEquals(1, Sent.events("ibt_lambo_trace_bt", "sei=a1_first").size());
        assertTrue(Sent.events("ibt_lambo_trace_bt", "sei=a1_first").get(0).attrs.get("lm_att").toString().contains("home"));
        // the MAS ability that the start opens gets each trace-info entry
        assertTrue(MASSDK.getCustomEvents().contains("pub|sna|a1_first"));
    }

    @Test
    public void blockedSpansAreNotSentButTheirCallbackGetsThem() {
        final List<Object> called = new ArrayList<>();
        final TraceConfiguration config = new TraceConfiguration.Builder()
                .setTraceDataCallback(new TraceConfiguration.TraceDataCallback() {
                    @Override
                    public void onReport(Map<String, Object> data) {
                        called.add(data.get("sei"));
                    }
                }).build();
        LamboSDK.setTraceConfig(config);
        // The block list names A1_Blocked while the span is a1_blocked. The probe below must still
        // count as blocked, so names are expected to match without regard to case. A span whose
        // builder gets a null trace is expected to fall under default_trace_name.
        LamboSDK.setTraceBlockConfig("[{\"trace_name\":\"default_trace_name\",\"span_name\":[\"A1_Blocked\"]}]");
        final TraceSpan probe = new TraceSpan.Builder(null).setSpanName("a1_blocked").build();
        // The block config is applied on the SDK's executor, as ExecutorTest shows. The probe is
        // therefore polled until it reads as blocked before any span is tracked; tracking sooner
        // could let a1_blocked go out.
        assertTrue(Sent.await(() -> config.needBlockUpload(probe)));

        Lambo.get().trackNormal("a1_blocked");
        Lambo.get().trackNormal("a1_allowed");

        assertTrue(Sent.events("ibt_lambo_trace_bt", "sei=a1_blocked").isEmpty());
        assertEquals(1, Sent.events("ibt_lambo_trace_bt", "sei=a1_allowed").size());
        // The TraceDataCallback set through setTraceConfig receives blocked spans too, which is
        // why a1_blocked shows up here though it never reached telemetry.
        assertTrue(called.contains("a1_blocked"));
        assertTrue(called.contains("a1_allowed"));
    }

    @Test
    public void flowConfigDownloadsNewerFlowsStoresThemAndRegistersThem() {
        final Application app = RuntimeEnvironment.getApplication();
        LamboSDK.setFlowConfig("[{\"key\":\"home_boot\",\"version\":\"1\",\"url\":\"https://conf.lambo.test/lambo/flow/home_boot\"}]");
        // The download runs in the background. The version stored under the flow key in the
        // flow_monitor_ preferences is the sign that it finished.
        assertTrue(Sent.await(() -> "1".equals(prefs(app).getString("home_boot", null))));
        // The flow body is kept in a private file named flow_monitor_ followed by the key.
        assertTrue(app.getFileStreamPath("flow_monitor_home_boot").exists());

        // the registered flow follows the spans that the program reports
        Lambo.get().trackNormal("app_start");
        Lambo.get().trackNormal("home_show");
        // Tracking app_start and then home_show is expected to take the downloaded flow to an
        // ibt_flow_monitor_bt event whose flow_result_code is 1000.
        assertTrue(Sent.await(() -> Sent.events("ibt_flow_monitor_bt", "flow_id=home_boot").stream()
                .anyMatch(e -> e.attrs.get("flow_result_code").equals(1000))));

        // a newer version on the server replaces the stored file and version
        LamboSDK.setFlowConfig("[{\"key\":\"home_boot\",\"version\":\"1.10\",\"url\":\"https://conf.lambo.test/lambo/flow/home_boot\"}]");
        assertTrue(Sent.await(() -> "1.10".equals(prefs(app).getString("home_boot", null))));
        // an older one keeps them
        LamboSDK.setFlowConfig("[{\"key\":\"home_boot\",\"version\":\"1.9\",\"url\":\"https://conf.lambo.test/lambo/flow/home_boot\"}]");
        // Nothing signals that an older version was ignored. The test therefore waits a fixed
        // second on a condition that never holds, which gives a wrongly accepted download time to
        // land before the check.
        Sent.await(() -> false, 1000);
        // Versions compare part by part between dots, not as strings. 1.10 beats 1, and 1.9 loses
        // to 1.10 because 9 < 10, although plain string order would put 1.9 first.
        assertEquals("1.10", prefs(app).getString("home_boot", null));
    }

    private static android.content.SharedPreferences prefs(Application app) {
        // Flow versions live in the private preferences file flow_monitor_, keyed by flow key.
        return app.getSharedPreferences("flow_monitor_", Context.MODE_PRIVATE);
    }
}
