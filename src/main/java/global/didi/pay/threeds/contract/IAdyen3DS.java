/*
 * Contract of the Adyen 3DS method: an action arrives as a model or as JSON, and a listener is
 * registered and later removed.
 */
package global.didi.pay.threeds.contract;

import com.adyen.checkout.components.model.payments.response.Action;

import org.json.JSONObject;

import global.didi.pay.threeds.method.adyen.IAdyen3DSListener;

public interface IAdyen3DS {
    boolean checkActionJsonObject(JSONObject jsonObject);

    void handleAction(Action action);

    void handleAction(JSONObject action);

    void registerListener(IAdyen3DSListener listener);

    void unregisterListener();
}
