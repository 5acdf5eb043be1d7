package com.didiglobal.arch.sdk.crashanalysis.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * The crashes recorded for one keyword.
 */
public class ClassCrashInfo {
    public String keyword;
    public int classCrashCount;
    public List<CrashDetail> crashDetailList = new ArrayList<>();
}
