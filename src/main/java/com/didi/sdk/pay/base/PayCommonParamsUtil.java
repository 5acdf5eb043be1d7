package com.didi.sdk.pay.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters of the payment requests, which the host program hands over through its
 * proxy; none while it has set no proxy.
 */
public final class PayCommonParamsUtil {
    private static final PayCommonParamsUtil INSTANCE = new PayCommonParamsUtil();
    private ICommonParamsProxy proxy;

    private PayCommonParamsUtil() {
    }

    public static PayCommonParamsUtil getInstance() {
        return INSTANCE;
    }

    public void setCommonParamsProxy(ICommonParamsProxy commonParamsProxy) {
        proxy = commonParamsProxy;
    }

    public Map<String, Object> getCommonParams(Context context) {
        ICommonParamsProxy current = proxy;
        return current == null ? new HashMap<String, Object>() : current.getCommonParams(context);
    }

    public interface ICommonParamsProxy {
        Map<String, Object> getCommonParams(Context context);
    }
}
