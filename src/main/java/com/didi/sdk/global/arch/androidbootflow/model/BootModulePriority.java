/*
 * Three boot-module priority constants; Major, marked highest, holds the smallest value.
 */
package com.didi.sdk.global.arch.androidbootflow.model;

public class BootModulePriority {
    //主要模块, 最高优
    public final static int Major = 1000;
    //一般模块
    public final static int Medium = 10000;
    //次要模块
    public final static int Minor = 50000;
}
