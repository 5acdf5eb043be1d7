package com.didi.drouter.store;

import android.net.Uri;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the router's generated tables: routes (uri to an activity, a fragment or a
 * handler) and services (interface and alias to provider classes). The program fills it once at
 * start ({@code com.didi.sdk.app.RouterTable}).
 */
public final class RouterStore {
    private static final Map<String, Object> ROUTES = new LinkedHashMap<>();
    private static final List<Class<?>> PROVIDERS = new ArrayList<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private RouterStore() {
    }

    /** target: an Activity or Fragment class, an IRouterHandler class, or an IRouterHandler. */
    public static synchronized void register(String uri, Object target) {
        ROUTES.put(key(Uri.parse(uri)), target);
    }

    public static synchronized void unregister(String uri) {
        ROUTES.remove(key(Uri.parse(uri)));
    }

    /** A class marked with {@link ServiceProvider}. */
    public static synchronized void registerService(Class<?> provider) {
        if (!PROVIDERS.contains(provider)) {
            PROVIDERS.add(provider);
        }
    }

    public static synchronized Object getRoute(Uri uri) {
        return uri == null ? null : ROUTES.get(key(uri));
    }

    /** Providers of the service with the alias (any alias when null), highest priority first. */
    @SuppressWarnings("unchecked")
    public static synchronized <S> List<S> getServices(Class<?> service, String alias) {
        List<Class<?>> found = new ArrayList<>();
        for (Class<?> provider : PROVIDERS) {
            ServiceProvider annotation = provider.getAnnotation(ServiceProvider.class);
            if (annotation == null || (alias != null && !alias.equals(annotation.alias()))) {
                continue;
            }
            for (Class<?> type : annotation.value()) {
                if (type == service) {
                    found.add(provider);
                }
            }
        }
        found.sort((a, b) -> Integer.compare(b.getAnnotation(ServiceProvider.class).priority(),
                a.getAnnotation(ServiceProvider.class).priority()));
        List<S> services = new ArrayList<>();
        for (Class<?> provider : found) {
            services.add((S) instance(provider));
        }
        return services;
    }

    /** Providers are single instances, as the generated tables keep them. */
    public static synchronized Object instance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }

    private static String key(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return scheme + "://" + host + path;
    }
}
