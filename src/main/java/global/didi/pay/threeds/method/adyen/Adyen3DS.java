/*
 * Runs an Adyen 3DS challenge for a JSON or parsed action and reports the outcome to one outer
 * listener. It does this through a wrapper that also drives a loading dialog and timing metrics. A
 * JSON action is validated, then handed to the action handler, which either processes it in place
 * and calls the wrapper directly, or asks for a separate screen. In that case this object
 * subscribes to EventBus and starts AdyenActionActivity, whose result comes back as a posted
 * ActionComponentData or ThreedsError. registerListener must run before handleAction for the
 * in-place path to reach the wrapper, and unregisterListener detaches both listeners and the bus
 * subscription.
 */
package global.didi.pay.threeds.method.adyen;

import androidx.fragment.app.FragmentActivity;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.model.payments.response.Action;

import global.didi.pay.threeds.ThreeDSFactory;
import global.didi.pay.threeds.config.Base3DSConfig;
import global.didi.pay.threeds.contract.IAdyen3DS;
import global.didi.pay.threeds.method.base.Base3DS;
import global.didi.pay.threeds.network.model.ThreedsError;
import global.didi.pay.threeds.ui.GCUI3DSLoadingView;
import global.didi.pay.threeds.ut.ThreeDSUT;
import global.didi.pay.threeds.utils.ThreeDSLog;
import global.didi.pay.threeds.utils.ThreeDSUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class Adyen3DS extends Base3DS <Base3DSConfig> implements IAdyen3DS {
    private IAdyenActionHandler mPresenter;
    /**
     * Read once at construction from the adyen_test_env status and passed both to this handler
     * and, through an intent extra, to the handler the activity builds, so both paths get the same
     * setting.
     */
    private boolean mSwitcher;
    private FragmentActivity mActivity;
    private Adyen3DSListenerWrapper mAdyen3DSListenerWrapper = new Adyen3DSListenerWrapper();

    public Adyen3DS(Base3DSConfig config, FragmentActivity activity) {
        super(config, activity);
        this.mActivity = activity;
        mSwitcher = ThreeDSUtils.getStatus("adyen_test_env", false);
        mPresenter = new AdyenActionHandler(mActivity, mSwitcher);
    }

    @Override
    public boolean checkActionJsonObject(JSONObject jsonObject) {
        try {
            Action.SERIALIZER.deserialize(jsonObject);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void handleAction(Action actionObj) {
        // The handler picks the route: true means the action needs its own screen, false means it
        // is processed here and results arrive through the handler's listener.
        if (mPresenter.openActivityHandle(actionObj)) {
            ThreeDSLog.i("Adyen3DS handleAction redirectComponent Adyen1.0");
            // The subscription has to exist before the activity starts so its posted result is
            // received; the check keeps repeated calls from subscribing twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            AdyenActionActivity.startActionActivity(mActivity, actionObj, mSwitcher);
        } else {
            ThreeDSLog.i("Adyen3DS handleAction adyen3DS2Component Adyen2.0");
            mPresenter.handleAction(actionObj);
        }
    }

    @Override
    public void handleAction(JSONObject actionObj) {
        // onStart runs before validation, so even a rejected action shows and then dismisses the
        // loading dialog and records start and end metrics.
        mAdyen3DSListenerWrapper.onStart();

        if (!checkActionJsonObject(actionObj)) {
            ThreeDSLog.e("Adyen3DS jsonObject deserialize fail");
            // Sends the parse failure through the same error mapping used for results posted by
            // the activity.
            onEvent(ThreedsError.Companion.getUNKNOWN_ERROR());
            return;
        }

        Action action = Action.SERIALIZER.deserialize(actionObj);
        handleAction(action);
    }

    @Override
    public void registerListener(IAdyen3DSListener listener) {
        mAdyen3DSListenerWrapper.setOutAdyen3DSListener(listener);

        mPresenter.setListener(mAdyen3DSListenerWrapper);
    }

    @Override
    public void unregisterListener() {
        mAdyen3DSListenerWrapper.setOutAdyen3DSListener(null);

        mPresenter.setListener(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each result unsubscribes first, so one started activity delivers at most one outcome to this
     * object.
     */
    @Subscribe
    public void onEvent(final ActionComponentData actionComponentData) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mAdyen3DSListenerWrapper.onSuccess(actionComponentData);
    }

    /**
     * Maps errors by detail: null becomes SDK_ERROR, exactly "Cancel" becomes a cancel callback
     * with THREE_DS_USER_CANCEL, and anything else is forwarded unchanged as a failure.
     */
    @Subscribe
    public void onEvent(ThreedsError error) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (error.getErrDetail() == null) {
            mAdyen3DSListenerWrapper.onFailure(ThreedsError.Companion.getSDK_ERROR(),
                    ThreeDSFactory.ThreeDSModel.Adyen);
        } else if (error.getErrDetail().equals("Cancel")) {
            mAdyen3DSListenerWrapper.onCancel(ThreedsError.Companion.getTHREE_DS_USER_CANCEL(),
                    ThreeDSFactory.ThreeDSModel.Adyen);
        } else {
            mAdyen3DSListenerWrapper.onFailure(error, ThreeDSFactory.ThreeDSModel.Adyen);
        }
    }

    /**
     * Sits between the handler or bus and the caller's listener, so every outcome first dismisses
     * the dialog and records elapsed time; with a null outer listener the callback is dropped.
     */
    class Adyen3DSListenerWrapper implements IAdyen3DSListener {
        private IAdyen3DSListener outAdyen3DSListener = null;
        private GCUI3DSLoadingView dialog = new GCUI3DSLoadingView();
        /**
         * Reset in onStart; an outcome that arrives without a prior onStart is timed from when
         * this wrapper was built.
         */
        long startTime = System.currentTimeMillis();

        public void setOutAdyen3DSListener(IAdyen3DSListener listener) {
            outAdyen3DSListener = listener;
        }

        public void onStart() {
            ThreeDSLog.i("Adyen3DS onStart");
            startTime = System.currentTimeMillis();
            // The visibility check avoids showing the same dialog instance twice, and the config
            // flag can turn the dialog off.
            if (!dialog.isVisible() && getConfig().getNeedLoading()) {
                dialog.show(mActivity.getSupportFragmentManager());
            }
            ThreeDSUT.trackLoadingStart();
        }

        @Override
        public void onSuccess(ActionComponentData actionComponentData) {
            ThreeDSLog.i("Adyen3DS onSuccess");
            onFinish();
            if (null != outAdyen3DSListener) {
                outAdyen3DSListener.onSuccess(actionComponentData);
            }
        }

        @Override
        public void onFailure(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
            ThreeDSLog.e("Adyen3DS onFailure");
            onFinish();
            if (null != outAdyen3DSListener) {
                outAdyen3DSListener.onFailure(error, model);
            }
        }

        @Override
        public void onCancel(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
            ThreeDSLog.i("Adyen3DS onCancel");
            onFinish();
            if (null != outAdyen3DSListener) {
                outAdyen3DSListener.onCancel(error, model);
            }
        }

        private void onFinish() {
            // Uses the state-loss tolerant dismissal so finishing does not fail if the host's
            // state has already been saved.
            dialog.dismissAllowingStateLoss();
            // Elapsed milliseconds since onStart, e.g. started at 1000 and finished at 4500
            // reports 3500.
            long v = System.currentTimeMillis() - startTime;
            ThreeDSUT.trackLoadingEnd(v);
        }

    }

}
