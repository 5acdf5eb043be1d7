package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocData;

import java.util.List;

/** Stand-in for the location SDK's device helpers. */
public final class Utils {
    private static final int SDK_VERSION = 1;

    private Utils() {
    }

    public static Object getServ(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The network operator's mcc and mnc, or null when there is none. */
    public static String[] getMccMnc(TelephonyManager manager) {
        String operator = manager == null ? null : manager.getNetworkOperator();
        if (operator == null || operator.length() < 4) {
            return null;
        }
        return new String[]{operator.substring(0, 3), operator.substring(3)};
    }

    /** The fix of highest confidence; the first of equals. */
    public static LocData getMaxConfiLoc(List<LocData> list) {
        LocData best = null;
        for (LocData data : list) {
            if (data != null && (best == null || data.confidence > best.confidence)) {
                best = data;
            }
        }
        return best;
    }

    /** -1 none, else the ConnectivityManager type (0 mobile, 1 Wi-Fi). */
    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) getServ(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** 0 off, 1 network only, 2 GPS only, 3 both. */
    public static int getLocationSwitchLevel(Context context) {
        LocationManager manager = (LocationManager) getServ(context, Context.LOCATION_SERVICE);
        if (manager == null) {
            return 0;
        }
        int level = 0;
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            level |= 1;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            level |= 2;
        }
        return level;
    }

    /** 0 none, 1 coarse, 2 fine. */
    public static int getLocationPermissionLevel(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        return 0;
    }

    public static String getSelfVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getSdk() {
        return SDK_VERSION;
    }
}
