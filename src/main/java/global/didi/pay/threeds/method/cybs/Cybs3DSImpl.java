/*
 * Runs a card 3DS check in two steps. First, Cybs3DSSdk authenticates the model's session. Then
 * the returned authentication transaction id is posted, together with the session, the channel and
 * the config's uid and out trade id, to the cybs data endpoint. The server's envelope is
 * unwrapped, and its data goes to the registered ICybs3DSListener. An SDK error, a network failure
 * or an error envelope reaches onFailure tagged as Cybs. An optional loading dialog and a pair of
 * loading telemetry events bracket the run, and each of the three callbacks closes both through
 * finish. The listener is read only when a result arrives, so unregistering before then silences
 * the outcome.
 */
package global.didi.pay.threeds.method.cybs;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponseProxy;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cybs3ds.Cybs3DSSdk;
import global.didi.pay.network.PayRpc;
import global.didi.pay.threeds.ThreeDSFactory;
import global.didi.pay.threeds.config.Cybs3DSConfig;
import global.didi.pay.threeds.contract.ICybs3DS;
import global.didi.pay.threeds.method.base.Base3DS;
import global.didi.pay.threeds.model.Cybs3DSModel;
import global.didi.pay.threeds.network.model.ThreedsCybsDataResponse;
import global.didi.pay.threeds.network.model.ThreedsError;
import global.didi.pay.threeds.network.model.ThreedsResponse;
import global.didi.pay.threeds.ui.GCUI3DSLoadingView;
import global.didi.pay.threeds.ut.ThreeDSUT;
import global.didi.pay.threeds.utils.ThreeDSLog;

/**
 * Card 3DS: the vendor SDK authenticates the session, then the payment server turns the result into
 * the 3DS data of the payment (and says whether the CVV is still needed).
 */
public class Cybs3DSImpl extends Base3DS<Cybs3DSConfig> implements ICybs3DS {
    public static final String PATH_CYBS_DATA = "/global/pay/threeds/cybs/data";

    private ICybs3DSListener mListener;
    private final GCUI3DSLoadingView mLoading = new GCUI3DSLoadingView();

    public Cybs3DSImpl(Cybs3DSConfig config, FragmentActivity activity) {
        super(config, activity);
    }

    @Override
    public void registerListener(ICybs3DSListener listener) {
        mListener = listener;
    }

    @Override
    public void unregisterListener() {
        mListener = null;
    }

    @Override
    public void handleModel(final Cybs3DSModel model) {
        if (getConfig().getNeedLoading()) {
            mLoading.show(mHostActivity.getSupportFragmentManager());
        }
        ThreeDSUT.trackLoadingStart();
        // Start time of the whole run, covering both the SDK and the server call. If the run
        // starts at 1000 ms and ends at 3500 ms, finish reports a duration of 2500.
        final long start = System.currentTimeMillis();
        new Cybs3DSSdk(getConfig().getTestEnv()).authenticate(model.getSessionId(), new Cybs3DSSdk.Callback() {
            @Override
            public void onValidated(String authenticationTransactionId) {
                Map<String, Object> body = new HashMap<>();
                body.put("session_id", model.getSessionId());
                body.put("channel_name", model.getChannelNameOf3ds());
                body.put("authentication_transaction_id", authenticationTransactionId);
                body.put("uid", getConfig().getUid());
                body.put("out_trade_id", getConfig().getOutTradeId());
                PayRpc.post(PATH_CYBS_DATA, body, new TypeToken<ThreedsResponse<ThreedsCybsDataResponse>>() { }.getType(),
                        new RpcService.CallbackV2<ThreedsResponse<ThreedsCybsDataResponse>>() {
                            @Override
                            public void onSuccess(RpcResponseProxy<ThreedsResponse<ThreedsCybsDataResponse>> response) {
                                finish(start);
                                ThreedsResponse<ThreedsCybsDataResponse> content = response.getContent();
                                // Success needs errno 0 and non-null data, so errno 0 with null
                                // data is still reported as a failure.
                                if (content != null && content.getErrno() == 0 && content.getData() != null) {
                                    if (mListener != null) {
                                        mListener.onSuccess(content.getData());
                                    }
                                } else {
                                    // A null envelope gives an error with a null code and detail.
                                    // Otherwise errno becomes the code as text, so errno 1001
                                    // gives "1001".
                                    fail(new ThreedsError(content == null ? null : String.valueOf(content.getErrno()),
                                            content == null ? null : content.getErrmsg()));
                                }
                            }

                            @Override
                            public void onFailure(RpcRequest request, IOException e) {
                                finish(start);
                                // A transport failure carries no server code, so the generic
                                // unknown error (-1) is reported.
                                fail(ThreedsError.Companion.getUNKNOWN_ERROR());
                            }
                        });
            }

            @Override
            public void onError(String code, String message) {
                finish(start);
                ThreeDSLog.e("Cybs3DS error " + code + " " + message);
                // The vendor code and message go only to the log; the listener gets the generic
                // SDK error (-2).
                fail(ThreedsError.Companion.getSDK_ERROR());
            }
        });
    }

    /**
     * Runs on every outcome. The dismiss is skipped when the dialog was never added, so this also
     * works when loading is turned off.
     */
    private void finish(long start) {
        mLoading.dismissAllowingStateLoss();
        ThreeDSUT.trackLoadingEnd(System.currentTimeMillis() - start);
    }

    private void fail(ThreedsError error) {
        if (mListener != null) {
            mListener.onFailure(error, ThreeDSFactory.ThreeDSModel.Cybs);
        }
    }
}
