/*
 * Callback contract that receives reported data as a string-keyed map.
 */
package com.didiglobal.lambo.trace.log;

import java.util.Map;

/**
 * 这里是Lambo上报的数据
 */
public interface LamboReportDataCallback {
    void onReport(Map<String,Object> data);
}
