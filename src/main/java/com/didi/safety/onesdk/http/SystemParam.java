package com.didi.safety.onesdk.http;

/** The system part of an identity-check request's data: the device and app it comes from. */
public class SystemParam {
    public String os = "android";
    public String model = android.os.Build.MODEL;
    public int osVersion = android.os.Build.VERSION.SDK_INT;
}
