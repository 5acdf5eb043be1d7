// Stand-in for the sign-in SDK's login net: each call posts its request body as JSON to the login
// server (its replacement, rpc.server.LoginServer, answers under /passport/) and decodes the answer
// on the main thread.
package com.didi.unifylogin.base.net;

import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.base.net.pojo.request.ChangeCellByIdCardParam;
import com.didi.unifylogin.base.net.pojo.request.SendCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SignInParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.ChangeCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SendCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcResponseProxy;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginNet {
    public static final String HOST = "https://passport.example";
    private static final Gson GSON = new Gson();
    private static final AtomicInteger SEQ = new AtomicInteger();

    public void sendCode(SendCodeParam param, RpcService.CallbackV2<SendCodeResponse> callback) {
        post("/passport/login/v5/sendCode", param, SendCodeResponse.class, callback);
    }

    public void signIn(SignInParam param, RpcService.CallbackV2<SignInResponse> callback) {
        post("/passport/login/v5/signIn", param, SignInResponse.class, callback);
    }

    public void verifyCode(VerifyCodeParam param, RpcService.CallbackV2<VerifyCodeResponse> callback) {
        post("/passport/login/v5/verifyCode", param, VerifyCodeResponse.class, callback);
    }

    public void setCell(SetCellParam param, RpcService.CallbackV2<SetCellResponse> callback) {
        post("/passport/login/v5/setCell", param, SetCellResponse.class, callback);
    }

    public void changeCellByIdCard(ChangeCellByIdCardParam param, RpcService.CallbackV2<ChangeCellResponse> callback) {
        post("/passport/login/v5/changeCellByIdCard", param, ChangeCellResponse.class, callback);
    }

    private <T> void post(String path, BaseParam param, final Class<T> type, final RpcService.CallbackV2<T> callback) {
        param.setSeq(SEQ.incrementAndGet());
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .post(HOST + path, HttpBody.newInstance(MimeType.APPLICATION_JSON, GSON.toJson(param)))
                .build();
        HttpRpcClient.getDefault().newRpc(request).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (!response.isSuccessful()) {
                    callback.onFailure(response.getRequest(), new IOException("HTTP " + response.getStatus()));
                    return;
                }
                try (Reader reader = new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8)) {
                    callback.onSuccess(new RpcResponseProxy<>(response, GSON.fromJson(reader, type)));
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(response.getRequest(), e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }

            @Override
            public void onFailure(HttpRpcRequest req, IOException e) {
                callback.onFailure(req, e);
            }
        });
    }
}
