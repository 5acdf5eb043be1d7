/*
 * Checks the reporting helpers by calling them directly and then reading back what Sent recorded
 * for each event id. The first test opens a span, adds common params, tracks an event and reports
 * a single error, then asserts that the tracked event's attrs hold the span's public params, the
 * common param and the span id. The second test passes parsed menu responses and models to
 * LamboBusinessTrack and counts the error-scene events they raise. Every assertion queries Sent
 * after the calls it checks, so it only sees what those calls sent.
 */
package com.didi.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.misconfig.v2.model.PriConfModel;
import com.didi.sdk.misconfig.v2.model.PriConfRsp;
import com.didiglobal.lambo.Sent;
import com.didiglobal.lambo.trace.trace.TraceSpan;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Test
    public void basicAbilitySendsSpansOnTheirTraceAndSingleErrors() {
        Map<String, Object> pub = new HashMap<>();
        pub.put("city", 5);
        // A null value sits next to city = 5, and the check below only needs city to arrive as
        // "city":5 in the later event.
        pub.put("gone", null);
        TraceSpan first = LamboBasicAbility.lamboSpanTrack("a1_home", "a1_home_open", null, null, null,
                null, pub, true, true, false, 10, "nl");
        // The common params are added after the span exists and before the track call, and the
        // assertion expects "tab":"ride" in that later event's attrs.
        LamboBasicAbility.addTraceCommonParams("a1_home", new HashMap<String, Object>(java.util.Collections.singletonMap("tab", "ride")));
        LamboBasicAbility.track("a1_home", "a1_home_card", new HashMap<String, Object>(), 100, "nl");
        LamboBasicAbility.singleError("sa_home_error", "sa_resource_list", "3", new HashMap<String, Object>());

        // Takes the first recorded trace event whose filter matches sei=a1_home_card and turns its
        // attrs into one string, so the checks can search it as text.
        String card = String.valueOf(Sent.events("ibt_lambo_trace_bt", "sei=a1_home_card").get(0).attrs);
        assertTrue(card.contains("\"city\":5") && card.contains("\"tab\":\"ride\"") && card.contains(first.getSpanId()));
        // The single error should produce exactly one error-scene event under its own sei.
        assertEquals(1, Sent.events("ibt_lambo_error_scene_bt", "sei=sa_home_error").size());

        // the boot flow's copy reports the same way
        com.didi.sdk.global.arch.androidbootflow.strategy.executor.LamboBasicAbility.track(
                "bootEngine_task_execute", "a1_boot_module", new HashMap<String, Object>(), 10, "nl");
        assertEquals(1, Sent.events("ibt_lambo_trace_bt", "sei=a1_boot_module").size());
    }

    @Test
    public void homeMenuChecksReportBadResponsesAndFieldsOnly() {
        JsonObject raw = JsonParser.parseString("{\"errno\":0}").getAsJsonObject();
        // With errno 0 and a data object present, no parse-fail event is expected.
        LamboBusinessTrack.primaryMenuDataParseError(new Gson().fromJson("{\"errno\":0,\"data\":{}}", PriConfRsp.class), raw);
        assertTrue(Sent.events("ibt_lambo_error_scene_bt", "networl_data_parse_fail").isEmpty());
        // A response with errno 500 and an errmsg adds exactly one parse-fail event.
        LamboBusinessTrack.primaryMenuDataParseError(new Gson().fromJson("{\"errno\":500,\"errmsg\":\"down\"}", PriConfRsp.class), raw);
        assertEquals(1, Sent.events("ibt_lambo_error_scene_bt", "networl_data_parse_fail").size());

        String good = "{\"country_id\":76,\"country_iso_code\":\"BR\",\"city_id\":55000199,\"primary_menu\":"
                + "[{\"group_id\":1,\"group_type\":\"ride\",\"schema\":\"app://ride\"}]}";
        // A model with country, city and one menu group that has a schema raises no field error.
        LamboBusinessTrack.checkPrimaryMenuFieldValid(new Gson().fromJson(good, PriConfModel.class), raw);
        assertTrue(Sent.events("ibt_lambo_error_scene_bt", "primary_menu_field_error").isEmpty());
        // The same model with the schema replaced by an empty string raises exactly one
        // field-error event.
        LamboBusinessTrack.checkPrimaryMenuFieldValid(new Gson().fromJson(good.replace("app://ride", ""), PriConfModel.class), raw);
        assertEquals(1, Sent.events("ibt_lambo_error_scene_bt", "primary_menu_field_error").size());
    }
}
