package com.didiglobal.arch.sdk.crashanalysis.storage;

import java.util.Map;

/**
 * One recorded crash: its time and what was known then, such as the launch "url".
 */
public class CrashDetail {
    public long time;
    public Map<String, String> extraInfo;
}
