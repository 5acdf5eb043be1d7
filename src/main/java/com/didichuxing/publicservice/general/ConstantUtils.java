package com.didichuxing.publicservice.general;

/** Keys and ids of the resource-control service. */
public final class ConstantUtils {
    /** Bundle key: the resource's show type (1001 list, 1002 splash, 1003 popup window, 1004 web page). */
    public static final String EXTRA_RESOURCE_TYPE = "extra_resource_type";
    /** Bundle key: the {@code Resource} to show. */
    public static final String EXTRA_RESOURCE = "extra_resource";

    /** The apps that ask for resources. */
    public enum AppId {
        PASSENGER,
        DRIVER
    }

    private ConstantUtils() {
    }
}
