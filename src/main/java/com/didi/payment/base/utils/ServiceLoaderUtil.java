package com.didi.payment.base.utils;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The first registered provider of a service interface, or null.
 */
public final class ServiceLoaderUtil {

    private static final ServiceLoaderUtil INSTANCE = new ServiceLoaderUtil();

    private ServiceLoaderUtil() {
    }

    public static ServiceLoaderUtil getInstance() {
        return INSTANCE;
    }

    public <T> T load(Class<T> service) {
        return ServiceLoader.load(service).get();
    }
}
