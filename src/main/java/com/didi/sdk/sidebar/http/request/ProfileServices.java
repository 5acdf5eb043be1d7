/*
 * Sends the profile calls as posts through Net, a small WBaseNetModel subclass. Net wraps each
 * call's parameters with the signed-in user's token as a body of "token" and "params", and hands
 * the typed answer or the IOException to an RpcService callback. Each public method adapts that
 * callback to its own listener: success passes the parsed response on, and failure calls onError,
 * or for user info passes null. A successful profile update that carries avatar info also posts an
 * avatar-change event to AccountStore before the caller's callback runs.
 */
package com.didi.sdk.sidebar.http.request;

import android.content.Context;

import com.didi.payment.commonsdk.net.WBaseNetModel;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.sidebar.account.store.AccountStore;
import com.didi.sdk.sidebar.http.response.BadgeInfoResponse;
import com.didi.sdk.sidebar.http.response.NameVerifyWithCpfResponse;
import com.didi.sdk.sidebar.http.response.ProfileModifyVerifyResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.usercenter.entity.UserInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile server's calls (posted through the network engine to /profile/...), with the
 * signed-in user's token; answers come on the main thread.
 */
public final class ProfileServices {
    /** The message code of an avatar change on the account store. */
    public static final int MSG_AVATAR_CHANGED = 3003;

    private ProfileServices() {
    }

    /**
     * onError gets no detail; the IOException from the call is dropped.
     */
    public interface BadgeResponseListener {
        void onBadgeInfoCallback(BadgeInfoResponse badgeInfoResponse);

        void onError();
    }

    public interface CpfVerifyListener {
        void onVerifyCallback(NameVerifyWithCpfResponse nameVerifyWithCpfResponse);

        void onError();
    }

    public interface ProfileInfoUpdateCallback {
        void onSuccess(ProfileModifyVerifyResponse response);

        void onError();
    }

    public interface UserInfoCallback {
        /** The fetched info, or null when the call failed. */
        void onUserInfo(UserInfo info);
    }

    /** Where the change was made from, and the page's verification states. */
    public static class StateInfo {
        @SerializedName("fromPage")
        public String fromPage;
        @SerializedName("avatarState")
        public String avatarState;
        @SerializedName("nameState")
        public String nameState;
        @SerializedName("badgeState")
        public String badgeState;
    }

    /** A profile change: a first name (kept unverified when useAnyway) or a new avatar picture. */
    public static class ProfileUpdateParams {
        @SerializedName("stateInfo")
        public StateInfo stateInfo;
        @SerializedName("firstName")
        public String firstName;
        @SerializedName("useAnyway")
        public boolean useAnyway;
        @SerializedName("avatar")
        public String avatar;
    }

    /**
     * The source is the only parameter; Net wraps this map together with the token.
     */
    public static void requestBadgeInfo(Context context, final BadgeResponseListener listener, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        new Net(context).call("/profile/badge/info", params, BadgeInfoResponse.class, new RpcService.Callback<BadgeInfoResponse>() {
            @Override
            public void onSuccess(BadgeInfoResponse value) {
                listener.onBadgeInfoCallback(value);
            }

            @Override
            public void onFailure(IOException e) {
                listener.onError();
            }
        });
    }

    /**
     * The caller builds the params map, and it is sent unchanged under the "params" key.
     */
    public static void verifyNameWithCpf(Context context, Map<String, Object> params, final CpfVerifyListener listener) {
        new Net(context).call("/profile/name/verify_cpf", params, NameVerifyWithCpfResponse.class,
                new RpcService.Callback<NameVerifyWithCpfResponse>() {
                    @Override
                    public void onSuccess(NameVerifyWithCpfResponse value) {
                        listener.onVerifyCallback(value);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        listener.onError();
                    }
                });
    }

    /** Saves the change; a new avatar is then announced on the account store. */
    public static void updateProfileInfo(Context context, ProfileUpdateParams params, final ProfileInfoUpdateCallback callback) {
        new Net(context).call("/profile/update", params, ProfileModifyVerifyResponse.class,
                new RpcService.Callback<ProfileModifyVerifyResponse>() {
                    @Override
                    public void onSuccess(ProfileModifyVerifyResponse value) {
                        // The event is posted only when the server reports errno 0 and returns
                        // avatar info. A reply without errno keeps the response's default of -1,
                        // so it never announces a change.
                        if (value.errno == 0 && value.avatarVerifiedInfo != null) {
                            // The event is queued on the main looper rather than delivered here,
                            // so when this runs on the main thread, callback.onSuccess below
                            // finishes first.
                            AccountStore.getInstance().dispatchEvent(new DefaultEvent(AccountStore.ACTION_MODIFY_USER_AVATAR,
                                    MSG_AVATAR_CHANGED, value.avatarVerifiedInfo));
                        }
                        callback.onSuccess(value);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onError();
                    }
                });
    }

    public static void requestUserInfo(Context context, final UserInfoCallback callback) {
        // An empty map is sent, so the body carries only the token and an empty "params" object.
        new Net(context).call("/profile/user/info", new HashMap<String, Object>(), UserInfo.class, new RpcService.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo value) {
                callback.onUserInfo(value);
            }

            @Override
            public void onFailure(IOException e) {
                // Failure is reported as null info, so callers must check for null because there
                // is no separate error method.
                callback.onUserInfo(null);
            }
        });
    }

    /**
     * Each public method creates its own Net with the caller's Context, so nothing is shared
     * between calls.
     */
    private static final class Net extends WBaseNetModel {
        Net(Context context) {
            super(context);
        }

        <T> void call(String path, Object params, Class<T> type, RpcService.Callback<T> callback) {
            Map<String, Object> body = new HashMap<>();
            // The token is read when the call is made, not when Net is created.
            body.put("token", LoginStore.getInstance().getToken());
            body.put("params", params);
            post(path, body, type, callback);
        }
    }
}
