/*
 * Contract of the Cybs 3DS method: a listener is registered and removed, and a model is handled.
 */
package global.didi.pay.threeds.contract;

import global.didi.pay.threeds.method.cybs.ICybs3DSListener;
import global.didi.pay.threeds.model.Cybs3DSModel;

public interface ICybs3DS {
    void registerListener(ICybs3DSListener listener);

    void unregisterListener();

    void handleModel(Cybs3DSModel model);
}
