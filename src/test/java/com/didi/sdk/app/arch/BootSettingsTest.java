/*
 * Checks when boot settings written during a run take effect in SPConfigRepo. Writes go straight
 * to the "boot_reinforce" preferences file, but the repo keeps the values it read at
 * initialization. Only NextStart.begin, which acts as the next start, makes the new values
 * visible.
 */
package com.didi.sdk.app.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.app.SPConfigRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NextStart.reset(app);
    }

    @After
    public void tearDown() {
        NextStart.reset(app);
    }

    @Test
    public void remoteConfigReachesTheBootSettingsAtTheNextStart() {
        // Registering the listener stores the remote values in the settings file at once.
        BootApolloController.addApolloListener();
        // stored at once, in force from the next start
        assertTrue(NextStart.settings(app).getBoolean("boot_reinfoce_open_status", false));
        // The repo still answers with the value it read at this run's start.
        assertFalse(SPConfigRepo.getInstance().getBootReinforceOpenStatus());

        NextStart.begin(app);
        SPConfigRepo repo = SPConfigRepo.getInstance();
        assertTrue(repo.getBootReinforceOpenStatus());
        // These are the values the remote config supplied once they are in force: threshold 3,
        // timeout 10 s and crash window 10 min, in milliseconds.
        assertEquals(3, repo.getCrashCountThreshold());
        assertEquals(10_000L, repo.getBootMonitorTimeout());
        assertEquals(600_000L, repo.getBootMonitorCrashTime());
        assertTrue(repo.getRouterDemoteEnable() && repo.getClearCacheEnable());
        assertTrue(repo.shouldRunWithBootFlow());
        assertTrue(repo.shouldOpenAllMonitor());
    }

    @Test
    public void theBootFlowModeIsDecidedOncePerRun() {
        SPConfigRepo repo = SPConfigRepo.getInstance();
        assertFalse(repo.shouldRunWithBootFlow());
        repo.saveBootFlowEngineStatus(true);
        repo.saveDynamicModel("{\"childNodes\":[]}");
        // Saving does not change the answer within the run, and the model read at start stays the
        // empty string.
        assertFalse(repo.shouldRunWithBootFlow());
        assertEquals("", repo.getDynamicModel());

        NextStart.begin(app);
        assertTrue(SPConfigRepo.getInstance().shouldRunWithBootFlow());
        assertEquals("{\"childNodes\":[]}", SPConfigRepo.getInstance().getDynamicModel());
    }

    @Test
    public void aSwitchTurnedOnAndOffInOneRunIsOffAtTheNextStart() {
        SPConfigRepo repo = SPConfigRepo.getInstance();
        repo.saveBootReinforceOpenStatus(true);
        repo.saveBootReinforceOpenStatus(false);
        repo.saveBootFlowEngineStatus(true);
        // Only the last write of each switch counts, so on-then-off is stored as off.
        repo.saveBootFlowEngineStatus(false);

        NextStart.begin(app);
        assertFalse(SPConfigRepo.getInstance().getBootReinforceOpenStatus());
        assertFalse(SPConfigRepo.getInstance().shouldRunWithBootFlow());
    }

    @Test
    public void theDebugSwitchReadsTheDebugKeys() {
        // With debug_mode on, the threshold is read from the debug key, so it is 7 rather than 4.
        NextStart.settings(app).edit().putBoolean("debug_mode", true)
                .putInt("max_crash_count", 4).putInt("debug_max_crash_count", 7).commit();
        NextStart.begin(app);
        assertEquals(7, SPConfigRepo.getInstance().getCrashCountThreshold());
        // switchDebugConfig changes which key applies, but the change shows only after the next
        // begin, giving 4.
        SPConfigRepo.getInstance().switchDebugConfig();
        NextStart.begin(app);
        assertEquals(4, SPConfigRepo.getInstance().getCrashCountThreshold());
    }
}
