package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocDataDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK's Wi-Fi scanner: the access points of the device's last scan,
 * strongest first, without hidden or locally administered ones.
 */
public final class WifiManagerWrapper {
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();
    private static final int MAX_APS = 15;
    private WifiManager wifiManager;

    private WifiManagerWrapper() {
    }

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public synchronized void destroy() {
        wifiManager = null;
    }

    /** With connectedOnly, only the access point the device is connected to. */
    public synchronized List<LocDataDef.LocWifiInfo> getValidAPs(boolean connectedOnly) {
        List<LocDataDef.LocWifiInfo> aps = new ArrayList<>();
        if (wifiManager == null) {
            return aps;
        }
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            return aps;
        }
        String connected = wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getBSSID();
        for (ScanResult result : results == null ? new ArrayList<ScanResult>() : results) {
            if (result.BSSID == null || isLocallyAdministered(result.BSSID)) {
                continue;
            }
            if (connectedOnly && !result.BSSID.equalsIgnoreCase(String.valueOf(connected))) {
                continue;
            }
            LocDataDef.LocWifiInfo ap = new LocDataDef.LocWifiInfo();
            ap.mac = result.BSSID.toLowerCase();
            ap.ssid = result.SSID;
            ap.level = result.level;
            ap.frequency = result.frequency;
            aps.add(ap);
        }
        aps.sort((a, b) -> Integer.compare(b.level, a.level));
        return aps.size() > MAX_APS ? new ArrayList<>(aps.subList(0, MAX_APS)) : aps;
    }

    private static boolean isLocallyAdministered(String mac) {
        try {
            return (Integer.parseInt(mac.substring(0, 2), 16) & 0x02) != 0;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
