/*
 * Forwards watch data to a provider implementation found through a service loader, using one
 * shared instance; calls are dropped while no provider is found.
 */
package com.didiglobal.teemo.track;

import com.didichuxing.foundation.spi.ServiceLoader;
import com.didiglobal.teemo.model.WatchData;

public final class TeemoWatcherService implements TeemoWatcherServiceProvider {
    /**
     * Resolved once, when the singleton is built, and checked for null on every call.
     */
    private final TeemoWatcherServiceProvider mDelegate = (TeemoWatcherServiceProvider) ServiceLoader.load(TeemoWatcherServiceProvider.class).get();

    @Override
    public final void watcher(WatchData watchData) {
        TeemoWatcherServiceProvider teemoWatcherServiceProvider = this.mDelegate;
        if (teemoWatcherServiceProvider != null) {
            teemoWatcherServiceProvider.watcher(watchData);
        }
    }

    private TeemoWatcherService() {
    }

    /**
     * The holder class delays construction until getInstance first reads INSTANCE, and the JVM
     * runs that class initialization only once.
     */
    private static final class Singleton {
        static final TeemoWatcherService INSTANCE = new TeemoWatcherService();

        private Singleton() {
        }
    }

    public static final TeemoWatcherService getInstance() {
        return Singleton.INSTANCE;
    }
}
