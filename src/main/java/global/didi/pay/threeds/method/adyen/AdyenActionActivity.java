/*
 * Hosts a parceled Adyen action on its own screen, runs it through a fresh action handler, and
 * turns each outcome into an EventBus post before finishing, which is how Adyen3DS receives it.
 * Redirect results come back as new intents with the adyencheckout scheme, and a pause followed by
 * a resume without such an intent is reported as a user cancel.
 */
package global.didi.pay.threeds.method.adyen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.model.payments.response.Action;
import com.didi.sdk.apm.SystemUtils;

import global.didi.pay.threeds.ThreeDSFactory;
import global.didi.pay.threeds.network.model.ThreedsError;

import org.greenrobot.eventbus.EventBus;

public class AdyenActionActivity extends FragmentActivity implements IAdyen3DSListener {
    private IAdyenActionHandler mPresenter;
    private Action mAction;
    private boolean forceClose = false;
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_SWITCHER = "switcher";

    /**
     * The switcher flag travels with the action so this screen builds its handler with the same
     * setting as the caller.
     */
    public static void startActionActivity(Context context, Action action, boolean switcher) {
        Intent intent = new Intent(context, AdyenActionActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_SWITCHER, switcher);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemUtils.hookOnlyFullscreenOpaque(this);
        super.onCreate(savedInstanceState);
        // layout resource of the action component screen
        setContentView(2131558460);
        boolean switcher = getIntent().getBooleanExtra(EXTRA_SWITCHER, false);
        mPresenter = new AdyenActionHandler(this, switcher);
        mPresenter.setListener(this);
        mAction = getIntent().getParcelableExtra(EXTRA_ACTION);
        // Without an action nothing is started; the screen stays open until a resume after a pause
        // or a new intent closes it.
        if (null == mAction) {
            return;
        }
        mPresenter.handleAction(mAction);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Cleared before handling so the onResume that follows a delivered intent does not treat
        // the return as a cancel.
        forceClose = false;
        super.onNewIntent(intent);
        if (null != intent
                && null != intent.getAction()
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && null != intent.getData()
                && intent.getData().toString().startsWith("adyencheckout://")) {
            Uri uri = intent.getData();
            mPresenter.handleRedirectResponse(uri);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by onPause, so leaving the screen and coming back without a redirect intent posts a
        // Cancel error.
        if (forceClose) {
            ThreedsError error = new ThreedsError();
            error.setErrDetail("Cancel");
            EventBus.getDefault().post(error);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        forceClose = true;
    }

    @Override
    public void onSuccess(ActionComponentData actionComponentData) {
        EventBus.getDefault().post(actionComponentData);
        finish();
    }

    @Override
    public void onFailure(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
        EventBus.getDefault().post(error);
        finish();
    }

    @Override
    public void onCancel(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
        // Replaces the handler's error with a bare one whose detail is Cancel, which Adyen3DS maps
        // to its user-cancel code.
        ThreedsError errorCancel = new ThreedsError();
        errorCancel.setErrDetail("Cancel");
        EventBus.getDefault().post(errorCancel);
        finish();
    }
}
