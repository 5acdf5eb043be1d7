/*
 * Runs the Adyen 3DS flow from the factory down to the listener under Robolectric. Each test
 * launches a host activity with Program, gets an IAdyen3DS bound to it and registers a listener
 * that records every callback as one line in results. It then passes a JSON action to
 * handleAction. The redirect tests also build AdyenActionActivity from the start the host was
 * asked for, and they act out the return from the browser by driving that screen's lifecycle.
 * JUnit makes a fresh instance for each test, so results starts empty every time.
 */
package global.didi.pay.threeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.adyen.checkout.components.ActionComponentData;
import com.didi.sdk.app.Program;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import global.didi.pay.threeds.config.Base3DSConfig;
import global.didi.pay.threeds.contract.IAdyen3DS;
import global.didi.pay.threeds.method.adyen.AdyenActionActivity;
import global.didi.pay.threeds.method.adyen.IAdyen3DSListener;
import global.didi.pay.threeds.network.model.ThreedsError;

@RunWith(RobolectricTestRunner.class)
public class Adyen3DSTest {
    private final List<String> results = new ArrayList<>();

    /**
     * Returns the action screen after setup. Its browser start has already been taken off its
     * queue and checked, so each caller only has to act out what happens when the user comes back.
     */
    private ActivityController<AdyenActionActivity> startRedirect() throws Exception {
        FragmentActivity host = (FragmentActivity) Program.launch();
        IAdyen3DS adyen = ThreeDSFactory.getAdyen3DS(new Base3DSConfig(), host);
        adyen.registerListener(new IAdyen3DSListener() {
            @Override
            public void onSuccess(ActionComponentData data) {
                // A success line pairs the action's paymentData with the redirectResult query
                // value. The first test therefore expects "success pd-7 r-42": pd-7 comes from the
                // action JSON and r-42 from the return link.
                results.add("success " + data.getPaymentData() + " " + data.getDetails().optString("redirectResult"));
            }

            @Override
            public void onFailure(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
                results.add("failure " + error.getErrDetail());
            }

            @Override
            public void onCancel(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
                // The model is printed in its string form, which the cancel test expects to read
                // Adyen.
                results.add("cancel " + error.getErrCode() + " " + model);
            }
        });
        adyen.handleAction(new JSONObject("{\"type\":\"redirect\",\"url\":\"https://bank.test/3ds\",\"paymentData\":\"pd-7\"}"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdyenActionActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume. By then the screen must have started the bank URL
        // as a data intent, which the next line checks.
        ActivityController<AdyenActionActivity> screen = Robolectric.buildActivity(AdyenActionActivity.class, started).setup();
        assertEquals("https://bank.test/3ds", shadowOf(screen.get()).getNextStartedActivity().getDataString());
        return screen;
    }

    @Test
    public void redirectReturnReachesTheListener() throws Exception {
        ActivityController<AdyenActionActivity> screen = startRedirect();
        // The screen is paused first and then handed the return link. It is resumed afterwards, in
        // the order it would see when coming back from the browser.
        screen.pause();
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("adyencheckout://return?redirectResult=r-42")));
        screen.resume();
        assertEquals(List.of("success pd-7 r-42"), results);
    }

    @Test
    public void comingBackWithoutTheReturnIsACancel() throws Exception {
        ActivityController<AdyenActionActivity> screen = startRedirect();
        // The screen resumes with no return link, so the listener is expected to get a cancel with
        // code -3.
        screen.pause().resume();
        assertEquals(List.of("cancel -3 Adyen"), results);
    }

    @Test
    public void anActionWithoutATypeFails() throws Exception {
        FragmentActivity host = (FragmentActivity) Program.launch();
        IAdyen3DS adyen = ThreeDSFactory.getAdyen3DS(new Base3DSConfig(), host);
        adyen.registerListener(new IAdyen3DSListener() {
            @Override
            public void onSuccess(ActionComponentData data) {
                results.add("success");
            }

            @Override
            public void onFailure(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
                results.add("failure " + error.getErrCode());
            }

            @Override
            public void onCancel(ThreedsError error, ThreeDSFactory.ThreeDSModel model) {
                results.add("cancel");
            }
        });
        adyen.handleAction(new JSONObject("{\"url\":\"https://bank.test\"}"));
        // An action with no type is expected to end in a single failure with code -1 and in no
        // other callback.
        assertEquals(List.of("failure -1"), results);
    }
}
