package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the location SDK's network-location request, sent as JSON. */
public class LocationServiceRequest {
    public List<LocDataDef.LocWifiInfo> wifis;
    public LocDataDef.LocCellInfo cell;
    public GpsInfoT gps;
    public final List<PreLocationT> pre_locations = new ArrayList<>();
    public String call_from;
    public UserSensorsInfo user_sensors_info = new UserSensorsInfo();
    public UserInfo user_info = new UserInfo();
    public String sdk_version;
    public long trace_id;
    public int valid_flag;

    public static class UserSensorsInfo {
        public long timestamp;
        public boolean wifi_open_not;
        public boolean wifi_scan_available;
        public boolean gps_open_not;
        public int connect_type;
        public float air_press;
        public float light_value;
        public long gps_inter;
        public int location_switch_level;
        public int location_permission;
    }

    public static class UserInfo {
        public long timestamp;
        public String imei;
        public String modellevel;
        public String app_id;
        public String phone;
        public String user_id;
        public String didi_uid;
        public String app_version;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static LocationServiceRequest fromJson(String json) {
        return new Gson().fromJson(json, LocationServiceRequest.class);
    }
}
