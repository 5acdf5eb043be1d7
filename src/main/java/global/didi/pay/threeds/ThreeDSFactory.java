/*
 * Builds the 3DS handler for a chosen provider: each static method wraps the given config and
 * activity in a new Adyen or Cybs implementation and returns it behind its contract interface.
 */
package global.didi.pay.threeds;

import androidx.fragment.app.FragmentActivity;

import global.didi.pay.threeds.config.Base3DSConfig;
import global.didi.pay.threeds.config.Cybs3DSConfig;
import global.didi.pay.threeds.contract.IAdyen3DS;
import global.didi.pay.threeds.contract.ICybs3DS;
import global.didi.pay.threeds.method.adyen.Adyen3DS;
import global.didi.pay.threeds.method.cybs.Cybs3DSImpl;

public class ThreeDSFactory {

    public enum ThreeDSModel {
        Adyen,
        Cybs
    }

    public static IAdyen3DS getAdyen3DS(Base3DSConfig config, FragmentActivity activity) {
        return new Adyen3DS(config, activity);
    }

    public static ICybs3DS getCybs3DS(Cybs3DSConfig config, FragmentActivity activity) {
        return new Cybs3DSImpl(config, activity);

    }

}
