// Stand-in for the payment-password SDK's set-password page (vendor SDK, not served; its secure
// keyboard neither): a plain dialog on the page on top asks for six digits, then for them again;
// two different entries are refused and it asks again from the start. The password goes to the
// payment-security server (PaySecureServer, through the network engine), which keeps it.
package com.didiglobal.pay.paysecure;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class SetPasswordPage extends Dialog {
    static final String PATH_CREATE = "/global/pay/paysecure/password/create";
    private static final String FIRST = "Set a 6-digit payment password";

    private final String scene;
    private final Map<String, String> params;
    private final SetPwdResultListener listener;
    private final TextView title;
    private final TextView message;
    private final EditText input;
    private String first;
    private boolean answered;

    SetPasswordPage(Activity host, String scene, Map<String, String> params, SetPwdResultListener listener) {
        super(host);
        this.scene = scene;
        this.params = params;
        this.listener = listener;
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        title = new TextView(host);
        title.setTextSize(20);
        title.setText(FIRST);
        message = new TextView(host);
        input = new EditText(host);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        Button next = new Button(host);
        next.setText("Next");
        next.setOnClickListener(v -> next());
        Button cancel = new Button(host);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> cancel());
        root.addView(title);
        root.addView(message);
        root.addView(input);
        root.addView(next);
        root.addView(cancel);
        setContentView(root);
        setOnCancelListener(d -> answer(null, "-1", "The password was not set"));
    }

    private void next() {
        String digits = input.getText().toString();
        input.setText("");
        if (!digits.matches("\\d{6}")) {
            message.setText("Enter 6 digits");
        } else if (first == null) {
            first = digits;
            title.setText("Enter the password again");
            message.setText("");
        } else if (!first.equals(digits)) {
            first = null;
            title.setText(FIRST);
            message.setText("The passwords do not match. Try again");
        } else {
            send(digits);
        }
    }

    private void send(String password) {
        JSONObject body = new JSONObject(params);
        PaySecureConfig config = PaySecure.INSTANCE.getConfig();
        try {
            body.put("scene", scene).put("password", password);
            if (config != null && config.getNetParamListener() != null) {
                body.put("token", config.getNetParamListener().getToken());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .post("https://paysecure.api" + PATH_CREATE, HttpBody.newInstance(MimeType.APPLICATION_JSON, body.toString()))
                .build();
        HttpRpcClient.getDefault().newRpc(request).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                try {
                    JSONObject reply = new JSONObject(IOUtils.toString(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    if (reply.optInt("errno", -1) == 0) {
                        answer(reply.getJSONObject("data").optString("token"), null, null);
                        dismiss();
                        return;
                    }
                    retry(reply.optString("errmsg"));
                } catch (IOException | JSONException e) {
                    retry("Could not set the password. Try again");
                }
            }

            @Override
            public void onFailure(HttpRpcRequest req, IOException e) {
                retry("Could not set the password. Try again");
            }
        });
    }

    private void retry(String why) {
        first = null;
        title.setText(FIRST);
        message.setText(why);
    }

    /** The listener hears once: the token, or the failure. */
    private void answer(String token, String status, String desc) {
        if (answered) {
            return;
        }
        answered = true;
        if (token != null) {
            listener.onSuccess(token);
        } else {
            listener.onFailure(status, desc);
        }
    }
}
