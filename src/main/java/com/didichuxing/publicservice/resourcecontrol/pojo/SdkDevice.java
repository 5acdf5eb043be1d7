/*
 * Plain holder of device, app and user details, where every field is public and set by the caller.
 */
package com.didichuxing.publicservice.resourcecontrol.pojo;

public class SdkDevice {
    public String appVersion;
    public String carrier;
    public String connnectiontype;
    public String countryIsoCode;
    public String OSType;
    public String OSVersion;
    public String SDKVersion;
    public boolean isOpened;
    public String IMEI;
    public String make;
    public String phoneModel;
    public String phoneType;
    public int ppi;
    public int resolutionWidth;
    public int resolutionLength;
    public int cityId;
    public boolean isOversea;
    /**
     * lang, suuid and uid start as empty strings rather than null, unlike the other String fields.
     */
    public String lang = "";
    public String suuid = "";
    public String token;
    public String uid = "";

}
