/*
 * Contract for running an Adyen action: route choice, in-place handling, completion from a
 * redirect URI, and a listener for outcomes.
 */
package global.didi.pay.threeds.method.adyen;

import android.net.Uri;

import com.adyen.checkout.components.model.payments.response.Action;

public interface IAdyenActionHandler {
    void handleAction(final Action action);

    void setListener(IAdyen3DSListener listener);

    void handleRedirectResponse(Uri uri);

    boolean openActivityHandle(Action action);
}
