/*
 * Checks that tracking a card view with its extension reports show events and fires the card's
 * show callback, and that a click reports a click event and works through its click callbacks. The
 * card's extension is built from JSON that holds event actions for show, effective show and click,
 * plus one callback list per stage. Reports and callback hits arrive asynchronously, so the test
 * polls them with await while advancing the program's clock. The show half must run first because
 * the click half reuses the same activity and extension.
 */
package com.didi.sdk.viewtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.didi.sdk.app.Program;
import com.didi.sdk.viewtrack.model.BizParams;
import com.didi.sdk.viewtrack.model.Extension;
import com.didi.sdk.viewtrack.track.GlobalAutoTrackUtil;
import com.didichuxing.foundation.rpc.server.TrackServer;
import com.didichuxing.omega.tracker.AutoTracker;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackTest {

    /**
     * Builds a fresh Extension on each call; Gson maps the JSON onto BizParams, and the
     * ck_callback list holds three entries: a GET, a second GET on another path, and a POST.
     */
    private static Extension card() {
        Extension extension = new Extension();
        extension.bizParams = new Gson().fromJson("{\"omega_action\":{"
                + "\"sw_omega\":{\"event_id\":\"x\",\"event_action\":1},"
                + "\"effective_sw_omega\":{\"event_id\":\"home_card_sw\",\"event_action\":2},"
                + "\"ck_omega\":{\"event_id\":\"home_card_ck\",\"event_action\":3}},"
                + "\"sync_callback\":{"
                + "\"effective_sw_callback\":[{\"url\":\"https://ad.example/track/sw?card=7\",\"method\":\"GET\"}],"
                + "\"ck_callback\":[{\"url\":\"https://ad.example/track/ck\",\"method\":\"GET\"},"
                + "{\"url\":\"https://ad.example/gone/ck\",\"method\":\"GET\"},"
                + "{\"url\":\"https://ad.example/track/post\",\"method\":\"POST\"}]}}", BizParams.class);
        // card_id 7 in log_data is expected to reappear as an attribute of both the show event and
        // the click event.
        extension.log_data = JsonParser.parseString("{\"card_id\":\"7\"}").getAsJsonObject();
        return extension;
    }

    /**
     * Polls up to 50 times, sleeping 20 ms and idling the program one step each round, so it gives
     * up after about one second; a condition already true on entry costs no sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Program.idle(1);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aShownCardReportsItsShowsAndAClickCallsItsCallbacks() throws InterruptedException {
        Activity activity = Program.launch();
        View view = activity.findViewById(android.R.id.content);
        Extension card = card();

        GlobalAutoTrackUtil.track(activity, view, card);
        // The show callback URL already has a query, so phone_time is appended after "&" rather
        // than "?".
        await(() -> TrackServer.getHits().stream().anyMatch(u -> u.startsWith("https://ad.example/track/sw?card=7&phone_time=")));
        // Only the effective-show event id is counted; the plain show uses a different id and does
        // not count here.
        long shows = AutoTracker.getEvents().stream().filter(e -> "home_card_sw".equals(e.get("eventId"))).count();
        assertEquals(2, shows);
        Map<String, Object> first = AutoTracker.getEvents().stream()
                .filter(e -> "home_card_sw".equals(e.get("eventId"))).findFirst().get();
        assertEquals(1, first.get("event_action"));     // the effective show carries sw_omega's action
        assertEquals("7", first.get("card_id"));

        GlobalAutoTrackUtil.trackClick(activity, card);
        // Waits for the tech_ad_callback event that names the second click URL, then checks the
        // other two click entries.
        await(() -> OmegaSDKAdapter.getEvents().stream().anyMatch(e -> e.eventId.equals("tech_ad_callback")
                && "https://ad.example/gone/ck".equals(e.attrs.get("url"))));
        // The first click URL has no query, so here phone_time follows "?".
        assertTrue(TrackServer.getHits().stream().anyMatch(u -> u.startsWith("https://ad.example/track/ck?phone_time=")));
        // The POST entry of ck_callback must produce no hit on the track server.
        assertTrue(TrackServer.getHits().stream().noneMatch(u -> u.contains("/track/post")));
        // The click event takes card_id from log_data and event_action 3 from ck_omega.
        assertTrue(OmegaSDKAdapter.getEvents().stream().anyMatch(e -> e.eventId.equals("home_card_ck")
                && "7".equals(e.attrs.get("card_id")) && Integer.valueOf(3).equals(e.attrs.get("event_action"))));
    }
}
