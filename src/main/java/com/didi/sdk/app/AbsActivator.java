package com.didi.sdk.app;

import org.osgi.framework.BundleActivator;

import java.util.List;

/**
 * The app's activator in the plug-in container: started with the container, it hands the plug-in
 * bundles that ship with the app.
 */
public abstract class AbsActivator implements BundleActivator {

    /** The plug-in bundles in the app's assets, by asset path. */
    public abstract List<String> getAssetBundles();
}
