/*
 * Checks LamboTraceProvider. A trace can be found by its id, and a span created while another
 * active span is open takes that span as its parent. Ending the trace ends every active span and
 * drops the trace from lookup by name. A span's data callback gets its report once, alongside the
 * telemetry event and the MASSDK custom-event entry.
 */
package com.didiglobal.lambotrace.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didiglobal.lambo.Sent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LamboTraceProviderTest {

    @Test
    public void aTraceEndsItsActiveSpansWhichReportToTheirCallbackAndTelemetry() {
        LamboTraceProvider provider = LamboTraceProvider.getInstance();
        LamboTracer tracer = provider.createTraceByTraceName("a1_lt");
        assertSame(tracer, provider.findTraceByTraceId(tracer.getLamboContext().getTraceId()));
        final List<Map<String, Object>> reported = new CopyOnWriteArrayList<>();
        LamboSpan parent = tracer.createSpanBuilder().setSpanName("a1_lt_page").setActive(true).build();
        LamboSpan child = tracer.createSpanBuilder().setSpanName("a1_lt_load").setActive(true).build();
        child.setSpanDataCallback(reported::add);
        // Both spans are active, so the second is built with the first as its parent.
        assertEquals(parent.getSpanId(), child.parentSpanId);

        tracer.end();

        assertTrue(parent.isEnd() && child.isEnd());
        assertNull(provider.findTraceByTraceName("a1_lt"));
        // Only the child has a callback, so tracer.end is expected to deliver exactly one report.
        assertEquals(1, reported.size());
        assertEquals(1, Sent.events("ibt_lambo_trace_bt", "sei=a1_lt_load").size());
        assertTrue(MASSDK.getCustomEvents().contains("pub|sna|a1_lt_page"));
    }
}
