/*
 * Checks that StartupTimeTracker sends one tech_dagger_launch event once the launched home
 * activity gets window focus. The event carries params from the listener, plus the stages and
 * customs as JSON strings. The count taken before launch lets the test assert exactly one new
 * event, even if earlier tests already sent some.
 */
package com.didiglobal.performance.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.app.Program;
import com.didiglobal.lambo.Sent;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTimeTrackerTest {

    @Test
    public void theStartSendsItsStagesAndCustomsOnceTheHomeIsShown() throws Exception {
        int before = Sent.events("tech_dagger_launch", "").size();
        StartupTimeTracker.INSTANCE.setParamListener(params -> params.put("a1_param", "yes"));
        StartupTimeTracker.INSTANCE.onCustomDataStart("a1_config");
        // A custom stage is opened and closed before launch, so it must appear by name in the
        // customs array.
        StartupTimeTracker.INSTANCE.onCustomDataEnd("a1_config");

        Activity home = Program.launch();
        // the window manager gives the shown home its focus
        home.getWindow().getDecorView().dispatchWindowFocusChanged(true);

        List<OmegaSDKAdapter.Event> sent = Sent.events("tech_dagger_launch", "a1_param=yes");
        assertEquals(before + 1, Sent.events("tech_dagger_launch", "").size());
        assertEquals(1, sent.size());
        JSONObject stages = new JSONObject((String) sent.get(0).attrs.get("stages"));
        // stages is a JSON object keyed by stage name; init's duration is checked only for being
        // non-negative.
        assertTrue(stages.getJSONObject("init").getLong("duration") >= 0);
        JSONArray customs = new JSONArray((String) sent.get(0).attrs.get("customs"));
        assertTrue(customs.toString().contains("\"name\":\"a1_config\""));
    }
}
