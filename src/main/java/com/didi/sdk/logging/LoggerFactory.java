/*
 * Each call makes a new Logger, named by the given string or by a class's simple name.
 */
package com.didi.sdk.logging;

/** Hands out named logs. */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
