/*
 * Integer log severity levels, each ten times the previous one, plus a source-retained marker
 * annotation for fields and parameters that hold a level.
 */
package com.didiglobal.lambo.trace.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class LogLevel {
    public static final int LOG_NORMAL = 10;
    public static final int LOG_WARNING = 100;
    public static final int LOG_ERROR = 1000;

    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevelDef {
    }
}
