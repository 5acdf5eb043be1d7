/*
 * Drives FlowMonitor with flows given as JSON. A flow lists nodes by node_key, each child names
 * its parents by node_id, a node may carry functions, and break nodes stop a run. register hands
 * the JSON to registerFlow and collects the listener's answers in a CopyOnWriteArrayList, which
 * Sent.await polls while answers may still arrive. Tracked keys move a run forward, and each
 * outcome reaches the listeners as a Result; codes gathers the resultCode values and count tallies
 * them. The listeners filter by flow id because every test uses the one shared FlowMonitor
 * instance, so other flows may report to them too.
 */
package com.didiglobal.lambo.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didiglobal.lambo.Sent;
import com.didiglobal.lambo.flow.function.FunctionHandler;
import com.didiglobal.lambo.flow.model.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FlowMonitorTest {

    /**
     * Node 1 is the root. Node 2 needs node 1 and runs time_taken and a1_check. Node 3 needs node
     * 2 and runs node_report. Node 9 is the break node. The a1_check type is served by the
     * function the first test registers under that name.
     */
    private static final String FLOW = "{\"flow_id\":\"a1_pay\",\"flow_version\":\"2\",\"node_list\":["
            + "{\"node_id\":\"1\",\"node_key\":\"a1_pay_open\"},"
            + "{\"node_id\":\"2\",\"node_key\":\"a1_pay_card\",\"parents\":[\"1\"],"
            + "\"function_list\":[{\"function_id\":\"f1\",\"function_type\":\"time_taken\"},"
            + "{\"function_id\":\"f2\",\"function_type\":\"a1_check\"}]},"
            + "{\"node_id\":\"3\",\"node_key\":\"a1_pay_done\",\"parents\":[\"2\"],"
            + "\"function_list\":[{\"function_id\":\"f3\",\"function_type\":\"node_report\"}]}],"
            + "\"break_node_list\":[{\"node_id\":\"9\",\"node_key\":\"a1_pay_quit\"}]}";

    @Test
    public void aRegisteredFlowRunsItsNodesAndFunctionsAndReportsOnTheMainThread() {
        final List<Result> results = new CopyOnWriteArrayList<>();
        final List<Boolean> onMain = new CopyOnWriteArrayList<>();
        FlowMonitor monitor = FlowMonitor.getInstance();
        monitor.addOnFlowMonitorListener(result -> {
            if ("a1_pay".equals(result.flowId)) {
                results.add(result);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // The registered function answers onAbnormal at once, and that call is the source of the
        // single FUNCTION_ABNORMAL result.
        monitor.registerFunction("a1_check", handler -> handler.callback.onAbnormal());
        List<Object> registered = register(FLOW);
        // The test waits for the flow id before tracking, so every tracked key meets a registered
        // flow.
        assertTrue(Sent.await(() -> registered.contains("a1_pay")));

        monitor.track("a1_pay_open");
        // a1_pay_note is not a node key of this flow; the run still reaches its result with this
        // event between the nodes.
        monitor.trackEvent("a1_pay_note");
        monitor.track("a1_pay_card");
        monitor.track("a1_pay_done");
        // FLOW_RESULT arrives once the leaf a1_pay_done is reached, and the function results are
        // read only after it.
        assertTrue(Sent.await(() -> codes(results).contains(Result.FLOW_RESULT)));

        // time_taken and node_report give 3000, the registered function 3001
        List<Integer> codes = codes(results);
        assertEquals(2, count(codes, Result.FUNCTION_RESULT));
        assertEquals(1, count(codes, Result.FUNCTION_ABNORMAL));
        // Each listener call recorded whether it ran on the main looper, so the absence of false
        // means every a1_pay result was delivered there.
        assertTrue(!onMain.contains(false));
        for (Result r : results) {
            if ("time_taken".equals(r.functionType)) {
                // time_taken stores its measurement under data.function.time_taken; the cast
                // through Number accepts whichever numeric type the map holds.
                assertTrue(((Number) ((java.util.Map<?, ?>) r.data.get("function")).get("time_taken")).longValue() >= 0);
            }
        }

        // a break node ends a started run
        monitor.track("a1_pay_open");
        // Tracking a1_pay_open starts a new run, and the break node's key then interrupts it.
        monitor.track("a1_pay_quit");
        assertTrue(Sent.await(() -> codes(results).contains(Result.FLOW_INTERRUPT_BY_BREAK_NODE)));
    }

    @Test
    public void aFunctionThatAnswersAfterItsRunEndedIsStillReported() {
        final List<Result> results = new CopyOnWriteArrayList<>();
        final List<FunctionHandler> handlers = new CopyOnWriteArrayList<>();
        FlowMonitor monitor = FlowMonitor.getInstance();
        monitor.addOnFlowMonitorListener(result -> {
            if ("a1_late".equals(result.flowId)) {
                results.add(result);
            }
        });
        // The function only stores its handler and does not answer, which leaves its result
        // pending while the run ends.
        monitor.registerFunction("a1_late_check", handlers::add);
        List<Object> registered = register("{\"flow_id\":\"a1_late\",\"node_list\":[{\"node_id\":\"1\",\"node_key\":\"a1_late_open\"},"
                + "{\"node_id\":\"2\",\"node_key\":\"a1_late_done\",\"parents\":[\"1\"],"
                + "\"function_list\":[{\"function_id\":\"f1\",\"function_type\":\"a1_late_check\"}]}]}");
        assertTrue(Sent.await(() -> registered.contains("a1_late")));
        monitor.track("a1_late_open");
        monitor.track("a1_late_done");
        // Both conditions must hold: the run has finished and the handler has been captured, so
        // the late answer below really comes after the end.
        assertTrue(Sent.await(() -> codes(results).contains(Result.FLOW_RESULT) && !handlers.isEmpty()));

        // the leaf ended the run; the function answers only now
        handlers.get(0).callback.onResult();
        // The late onResult still produces a FUNCTION_RESULT, although FLOW_RESULT has already
        // gone out.
        assertTrue(Sent.await(() -> codes(results).contains(Result.FUNCTION_RESULT)));
    }

    @Test
    public void aFlowWithAnUnknownParentIsRefused() {
        // Node 1 names parent 7, which no node in the flow has, so registration fails and the
        // listener gets an exception instead of the flow id.
        List<Object> answers = register("{\"flow_id\":\"a1_bad\",\"node_list\":[{\"node_id\":\"1\",\"node_key\":\"k\",\"parents\":[\"7\"]}]}");
        assertTrue(Sent.await(() -> !answers.isEmpty()));
        assertTrue(answers.get(0) instanceof Exception);
    }

    /** Registers the flow; the list gets its id once registered, or the refusal's exception. */
    private static List<Object> register(String flow) {
        final List<Object> answers = new CopyOnWriteArrayList<>();
        FlowMonitor.getInstance().registerFlow(flow, new OnFlowRegisterListener() {
            @Override
            public void onSuccess(String flowId) {
                answers.add(flowId);
            }

            @Override
            public void onFailure(Exception e) {
                answers.add(e);
            }
        });
        return answers;
    }

    /**
     * Keeps the result codes in delivery order, so a test can look for one code or count how often
     * it appears.
     */
    private static List<Integer> codes(List<Result> results) {
        List<Integer> codes = new java.util.ArrayList<>();
        for (Result r : results) {
            codes.add(r.resultCode);
        }
        return codes;
    }

    /**
     * Counts how often one code appears among the collected codes; the result is 0 when none
     * match.
     */
    private static int count(List<Integer> codes, int code) {
        int n = 0;
        for (int c : codes) {
            if (c == code) {
                n++;
            }
        }
        return n;
    }
}
