/*
 * Drives the boot flow engine and its fallback through the stored boot settings. Each test writes
 * settings, then NextStart.begin makes them take effect as at a fresh start, and then an
 * initializer runs. The test modules append "name:stage" to the shared TestModules.RUN list, and
 * the tests assert on its order. Results are also read from BootStatusMonitor, PubSIDManager, the
 * log and the adapter's flow model. The order is fixed: write settings, call begin, then
 * initialize.
 */
package com.didi.sdk.app.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.app.DIDIApplication;
import com.didi.sdk.app.Program;
import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor;
import com.didi.sdk.global.arch.androidbootflow.model.layer.InfraLayer;
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule;
import com.didi.sdk.monitor.PubSIDManager;
import com.didi.sdk.security.SecurityUtil;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import org.junit.After;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BootFlowTest {
    /**
     * This is the binary class name with '$' for the nested module classes, which is the form the
     * dynamic model's taskName is given in.
     */
    private static final String M = "com.didi.sdk.app.arch.TestModules$";
    /**
     * This uses the dotted form of the same classes, which is how the strategy config and its
     * printed JSON name them.
     */
    private static final String Q = "com.didi.sdk.app.arch.TestModules.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // RUN is static, so it is cleared here or entries from an earlier test would stay in it.
        // The settings also go back to those of a first start.
        NextStart.reset(app);
        TestModules.RUN.clear();
    }

    @After
    public void tearDown() {
        NextStart.reset(app);
        // This puts the shared manager back into its engine-off mode, so tests that run later do
        // not inherit this test's engine.
        AndroidBootMgr.Companion.getInstance().initWithoutEngine(app, SPConfigRepo.getInstance());
    }

    @Test
    public void theEngineRunsEachStageThroughItsStrategyAndMonitors() {
        NextStart.settings(app).edit()
                .putBoolean("boot_bootflow_open_status", true)
                .putBoolean("BOOTFLOW_MONITOR", true)
                .putString("BOOTFLOW_DYNAMIC_MODEL", "{\"childNodes\":[{\"taskName\":\"test\",\"childNodes\":["
                        + "{\"taskName\":\"" + M + "Second\"},{\"taskName\":\"" + M + "Skipped\"},"
                        + "{\"taskName\":\"" + M + "Failing\"}]}]}")
                // the strategy names a module by its Kotlin qualified name, as it prints it
                .putString("BOOTFLOW_STRATEGY", "{\"configs\":[{\"taskName\":\"" + Q + "Skipped\",\"demote\":1}]}")
                .commit();
        // The settings just written take effect only after begin reloads SPConfigRepo. Without it
        // the engine would still read as off.
        NextStart.begin(app);
        BootFlowSDKInitializer.init(app);

        // Skipped is demoted by the strategy, so only Second and Failing run the BOOT stage.
        // Failing appends its entry before it throws.
        assertEquals(Arrays.asList("Second:BOOT", "Failing:BOOT"), TestModules.RUN);
        // The pub SID entry "bfe" reads 1 after the engine has run.
        assertEquals(1, PubSIDManager.getInstance().getPubSID().get("bfe"));
        assertEquals(0, BootStatusMonitor.getInstance().getModuleBootStatus("Second").errorCode);
        assertEquals(1, BootStatusMonitor.getInstance().getModuleBootStatus("Failing").errorCode);
        // The demoted module never ran, so the monitor has no status for it at all, rather than an
        // error code.
        assertNull(BootStatusMonitor.getInstance().getModuleBootStatus("Skipped"));
        assertTrue(ShadowLog.getLogsForTag("MilestoneCallback").stream()
                .anyMatch(log -> log.msg.startsWith("onStageFinished: BOOT")));
        String strategy = AndroidBootMgr.Companion.getInstance().getPlatformAdapter()
                .printBootFlowStrategyJson(AndroidBootMgr.Companion.getInstance().getPlatformAdapter().getFlowModel());
        // Whitespace is stripped first so that the match does not depend on how the JSON is
        // indented. The printed strategy also carries monitor 1, which comes from
        // BOOTFLOW_MONITOR.
        assertTrue(strategy.replaceAll("\\s", "").contains("\"demote\":1,\"monitor\":1,\"taskName\":\"" + Q + "Skipped\""));

        Program.launch();
        Program.idle(1);
        // Opening the launcher carries the same two modules through PRELOAD and then ONSCREEN, in
        // model order within each stage.
        assertEquals(Arrays.asList("Second:BOOT", "Failing:BOOT", "Second:PRELOAD", "Failing:PRELOAD",
                "Second:ONSCREEN", "Failing:ONSCREEN"), TestModules.RUN);

        // the failure turned the engine off for the next start
        NextStart.begin(app);
        // begin rereads the stored settings, so this reflects what the failed run left for the
        // next start.
        assertFalse(SPConfigRepo.getInstance().shouldRunWithBootFlow());
    }

    @Test
    public void withoutTheEngineTheStartRunsTheLocalModulesInPriorityOrder() {
        // the program's own start ran with the engine off (its setting is off on a first start)
        assertFalse(AndroidBootMgr.Companion.getInstance().isEngineRunning());
        // With the engine off, InfraLayer supplies its own modules in this priority order.
        assertEquals(Arrays.asList("SystemUtilBM", "OmegaBM", "SwarmBM"), new InfraLayer().getPriorityModules().stream()
                .map(IBootModule::getName).collect(Collectors.toList()));
        assertTrue(OmegaConfig.IS_INIT);
        assertEquals("1.0.0", OmegaSDK.getSetting("appVersion"));
        assertEquals("upload-host.example", OmegaSDK.getSetting("uploadHost"));
        // 32 is the length of the UUID string that SecurityUtil builds.
        assertEquals(32, SecurityUtil.getUUID().length());
        // the plug-in container runs, and once started it finds the app's service
        Framework swarm = SwarmLauncher.getInstance().getFramework();
        assertEquals(Bundle.ACTIVE, swarm.getState());
        // The service lookup goes through the container's bundle context and finds the running
        // DIDIApplication.
        assertTrue(swarm.getBundleContext().getService(swarm.getBundleContext()
                .getServiceReference(Application.class)) instanceof DIDIApplication);
    }

    @Test
    public void aModelThatNamesAMissingClassFallsBackToTheLocalLayers() {
        // TestModules has no Gone class, so the model cannot be built entirely.
        NextStart.settings(app).edit()
                .putBoolean("boot_bootflow_open_status", true)
                .putString("BOOTFLOW_DYNAMIC_MODEL", "{\"childNodes\":[{\"taskName\":\"test\",\"childNodes\":["
                        + "{\"taskName\":\"" + M + "First\"},{\"taskName\":\"" + M + "Gone\"}]}]}")
                .commit();
        NextStart.begin(app);
        BootFlowSDKInitializer.init(app);
        // First is not run either, so one unresolvable name keeps every module of the model from
        // running.
        assertTrue(TestModules.RUN.isEmpty());
        assertEquals("InfraLayer", AndroidBootMgr.Companion.getInstance().getPlatformAdapter()
                .getFlowModel().get(0).getName());
    }
}
