/*
 * Registration callback: success once per added flow, failure once.
 */
package com.didiglobal.lambo.flow;

/**
 * 注册回调
 */
public interface OnFlowRegisterListener {

    void onSuccess(String flowId);

    void onFailure(Exception e);
}
