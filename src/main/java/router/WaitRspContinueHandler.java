/*
 * Router handler for a non-empty URI path. It tags the request's extra bundle with action
 * "continue" and publishes that bundle as event_waitrsp_cancel. It then sends tracking data and
 * sets PubSID values from the current order, in that order.
 */
package router;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.component.business.data.form.FormStore;
import com.didi.component.business.util.CarOrderHelper;
import com.didi.component.never.core.event.BaseEventPublisher;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;
import com.didi.sdk.monitor.PubSIDManager;
import com.didi.sdk.util.GlobalOmegaUtils;
import com.didi.travel.psnger.model.response.CarOrder;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;
import com.didiglobal.travel.biz.lambo.LamboBasicAbility;

import java.util.HashMap;
import java.util.Map;

public class WaitRspContinueHandler implements IRouterHandler {
    
    public static final String CONTINUE = "continue";
    
    @Override
    public void handle(Request request, Result result) {
        if (!TextUtils.isEmpty(request.getUri().getPath())) {
            Bundle bundle = request.getExtra();
            bundle.putString("action", "continue");
            BaseEventPublisher.getPublisher().publish("event_waitrsp_cancel", bundle);
            trackCancelDialogClick();
            applyPubSid();
        } 
    }
    
    /**
     * Builds one map of order type, fixed-price flag ("1" or "0"), wait time and, when an order
     * exists, its oid, and sends it to GlobalOmegaUtils. The Lambo event gets the same entries
     * plus order_id, which is "" when there is no order.
     */
    private void trackCancelDialogClick() {
        Map hashMap = new HashMap();
        hashMap.put("type", CarOrderHelper.getReAssignOrderType());
        hashMap.put("fixed", FormStore.getInstance().isCountPriceTypeFixed() ? "1" : "0");
        // Wait time is in whole seconds from NTP time minus order creation time, truncated by
        // integer division: 125400 ms minus 5000 ms gives 120.
        hashMap.put("wait_time", String.valueOf((TimeServiceManager.getInstance().getNTPCurrenTimeMillis() - CarOrderHelper.getOrderCreateTime()) / 1000L));
        CarOrder carOrder = CarOrderHelper.getOrder();
        if (carOrder != null)
            hashMap.put("oid", carOrder.oid); 
        GlobalOmegaUtils.trackEvent("pas_waitforresponse_cancelconfdlgno_ck", hashMap);
        Map<String, Object> hashMap1 = new HashMap<String, Object>();
        String orderId = "";
        if (carOrder != null)
            orderId = carOrder.oid; 
        hashMap1.put("order_id", orderId);
        hashMap1.putAll(hashMap);
        LamboBasicAbility.track("rider_main_lb_trace", "order_cancel_ck", hashMap1, 10, "ck");
    }
    
    /**
     * Without a current order nothing is set. Otherwise setPubSID receives oc=1 for status 7 and
     * an empty map for any other status.
     */
    private void applyPubSid() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        CarOrder carOrder = CarOrderHelper.getOrder();
        if (carOrder == null)
            return; 
        int status = carOrder.status;
        int substatus = carOrder.substatus;
        if (status == 7)
            hashMap.put("oc", Integer.valueOf(1)); 
        PubSIDManager.getInstance().setPubSID(hashMap);
    }
}
