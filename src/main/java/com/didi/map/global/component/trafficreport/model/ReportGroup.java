package com.didi.map.global.component.trafficreport.model;

import java.util.List;

/** A group of report buttons in the traffic report centre: its title and the button names. */
public class ReportGroup {
    public String title;
    public List<String> buttons;
}
