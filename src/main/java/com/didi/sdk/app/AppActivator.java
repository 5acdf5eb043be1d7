/*
 * Activator that the plug-in container starts. It publishes the Application as a service and lists
 * the plug-in bundles found in the assets' bundles folder.
 */
package com.didi.sdk.app;

import android.app.Application;
import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.osgi.framework.BundleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's activator: offers the Application to the plug-ins as a service, and hands the
 * bundles of the assets' "bundles" folder.
 */
@ServiceProvider(AbsActivator.class)
public class AppActivator extends AbsActivator {
    private static final String BUNDLES = "bundles";

    @Override
    public void start(BundleContext context) {
        // The cast holds because getAppContext returns the Application object itself.
        context.registerService(Application.class, (Application) DIDIBaseApplication.getAppContext(), null);
    }

    @Override
    public void stop(BundleContext context) {
    }

    @Override
    public List<String> getAssetBundles() {
        List<String> bundles = new ArrayList<>();
        Context app = DIDIBaseApplication.getAppContext();
        try {
            String[] names = app.getAssets().list(BUNDLES);
            // A null listing counts as empty, and each name gets the folder prefix, e.g. x becomes
            // bundles/x.
            for (String name : names == null ? new String[0] : names) {
                bundles.add(BUNDLES + "/" + name);
            }
        } catch (IOException e) {
            // On an I/O failure the list fails before the loop runs, so an empty list is returned.
            e.printStackTrace();
        }
        return bundles;
    }
}
