/*
 * Lists the device and app attributes a rule can require. AppInfoValidation compares each
 * configured string field with the running device and app, and fails at the first mismatch. Fields
 * left null or blank impose no condition.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicAppinfo implements Serializable{

    /**
     * Boxed so that null means any system; when set, AppInfoValidation accepts only the value 2.
     */
    private Integer os_type;

    /**
     * Compared verbatim and untrimmed with the decimal form of Build.VERSION.SDK_INT, so "29"
     * matches API level 29 while " 29" does not.
     */
    private String os_version;

    private String app_version;

    /**
     * The check on this field is skipped when the IAppBizInfo component reports a null or blank
     * app name for the device.
     */
    private String app_name;

    private String phone_brand;

    private String phone_model;

    private String biz_group_type;

    private String city_id;

    private String cpu_usage_rate;//CPU占用率

    private String memory_usage_rate;//内存占用率

    public void setOs_type(Integer os_type) {
        this.os_type = os_type;
    }

    public Integer getOs_type() {
        return os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setBiz_group_type(String biz_group_type) {
        this.biz_group_type = biz_group_type;
    }

    public String getBiz_group_type() {
        return biz_group_type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCpu_usage_rate(String cpu_usage_rate) {
        this.cpu_usage_rate = cpu_usage_rate;
    }

    public String getCpu_usage_rate() {
        return cpu_usage_rate;
    }

    public void setMemory_usage_rate(String memory_usage_rate) {
        this.memory_usage_rate = memory_usage_rate;
    }

    public String getMemory_usage_rate() {
        return memory_usage_rate;
    }

}
