/*
 * Adds to the base 3DS callbacks an Adyen success result, delivered as the component's action
 * data.
 */
package global.didi.pay.threeds.method.adyen;

import com.adyen.checkout.components.ActionComponentData;

import global.didi.pay.threeds.method.base.IBase3DSListener;

public interface IAdyen3DSListener extends IBase3DSListener {
    void onSuccess(ActionComponentData componentData);
}
