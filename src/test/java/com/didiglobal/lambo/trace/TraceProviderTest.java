/*
 * Checks TraceProvider's registry of traces. A trace created by name gets a trace id that finds it
 * again. A second trace under the same name replaces the first and ends its active spans. Ending a
 * trace by name ends its spans and removes the trace. A span of log type net is reported as
 * ibt_lambo_network_bt and carries the trace's public attributes and name.
 */
package com.didiglobal.lambo.trace.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didiglobal.lambo.Sent;
import com.didiglobal.lambo.trace.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TraceProviderTest {

    @Test
    public void oneTracePerNameFoundByIdAndEndingItEndsItsActiveSpans() {
        TraceProvider provider = TraceProvider.getInstance();
        LamboTracer first = provider.createTraceByTraceName("a1_order");
        TraceSpan open = first.createSpanBuilder().setSpanName("a1_open").setActive(true).build();
        assertEquals(32, first.getLamboContext().getTraceId().length());
        assertSame(first, provider.findTraceByTraceId(first.getLamboContext().getTraceId()));

        // a second trace of the name ends the first and its open span
        LamboTracer second = provider.createTraceByTraceName("a1_order");
        assertTrue(open.isEnd());
        assertSame(second, provider.findTraceByTraceName("a1_order"));
        // Once replaced, the first trace's id finds nothing, so a stale id cannot reach the new
        // trace.
        assertNull(provider.findTraceByTraceId(first.getLamboContext().getTraceId()));

        // Public attributes set on the trace appear in its spans' reports; here they are checked
        // in the network event.
        second.setTracePubAttrs(Collections.<String, Object>singletonMap("order_id", "o-1"));
        TraceSpan net = second.createSpanBuilder().setSpanName("a1_net").setLogType("net").setActive(true)
                .setNetworkInfo(new NetworkInfo("0", "ok", "/x", "200", "rid", "1", null)).build();
        // Ending by name also ends the still-open net span, and that is what sends the network
        // event read below.
        provider.endTraceLinkByName("a1_order");

        assertTrue(net.isEnd());
        assertNull(provider.findTraceByTraceName("a1_order"));
        String attrs = String.valueOf(Sent.events("ibt_lambo_network_bt", "sei=a1_net").get(0).attrs);
        assertTrue(attrs.contains("o-1") && attrs.contains("\"stnm\":\"a1_order\""));
    }
}
