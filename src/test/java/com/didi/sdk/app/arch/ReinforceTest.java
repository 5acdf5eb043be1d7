/*
 * Checks crash recovery across simulated restarts. setUp stores the reinforce switches and a crash
 * threshold of 2. startAgain reloads the settings as a new process would and runs
 * BootReinforceKitSDKInitializer. Each test reads what the previous run left through
 * GAppStatusMonitorFacade, PubSIDManager and DRouterLowerProcess.
 */
package com.didi.sdk.app.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.store.RouterStore;
import com.didi.sdk.app.Program;
import com.didi.sdk.monitor.PubSIDManager;
import com.didi.sdk.router.DRouterLowerProcess;
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ReinforceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NextStart.reset(app);
        // max_crash_count 2 means the second abnormal exit in a row triggers recovery. The enable
        // keys turn on the monitors, recovery, cache clearing and router demotion that the tests
        // assert on.
        NextStart.settings(app).edit()
                .putBoolean("boot_reinfoce_open_status", true)
                .putInt("max_crash_count", 2)
                .putBoolean("BOOT_MONITOR_ENABLE", true)
                .putBoolean("BOOT_CRASH_MONITOR_ENABLE", true)
                .putBoolean("BOOT_RECOVER_ENABLE", true)
                .putBoolean("BOOT_CLEAR_CACHE_ENABLE", true)
                .putBoolean("BOOT_ROUTER_DEMOTE_ENABLE", true)
                .commit();
    }

    @After
    public void tearDown() {
        NextStart.reset(app);
    }

    /**
     * Each call stands for a fresh process launch. The run before it counts as abnormal if it
     * ended before the monitor timeout.
     */
    private static void startAgain(Application app) {
        NextStart.begin(app);
        BootReinforceKitSDKInitializer.init(app);
    }

    @Test
    public void bootsThatDieEarlyAreCountedAndRepeatedOnesCleanTheCache() throws IOException {
        File cached = new File(app.getCacheDir(), "feed.json");
        assertTrue(cached.createNewFile());

        startAgain(app);                     // this run dies before the monitor timeout
        // On the first start there is no earlier run to judge, so the count is 0.
        assertEquals(0, GAppStatusMonitorFacade.getInstance().getAbnormalCount());
        startAgain(app);                     // so does this one
        assertEquals(1, GAppStatusMonitorFacade.getInstance().getAbnormalCount());
        assertTrue(cached.exists());
        assertEquals(0, PubSIDManager.getInstance().getPubSID().get("BRFT"));
        // The count goes 0, 1, then reaches 2 on this start, which meets the threshold and
        // triggers the recovery steps.
        startAgain(app);                     // the second abnormal exit reaches the threshold

        assertFalse(cached.exists());
        // Recovery resets the consecutive count to 0, while the total count keeps both exits.
        assertEquals(0, GAppStatusMonitorFacade.getInstance().getAbnormalCount());
        assertEquals(1, PubSIDManager.getInstance().getPubSID().get("BRFT"));
        assertEquals(2, GAppStatusMonitorFacade.getInstance().getAbnormalTotalCount());

        Program.idle(16);                    // this run lives past the monitor timeout
        // The run before this start lasted long enough, so the total count stays at 2.
        startAgain(app);
        assertEquals(2, GAppStatusMonitorFacade.getInstance().getAbnormalTotalCount());
    }

    @Test
    public void aDeepLinkThatCrashesTheDispatcherAgainIsNotOpenedAfterTheNextStart() {
        String url = "99onetravel://one/crashing/page";
        int[] opened = {0};
        // The handler counts each time it is reached and then throws, so the crash goes through
        // the dispatcher.
        RouterStore.register(url, (IRouterHandler) (request, result) -> {
            opened[0]++;
            throw new IllegalStateException("broken page");
        });
        startAgain(app);
        for (int i = 0; i < 2; i++) {
            try {
                Program.open(url);
                fail();
            } catch (RuntimeException e) {
                // the process dies of it: its handler sees it, as on a device
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
        // Two crashes within the run do not intercept the link yet. The interception takes effect
        // only at the next start.
        assertFalse(DRouterLowerProcess.getInstance().isIntercepted(url));

        startAgain(app);
        assertTrue(DRouterLowerProcess.getInstance().isIntercepted(url));
        Program.open(url);
        // After the restart the link is intercepted, so the handler is not reached and the count
        // stays at the 2 from before.
        assertEquals(2, opened[0]);
        // The registration is removed so the throwing handler does not stay in place for later
        // tests.
        RouterStore.unregister(url);
    }
}
