/*
 * Builds one LocationServiceRequest from the current device state when it is constructed.
 * prepareNewRequestData collects the Wi-Fi access points and cell info, lets fillRequestInfo add
 * sensor, last-known GPS and user fields and the validity flag, appends recent locations and sets
 * call_from. getRequestData returns that object. The validity flag records which radio data is
 * present, so that DiDiLocationRequestComponent can skip requests that have none.
 */
package com.didi.global.didilocation;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DLog;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.GpsInfoT;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.PreLocationT;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.ValidFlagEnum;
import com.didichuxing.bigdata.dp.locsdk.utils.TraceUtils;

import java.util.List;

public class NLPReqDataPackage {

    private LocationServiceRequest requestData ;
    private Context context;
    private String callFrom;
    public NLPReqDataPackage(Context context, String callFrom) {
        this.context = context;
        this.callFrom = callFrom;
        prepareNewRequestData();
    }
    /**
     * Each call replaces requestData with a new object, and getRequestData returns the newest one.
     */
    public LocationServiceRequest prepareNewRequestData() {
        requestData = new LocationServiceRequest();
        requestData.wifis = WifiManagerWrapper.getInstance().getValidAPs(false);
        requestData.cell = CellInfoInstance.getInstance().getLocCellInfo();
        // The boolean result is ignored; a fill that stops early leaves valid_flag at whatever it
        // held by then.
        fillRequestInfo(requestData);
        List<DIDILocation> preLocations = DIDILocationManager.getInstance(context).getRecentLocation(10);
        appendHistoryPosition(preLocations);
        requestData.call_from = callFrom;
        return requestData;
    }

    public void appendHistoryPosition(List<DIDILocation> locations) {
        if (locations != null) {
            // Cleared first so that repeated calls do not add the same history twice; a null list
            // leaves the existing history unchanged.
            requestData.pre_locations.clear();
            for (DIDILocation history : locations) {
                PreLocationT preloc = new PreLocationT(
                        history.getLongitude(),
                        history.getLatitude(),
                        history.getSpeed(),
                        history.getTime(),
                        history.getAccuracy(),
                        history.getSource());

                requestData.pre_locations.add(preloc);
            }
        }
    }

    /**
     *  提交定位数据打包入口
     */
    private boolean fillRequestInfo(LocationServiceRequest data){

        //STEP1,环境数据，Context是填充后续数据基础
        if(context == null || data == null){
            // Returns before anything is set, so valid_flag keeps the default of
            // LocationServiceRequest.
            return false;
        }

        //STEP2,获取传感器信息
        SensorMonitor sm = SensorMonitor.getInstance(context);
        //填充用户核心传感器属性信息
        if (data.user_sensors_info != null) {
            // Sensor fields are filled only when the request already carries the sub-object.
            data.user_sensors_info.timestamp = System.currentTimeMillis();
            data.user_sensors_info.wifi_open_not = sm.isWifiEnabled();
            data.user_sensors_info.wifi_scan_available = sm.isWifiAllowScan();
            data.user_sensors_info.gps_open_not = sm.isGpsEnabled();
            data.user_sensors_info.connect_type = Utils.getConnectedType(context);
            data.user_sensors_info.air_press = sm.getAirPressure();
            data.user_sensors_info.light_value = sm.getLight();
            data.user_sensors_info.gps_inter = sm.getGpsFixedInterval();
            data.user_sensors_info.location_switch_level = Utils.getLocationSwitchLevel(context);
            data.user_sensors_info.location_permission = Utils.getLocationPermissionLevel(context);
        }

        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        // Without a last known location gps stays unset, and DiDiLocationRequestComponent will
        // then never cache the returned result.
        if(location != null){
            GpsInfoT gps = new GpsInfoT();
            gps.lat = location.getLatitude();
            gps.lon = location.getLongitude();
            gps.acy = location.getAccuracy();
            gps.spd = location.getSpeed();
            data.gps = gps;
        }

        try {
            //用户数据
            if (data.user_info != null) {
                data.user_info.timestamp = System.currentTimeMillis();
                data.user_info.imei = SystemUtil.getIMEI();
                data.user_info.modellevel = Build.MODEL + "/" + Build.VERSION.SDK_INT;// model + os
                data.user_info.app_id = DIDILocationManager.getInstance(context).getAppid();
                data.user_info.phone = TraceUtils.getPhone(context);
                data.user_info.user_id = context.getPackageName();
                data.user_info.didi_uid = TraceUtils.getUid(context);
                data.user_info.app_version = Utils.getSelfVersionName(context);
            }


            //协议、输出、验证数据
            data.sdk_version = Utils.getSdk() + "";
            // A random id from 0 to 99999.
            data.trace_id =  (long) (Math.random() * 100000);

            // Starts as invalid, and each later check overrides it in turn: cell, then Wi-Fi, then
            // mixed. For example, a nonzero mcc plus three APs ends as mixed, only APs ends as
            // Wi-Fi, and neither stays invalid.
            data.valid_flag = ValidFlagEnum.invalid.ordinal();
            // Cell data counts only when at least one of the four identifiers is nonzero.
            boolean hasCell = (data.cell != null && (data.cell.mcc != 0 || data.cell.mnc_sid != 0 || data.cell.lac_nid != 0 || data.cell.cellid_bsid != 0));
            boolean hasWifi = (data.wifis != null && data.wifis.size() > 0);

            if (hasCell) {
                data.valid_flag = ValidFlagEnum.cell.ordinal();
            }
            if (hasWifi) {
                data.valid_flag = ValidFlagEnum.wifi.ordinal();
            }
            if (hasCell && hasWifi) {
                data.valid_flag = ValidFlagEnum.mixed.ordinal();
            }

        } catch (SecurityException e) {
            // Returns false; if the exception came from the user fields, valid_flag was never set
            // here.
            DLog.d(e.toString());
            return false;
        }
        return true;
    }

    public LocationServiceRequest getRequestData() {
        return requestData;
    }
}
