/*
 * Card 3DS listener: success delivers the server's 3DS data, and failure and cancel come from the
 * base.
 */
package global.didi.pay.threeds.method.cybs;

import global.didi.pay.threeds.method.base.IBase3DSListener;
import global.didi.pay.threeds.network.model.ThreedsCybsDataResponse;

public interface ICybs3DSListener extends IBase3DSListener {
    void onSuccess(ThreedsCybsDataResponse data);
}
