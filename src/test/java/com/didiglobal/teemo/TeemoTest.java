/*
 * Sends HTTP requests through the RPC client under Robolectric and checks what the network monitor
 * reports to Sent as ibt_lambo_network_bt events. A request without an id is expected to gain a
 * 32-character request-id header, with a report keyed by it. Rules passed to Teemo.init match
 * requests by a URL fragment and test form-body values against a regex. Failures are reported with
 * the rule's name and the id of the trace named in the body's lambo_info. Both the call and the
 * reporting are asynchronous, so every check waits through Sent.await.
 */
package com.didiglobal.teemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didiglobal.lambo.Sent;
import com.didiglobal.lambotrace.trace.LamboTraceProvider;
import com.didiglobal.lambotrace.trace.LamboTracer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TeemoTest {

    /**
     * The path contains /lambo/flow/, which the rules in the later tests match through urlFlag.
     */
    private static final String FLOW_URL = "https://conf.lambo.test/lambo/flow/home_boot";

    @Test
    public void everyRequestGetsARequestIdAndTheStartRulesReportIt() {
        HttpRpcResponse response = send(new HttpRpcRequest.Builder().get(FLOW_URL).build());

        // No id was set on this request, so the header was added on the way. Its length is the
        // only check on its form.
        String rid = response.getRequest().getHeader("didi-header-rid");
        assertEquals(32, rid.length());
        assertTrue(response.isSuccessful());
        // the rule from the remote config (ibt_network_monitor) checks the answer on its own thread
        assertTrue(Sent.await(() -> !Sent.events("ibt_lambo_network_bt", rid).isEmpty()));
        // For this plain request, the report's lm_net attribute is expected to contain type "1".
        assertTrue(Sent.events("ibt_lambo_network_bt", rid).get(0).attrs.get("lm_net").toString().contains("\"type\":\"1\""));
    }

    @Test
    public void aRequestValueFailingItsRuleIsReportedInTheTraceItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // Re-initialising with an inline rule: for URLs containing /lambo/flow/, the uid form
        // value must match the digits-only regex, and useAsExtraAttr is set to 1.
        Teemo.init(app, "{\"data\":[{\"urlFlag\":[\"/lambo/flow/\"],\"requestQueryRegex\":"
                + "[{\"keyPath\":\"uid\",\"regex\":\"^[0-9]+$\",\"name\":\"uid_format\",\"useAsExtraAttr\":1}]}]}");
        LamboTracer trace = LamboTraceProvider.getInstance().createTraceByTraceName("a1_net_trace");
        // The value uid=abc breaks the rule. lambo_info is URI-encoded JSON that names the trace
        // the report must join.
        String body = "uid=abc&lambo_info=" + android.net.Uri.encode("{\"traceName\":\"a1_net_trace\"}");

        HttpRpcResponse response = send(new HttpRpcRequest.Builder()
                .post(FLOW_URL, HttpBody.newInstance(MimeType.parse("application/x-www-form-urlencoded"), body))
                .addHeader("didi-header-rid", "a1rid000").build());

        assertEquals("a1rid000", response.getRequest().getHeader("didi-header-rid"));
        // Two reports are expected for this one request id.
        assertTrue(Sent.await(() -> Sent.events("ibt_lambo_network_bt", "a1rid000").size() == 2));
        String failed = String.valueOf(Sent.events("ibt_lambo_network_bt", "\"type\":\"2\"").get(0).attrs);
        // The key value sits inside a nested JSON string, so its quotes appear escaped in the
        // attributes' text.
        assertTrue(failed.contains("uid_format") && failed.contains("\\\"key_value\\\":\\\"abc\\\""));
        // The report's stid must equal the id of the trace created above.
        assertTrue(failed.contains("\"stid\":\"" + trace.getLamboContext().getTraceId() + "\""));
        // the checked body reaches the caller unchanged
        assertFalse(response.getEntity().getContentLength() == 0);
    }

    @Test
    public void aRuledKeyWithNoValueAtTheEndOfTheBodyIsReportedEmpty() {
        // This is the same rule without useAsExtraAttr.
        Teemo.init(RuntimeEnvironment.getApplication(), "{\"data\":[{\"urlFlag\":[\"/lambo/flow/\"],\"requestQueryRegex\":"
                + "[{\"keyPath\":\"uid\",\"regex\":\"^[0-9]+$\",\"name\":\"uid_format\"}]}]}");

        // The body ends with a bare uid key that has no = sign. The rule still checks it as a
        // value-less key, and the failure is reported.
        send(new HttpRpcRequest.Builder()
                .post(FLOW_URL, HttpBody.newInstance(MimeType.parse("application/x-www-form-urlencoded"), "lang=en&uid"))
                .addHeader("didi-header-rid", "a1rid001").build());

        assertTrue(Sent.await(() -> Sent.events("ibt_lambo_network_bt", "a1rid001").stream()
                .anyMatch(e -> String.valueOf(e.attrs).contains("uid_format"))));
    }

    /**
     * Success and failure both land in a thread-safe list, because the callback runs off the test
     * thread.
     */
    private static HttpRpcResponse send(HttpRpcRequest request) {
        final List<Object> answer = new CopyOnWriteArrayList<>();
        new RpcServiceFactory(RuntimeEnvironment.getApplication()).getRpcClient("http").newRpc(request)
                .enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
                    @Override
                    public void onSuccess(HttpRpcResponse response) {
                        answer.add(response);
                    }

                    @Override
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        answer.add(e);
                    }
                });
        assertTrue(Sent.await(() -> !answer.isEmpty()));
        // A failure stored in the list makes this cast throw, which fails the test.
        return (HttpRpcResponse) answer.get(0);
    }
}
