package com.didichuxing.swarm.launcher;

import android.app.Application;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.launch.Framework;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the plug-in container (Swarm): runs an OSGi framework (Apache Felix) with the
 * app's activator started alongside it, installs and starts the asset bundles, and tells the
 * listener of the framework's events (STARTED once it runs).
 */
public final class SwarmLauncher {
    private static final SwarmLauncher INSTANCE = new SwarmLauncher();
    private Framework framework;

    private SwarmLauncher() {
    }

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void launch(Application app, BundleActivator activator, List<String> bundles,
                                    FrameworkListener listener) {
        if (framework != null) {
            return;
        }
        Map<String, Object> config = new HashMap<>();
        config.put("org.osgi.framework.storage", new File(app.getCacheDir(), "swarm").getAbsolutePath());
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        config.put("felix.systembundle.activators", Collections.singletonList(activator));
        Felix felix = new Felix(config);
        // set before start: the STARTED event reaches the listener on the framework's own thread
        framework = felix;
        try {
            felix.init();
            BundleContext context = felix.getBundleContext();
            context.addFrameworkListener(listener);
            for (String path : bundles) {
                try (InputStream in = app.getAssets().open(path)) {
                    context.installBundle("asset:" + path, in).start();
                }
            }
            felix.start();
        } catch (BundleException | IOException e) {
            throw new IllegalStateException("plug-in container did not start", e);
        }
    }

    /** The running framework; null before launch. */
    public Framework getFramework() {
        return framework;
    }
}
