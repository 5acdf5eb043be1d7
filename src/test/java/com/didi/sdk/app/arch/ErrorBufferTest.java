/*
 * Checks that error scenes tracked before the tracing SDK is ready are held back, and sent when it
 * becomes ready. LamboRecordsHolder and BootStatusMonitor each keep their own buffer and flag.
 * Sent events are counted through OmegaSDKAdapter's recorded event list.
 */
package com.didi.sdk.app.arch;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ErrorBufferTest {

    /**
     * An event is counted when it has the error scene id and its attributes, as text, contain the
     * scene name.
     */
    private static long sent(String scene) {
        return OmegaSDKAdapter.getEvents().stream().filter(e -> e.eventId.equals("ibt_lambo_error_scene_bt")
                && e.attrs.toString().contains(scene)).count();
    }

    @Test
    public void errorScenesWaitForTheTracingSdkAndAreSentOnce() {
        LamboRecordsHolder records = LamboRecordsHolder.getInstance();
        BootStatusMonitor status = BootStatusMonitor.getInstance();
        records.setLamboInit(false);
        status.setLamboInit(false);
        records.track("boot_buffer_scene", "exe_error", "1", null);
        records.track("boot_buffer_scene", "exe_error", "2", new HashMap<>());   // replaces the first
        status.trackError("boot_status_scene", "SomeBM", "1", null);
        // While both flags are false nothing is sent, so the count is 0.
        assertEquals(0, sent("boot_buffer_scene") + sent("boot_status_scene"));

        records.setLamboInit(true);
        status.setLamboInit(true);
        // The repeated calls check that buffered scenes are flushed only once, not once per call.
        records.setLamboInit(true);
        status.setLamboInit(true);
        // The count is 1, not 2, because the second track of the same scene replaced the first in
        // the buffer.
        assertEquals(1, sent("boot_buffer_scene"));
        assertEquals(1, sent("boot_status_scene"));

        records.track("boot_direct_scene", "exe_error", "1", null);
        // Once the flag is true, a new scene is sent at once without being buffered.
        assertEquals(1, sent("boot_direct_scene"));
    }
}
