/*
 * Bundles the three optional conditions of a rule: app_info for AppInfoValidation, code_stack_data
 * for JavaCrashValidation and app_launch_data for AppLaunchDataValidation. Each of those
 * validators returns true when given a null section, so an absent section adds no condition.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicValidation implements Serializable{

    private DynamicAppinfo app_info;

    private DynamicCodeStackData code_stack_data;

    private DynamicAppLaunchData app_launch_data;

    public void setApp_info(DynamicAppinfo app_info) {
        this.app_info = app_info;
    }

    public DynamicAppinfo getApp_info() {
        return app_info;
    }

    public void setCode_stack_data(DynamicCodeStackData code_stack_data) {
        this.code_stack_data = code_stack_data;
    }

    public DynamicCodeStackData getCode_stack_data() {
        return code_stack_data;
    }

    public void setApp_launch_data(
        DynamicAppLaunchData app_launch_data) {
        this.app_launch_data = app_launch_data;
    }

    public DynamicAppLaunchData getApp_launch_data() {
        return app_launch_data;
    }

}
