package com.didi.drouter.api;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.didi.drouter.router.Request;
import com.didi.drouter.store.RouterStore;

import java.util.List;

/**
 * Stand-in for the router: {@code build(uri)} makes a request that opens what the router table
 * ({@link RouterStore}) holds for the uri; {@code build(Class)} finds a registered service.
 */
public final class DRouter {
    private static Context context;

    private DRouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static Request build(String uri) {
        return new Request(uri == null ? null : Uri.parse(uri));
    }

    public static <T> ServiceBuilder<T> build(Class<T> service) {
        return new ServiceBuilder<>(service);
    }

    /** Finds the provider of a service, by alias when one is set. */
    public static final class ServiceBuilder<T> {
        private final Class<T> service;
        private String alias;

        ServiceBuilder(Class<T> service) {
            this.service = service;
        }

        public ServiceBuilder<T> setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public T getService() {
            List<T> all = RouterStore.getServices(service, alias);
            return all.isEmpty() ? null : all.get(0);
        }

        public List<T> getAllService() {
            return RouterStore.getServices(service, alias);
        }
    }
}
