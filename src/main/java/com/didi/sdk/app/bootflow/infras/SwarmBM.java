/*
 * Boot module that starts the Swarm OSGi framework during boot, passing it the activator component
 * and that activator's asset bundles. A FrameworkListener reacts to framework events: once
 * STARTED, it fetches the Application service from the framework's bundle context and logs the
 * Omega id. An ERROR event is only logged at debug level, and other event types are ignored.
 */
package com.didi.sdk.app.bootflow.infras;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.didi.sdk.app.AbsActivator;
import com.didi.sdk.app.bootflow.BootCommonUtils;
import com.didi.sdk.component.protocol.ComponentLoadUtil;
import com.didi.sdk.global.arch.androidbootflow.model.layer.IInfraBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

@ServiceProvider(alias = "SwarmBM", value = IInfraBootModule.class, priority = 2300)
public class SwarmBM extends IInfraBootModule {
    @Override
    public String getName() {
        return "SwarmBM";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void onPreload(Application app, Activity launch, BootMemo memo) {

    }

    @Override
    public void onScreen(Application app, Activity launch, BootMemo memo) {

    }

    @Override
    public void onBoot(Application app, BootMemo memo) {
        launchSwarm(app);
    }


    private void launchSwarm(final Application application) {

        // The activator is looked up through ComponentLoadUtil and supplies both itself and its
        // asset bundles to the launcher.
        final AbsActivator activator = ComponentLoadUtil.getComponent(AbsActivator.class);
        SwarmLauncher.getInstance().launch(application, activator, activator.getAssetBundles(), new FrameworkListener() {
            @Override
            public void frameworkEvent(FrameworkEvent frameworkEvent) {
                switch (frameworkEvent.getType()) {
                    case FrameworkEvent.STARTED: {
                        BootCommonUtils.getLogger().debug("Swarm framework started");
                        // Runs only after STARTED, when getFramework() has a bundle context from
                        // which services can be looked up.
                        BundleContext bundleContext = SwarmLauncher.getInstance().getFramework().getBundleContext();
                        Application applicationService = bundleContext.getService(bundleContext.getServiceReference(
                                Application.class));
                        // logOmegaId does not use the application service it receives; it only
                        // logs Omega's id.
                        logOmegaId(applicationService);
                    }
                    break;
                    case FrameworkEvent.ERROR:
                        BootCommonUtils.getLogger().debug("Swarm framework error");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void logOmegaId(Application app) {
        // Reads the id from the Omega SDK, which OmegaBM's onBoot initializes through Omega.init.
        Log.i("OmegaId", "OmegaId: " + Omega.getOmegaId());
    }
}
