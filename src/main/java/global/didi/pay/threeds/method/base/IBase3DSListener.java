/*
 * Failure and cancel callbacks that 3DS method listeners share; the model argument names which
 * method reported.
 */
package global.didi.pay.threeds.method.base;

import global.didi.pay.threeds.ThreeDSFactory;
import global.didi.pay.threeds.network.model.ThreedsError;

public interface IBase3DSListener {
    void onFailure(ThreedsError error, ThreeDSFactory.ThreeDSModel model);

    void onCancel(ThreedsError error, ThreeDSFactory.ThreeDSModel model);
}
