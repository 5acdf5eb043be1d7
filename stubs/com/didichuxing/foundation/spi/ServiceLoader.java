package com.didichuxing.foundation.spi;

import com.didi.drouter.store.RouterStore;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the foundation SPI loader: hands out the providers that the router table holds
 * for an interface, highest priority first.
 */
public final class ServiceLoader<S> implements Iterable<S> {
    private final Class<S> service;

    private ServiceLoader(Class<S> service) {
        this.service = service;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service);
    }

    /** The first provider, or null when none is registered. */
    public S get() {
        List<S> all = RouterStore.getServices(service, null);
        return all.isEmpty() ? null : all.get(0);
    }

    public S get(String alias) {
        List<S> all = RouterStore.getServices(service, alias);
        return all.isEmpty() ? null : all.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return RouterStore.<S>getServices(service, null).iterator();
    }
}
