/*
 * Carries out one Adyen checkout action and reports its outcome to the registered
 * IAdyen3DSListener as an ActionComponentData. A redirect URL is opened in an outside activity,
 * and the caller later passes the return Uri to handleRedirectResponse. Any other action is
 * answered at once with its token under the key threeDSResult. Both paths attach the payment data
 * of the last action given to handleAction. With no listener set, results are dropped.
 */
package global.didi.pay.threeds.method.adyen;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.model.payments.response.Action;

import org.json.JSONException;
import org.json.JSONObject;

import global.didi.pay.threeds.ThreeDSFactory;
import global.didi.pay.threeds.network.model.ThreedsError;

/**
 * Runs one provider action: a redirect opens the bank's page in the browser and finishes with the
 * adyencheckout:// return; any other action completes in place with the action's own token.
 */
public class AdyenActionHandler implements IAdyenActionHandler {
    private final FragmentActivity mActivity;
    /** True: the provider's test environment. */
    private final boolean mTestEnv;
    private IAdyen3DSListener mListener;
    private Action mAction;

    public AdyenActionHandler(FragmentActivity activity, boolean testEnv) {
        this.mActivity = activity;
        this.mTestEnv = testEnv;
    }

    @Override
    public void handleAction(Action action) {
        // Kept so that success can attach this action's payment data, including on the later
        // redirect return.
        mAction = action;
        // A redirect leaves the app and sends no result here; the result comes later through
        // handleRedirectResponse.
        if (openActivityHandle(action)) {
            if (action.getUrl() == null) {
                fail();
                return;
            }
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.getUrl())));
            return;
        }
        if (action.getToken() == null) {
            fail();
            return;
        }
        try {
            success(new JSONObject().put("threeDSResult", action.getToken()));
        } catch (JSONException e) {
            fail();
        }
    }

    @Override
    public void setListener(IAdyen3DSListener listener) {
        mListener = listener;
    }

    @Override
    public void handleRedirectResponse(Uri uri) {
        JSONObject details = new JSONObject();
        try {
            // Each parameter name is stored with its first value, so ?a=1&b=2 gives
            // {"a":"1","b":"2"}. A Uri with no query gives empty details that still count as
            // success.
            for (String name : uri.getQueryParameterNames()) {
                details.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            fail();
            return;
        }
        success(details);
    }

    @Override
    public boolean openActivityHandle(Action action) {
        return Action.TYPE_REDIRECT.equals(action.getType());
    }

    private void success(JSONObject details) {
        if (mListener == null) {
            return;
        }
        ActionComponentData data = new ActionComponentData();
        data.setDetails(details);
        data.setPaymentData(mAction == null ? null : mAction.getPaymentData());
        mListener.onSuccess(data);
    }

    private void fail() {
        if (mListener != null) {
            mListener.onFailure(ThreedsError.Companion.getSDK_ERROR(), ThreeDSFactory.ThreeDSModel.Adyen);
        }
    }
}
