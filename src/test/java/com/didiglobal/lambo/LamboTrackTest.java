/*
 * Checks how Lambo's track calls map to telemetry event ids and attributes. Error scenes go out as
 * ibt_lambo_error_scene_bt with a JSON info attribute, warnings go out as trace events at level
 * 100, and trackOmega goes out under the caller's own event id. The second test follows an active
 * span, which is reported as soon as it is created and later ended by name.
 */
package com.didiglobal.lambo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didiglobal.lambo.trace.trace.TraceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LamboTrackTest {

    @Test
    public void eachKindOfTrackGoesOutUnderItsEventId() {
        Lambo.get().trackErrorScene("a1_scene", "a1_tag", "7", Collections.<String, Object>singletonMap("why", "bad"));
        Lambo.get().trackWarning("a1_warn");
        Lambo.get().trackOmega("a1_custom_event", "a1_omega_span");

        String scene = Sent.events("ibt_lambo_error_scene_bt", "sei=a1_scene").get(0).attrs.get("lm_errsc_info").toString();
        assertTrue(scene.contains("\"errsc\":\"a1_scene\"") && scene.contains("\"errcd\":\"7\"") && scene.contains("bad"));
        assertEquals(100, Sent.events("ibt_lambo_trace_bt", "sei=a1_warn").get(0).attrs.get("lm_lv"));
        // trackOmega's first argument becomes the event id and its second the sna attribute; the
        // empty filter text matches any attributes.
        assertEquals("a1_omega_span", Sent.events("a1_custom_event", "").get(0).attrs.get("sna"));
    }

    @Test
    public void anActiveSpanIsSentAtOnceAndEndedByItsName() {
        LamboTrack track = Lambo.get("a1_trace");
        TraceSpan active = track.trackActiveSpan("a1_active");
        track.trackNormal("a1_child");

        assertEquals(1, Sent.events("ibt_lambo_trace_bt", "sei=a1_active").size());
        assertFalse(active.isEnd());
        // the child's parent is the open active span
        assertTrue(Sent.events("ibt_lambo_trace_bt", "sei=a1_child").get(0).attrs.get("lm_tinfo").toString()
                .contains("\"spid\":\"" + active.getSpanId() + "\""));

        track.endActiveSpan("a1_active");
        assertTrue(active.isEnd());
        // The count stays at one after the span ends: its report went out when it was created, and
        // endActiveSpan adds no second event under that name.
        assertEquals(1, Sent.events("ibt_lambo_trace_bt", "sei=a1_active").size());
    }
}
