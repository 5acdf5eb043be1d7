package com.didiglobal.arch.sdk.crashanalysis.model;

import java.util.List;

/**
 * Keywords whose crashes are recorded; a captured crash is not handed on to the previous handler.
 */
public class CrashKeyWordConfig {
    public List<CrashKeyWord> keyWordList;
    public String crashKeyWordType;
    public boolean isCaptured;
}
