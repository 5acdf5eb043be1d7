package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/**
 * Stand-in for the location SDK's sensor monitor: Wi-Fi and GPS states from the device, and the
 * last pressure and light readings of its sensors (0 until one arrives).
 */
public final class SensorMonitor implements SensorEventListener {
    private static SensorMonitor instance;
    private final Context context;
    private volatile float airPressure;
    private volatile float light;

    private SensorMonitor(Context context) {
        this.context = context.getApplicationContext();
        SensorManager sensors = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            for (int type : new int[]{Sensor.TYPE_PRESSURE, Sensor.TYPE_LIGHT}) {
                Sensor sensor = sensors.getDefaultSensor(type);
                if (sensor != null) {
                    sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    public static synchronized SensorMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new SensorMonitor(context);
        }
        return instance;
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager wifi = wifi();
        return wifi != null && wifi.isWifiEnabled();
    }

    public boolean isWifiAllowScan() {
        WifiManager wifi = wifi();
        return wifi != null && (wifi.isWifiEnabled() || wifi.isScanAlwaysAvailable());
    }

    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public float getAirPressure() {
        return airPressure;
    }

    public float getLight() {
        return light;
    }

    /** Milliseconds since the last GPS fix; -1 without one. */
    public long getGpsFixedInterval() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            android.location.Location last = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return last == null ? -1 : System.currentTimeMillis() - last.getTime();
        } catch (SecurityException e) {
            return -1;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            airPressure = event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            light = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
