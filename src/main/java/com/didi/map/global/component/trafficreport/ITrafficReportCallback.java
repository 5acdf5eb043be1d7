/*
 * Interface through which a caller learns of traffic report state changes.
 */
package com.didi.map.global.component.trafficreport;

public interface ITrafficReportCallback {

    /**
     * 上报状态回调
     */
    void onReportStateChange(boolean cancel);
}
