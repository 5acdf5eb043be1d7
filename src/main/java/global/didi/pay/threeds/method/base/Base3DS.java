package global.didi.pay.threeds.method.base;

import androidx.fragment.app.FragmentActivity;

import global.didi.pay.threeds.config.Base3DSConfig;

/**
 * A 3DS method bound to its config and the activity it runs in.
 */
public abstract class Base3DS<C extends Base3DSConfig> {
    private final C mConfig;
    protected final FragmentActivity mHostActivity;

    public Base3DS(C config, FragmentActivity activity) {
        this.mConfig = config;
        this.mHostActivity = activity;
    }

    public C getConfig() {
        return mConfig;
    }
}
