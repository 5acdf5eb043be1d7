/*
 * Contract for a traffic report component: set up and tear down, show or hide the report center,
 * and refresh its button groups.
 */
package com.didi.map.global.component.trafficreport;

import com.didi.map.global.component.trafficreport.model.ReportGroup;

import java.util.List;

public interface ITrafficReportDelegate {

    void init();

    void unInit();

    void showTrafficReportCenter(TrafficReportParam param);

    void hideTrafficReportCenter();

    void updateButtonInfoList(final List<ReportGroup> list);

}
