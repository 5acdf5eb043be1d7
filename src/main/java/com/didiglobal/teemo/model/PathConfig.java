package com.didiglobal.teemo.model;

/** A matched rule with the url flag and BFF key path it matched under. */
public class PathConfig {
    public final NetConfigData config;
    public final String urlFlag;
    public final String bffKeyPath;

    public PathConfig(NetConfigData config, String urlFlag, String bffKeyPath) {
        this.config = config;
        this.urlFlag = urlFlag;
        this.bffKeyPath = bffKeyPath;
    }
}
