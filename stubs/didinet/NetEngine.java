package didinet;

import android.content.Context;

import com.didi.drouter.api.DRouter;

/**
 * Stand-in for the network engine's entry: hands out its view of the device's network, once the
 * app has a context.
 */
public final class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();
    private NetworkStateManager networkStateManager;

    private NetEngine() {
    }

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    /** Null before the app has started. */
    public synchronized NetworkStateManager getNetworkStateManager() {
        Context context = DRouter.getContext();
        if (networkStateManager == null && context != null) {
            networkStateManager = new NetworkStateManager(context);
        }
        return networkStateManager;
    }
}
