/*
 * Short string codes naming log categories such as clicks, network calls, pushes, and page entry
 * or exit. Also holds a source-retained marker annotation for fields, parameters and locals that
 * hold a code.
 */
package com.didiglobal.lambo.trace.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class LogType {
    public static final String NORMAL = "nl";
    public static final String CLICK = "ck";
    public static final String SLIDE = "sd";
    public static final String NETWORK = "net";
    public static final String INPUT = "input";
    public static final String SHOW = "sw";
    public static final String BACKGROUND = "bg";
    public static final String IN_PUSH = "in_push";
    public static final String OUT_PUSH = "out_push";
    public static final String ENTER = "en";
    public static final String EXIT = "ex";
    public static final String OMG_BEHAVIOR = "omg_bh";
    public static final String ERROR_SCENE = "error_scene";

    /**
     * Retention is SOURCE, so the marker is gone after compilation and nothing checks it at run
     * time.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogTypeDef {
    }
}
