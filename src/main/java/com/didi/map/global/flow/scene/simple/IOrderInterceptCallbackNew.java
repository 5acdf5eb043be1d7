/*
 * Receives the stages of an order intercept check: a start signal, an intercept result with its
 * mode and dialog texts, or a continue signal.
 */
package com.didi.map.global.flow.scene.simple;

import com.didi.map.global.component.departure.controller.OrderInterceptMode;

public interface IOrderInterceptCallbackNew {
    void onStart();
    void onIntercept(OrderInterceptMode orderInterceptMode, boolean showDialog, String interceptText,
                     String dialogContent, String confirmTip);
    void onContinue();
}
