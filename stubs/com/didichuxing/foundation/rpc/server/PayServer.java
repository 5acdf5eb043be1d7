package com.didichuxing.foundation.rpc.server;

import android.net.Uri;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Server replacement for the payment server ({@code /global/pay/...}): it answers from its state,
 * seeded from {@code servers/pay.json}, in the envelope {@code {errno, errmsg, data}}.
 * <ul>
 * <li>{@code threeds/cybs/data}: the 3DS data of a known 3DS session (and whether the card's CVV
 * is still needed); an unknown session is an error.</li>
 * <li>{@code cashier/prepay}: the order's next step: its 3DS check (or multi-verify: risk check,
 * then 3DS) until the prepay carries the check's result, its Pix page, or success; an unknown
 * order is an error.</li>
 * <li>{@code cashier/pix/banks}, {@code pix/code}, {@code pix/status}: the open-banking banks, the
 * order's Pix code (BR Code with its CRC) and whether its Pix payment has arrived.</li>
 * </ul>
 */
final class PayServer implements Server {
    private JSONObject state;

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        try {
            if (state == null) {
                state = new JSONObject(Servers.readData("servers/pay.json"));
            }
            String path = Uri.parse(request.getUrl()).getPath();
            JSONObject body = request.getEntity() == null ? new JSONObject() : new JSONObject(Servers.read(request.getEntity().getContent()));
            JSONObject answer;
            if (path.endsWith("/threeds/cybs/data")) {
                answer = cybsData(body);
            } else if (path.endsWith("/cashier/prepay")) {
                answer = prepay(body);
            } else if (path.endsWith("/cashier/pix/banks")) {
                answer = ok(new JSONObject().put("banks", state.getJSONArray("pix_banks")));
            } else if (path.endsWith("/cashier/pix/code")) {
                JSONObject order = state.getJSONObject("orders").optJSONObject(body.optString("out_trade_id"));
                answer = order == null ? error(10001, "Order not found")
                        : ok(new JSONObject().put("code", pixCode(body.optString("out_trade_id"), order)).put("expireSeconds", 1800));
            } else if (path.endsWith("/cashier/pix/status")) {
                JSONObject order = state.getJSONObject("orders").optJSONObject(body.optString("out_trade_id"));
                answer = order == null ? error(10001, "Order not found")
                        : ok(new JSONObject().put("paid", order.optBoolean("pix_paid")));
            } else {
                return notFound(path);
            }
            return respond(answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static HttpRpcResponse respond(JSONObject answer) {
        return new HttpRpcResponse.Builder()
                .setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, answer.toString())).build();
    }

    static HttpRpcResponse notFound(String path) {
        return new HttpRpcResponse.Builder().setStatus(404).setReason("Not Found")
                .setEntity(HttpBody.newInstance(MimeType.TEXT_PLAIN, "no api " + path)).build();
    }

    private JSONObject cybsData(JSONObject body) throws JSONException {
        String sessionId = body.optString("session_id");
        JSONObject session = state.getJSONObject("threeds_sessions").optJSONObject(sessionId);
        if (session == null || body.optString("authentication_transaction_id").isEmpty()) {
            return error(30001, "3DS session not found");
        }
        return ok(new JSONObject()
                .put("sessionId", sessionId)
                .put("channelNameOf3ds", body.optString("channel_name"))
                .put("authenticationTransactionId", body.getString("authentication_transaction_id"))
                .put("eci", session.optString("eci", "05"))
                .put("cavv", session.optString("cavv"))
                .put("xid", session.optString("xid"))
                .put("needCvv", session.optBoolean("need_cvv")));
    }

    private JSONObject prepay(JSONObject body) throws JSONException {
        String outTradeId = body.optString("out_trade_id");
        JSONObject order = state.getJSONObject("orders").optJSONObject(outTradeId);
        if (order == null) {
            return error(10001, "Order not found").put("errtitle", "Payment failed")
                    .put("failedDetail", new JSONObject().put("payStatus", "failed")
                            .put("failedInfo", new JSONObject().put("system", "cashier").put("code", "10001")
                                    .put("message", "Order not found")));
        }
        JSONObject orderInfo = new JSONObject().put("outTradeId", outTradeId).put("orderId", order.optString("order_id"))
                .put("payScene", order.optString("pay_scene")).put("amount", order.optString("amount"));
        String payment = order.optString("payment");
        JSONObject next = new JSONObject();
        JSONObject threeDS = order.optJSONObject("three_ds");
        if (threeDS != null && !checked(threeDS, body)) {
            String action = threeDS.optString("action", "three_ds_v2");
            JSONObject data = new JSONObject()
                    .put("sessionId", threeDS.optString("session_id"))
                    .put("channelNameOf3ds", "cybs")
                    .put("cvvCardInfo", threeDS.optJSONObject("card"));
            if ("multi_verify".equals(action)) {
                data.put("atoDomain", threeDS.optJSONObject("ato_domain")).put("result3DS", new JSONObject()
                        .put("steps", threeDS.optJSONArray("steps")).put("channelNameOf3ds", "cybs")
                        .put("extra_info", threeDS.optJSONObject("card")));
            }
            next.put("action", action).put("actionData", data);
        } else if (payment.startsWith("pix_")) {
            next.put("action", payment).put("actionData", new JSONObject().put("pixCode", pixCode(outTradeId, order)));
        } else {
            order.put("paid", true);
            next.put("action", "pay_success");
        }
        return ok(new JSONObject().put("orderInfo", orderInfo).put("nextStep", next));
    }

    /**
     * Whether the prepay carries the order's checks: its 3DS session's result; for a multi-verify,
     * the session with the risk check's token (when it has one) and the 3DS result (when it has
     * that step).
     */
    private static boolean checked(JSONObject threeDS, JSONObject body) {
        String session = threeDS.optString("session_id");
        JSONObject done = body.optJSONObject("three_ds_v2");
        boolean cybsDone = done != null && session.equals(done.optString("session_id"));
        if (!"multi_verify".equals(threeDS.optString("action"))) {
            return cybsDone;
        }
        JSONObject verified = body.optJSONObject("verify_result_info");
        boolean needsCybs = String.valueOf(threeDS.optJSONArray("steps")).contains("\"cybs\"");
        return verified != null && session.equals(verified.optString("cybs_token"))
                && (threeDS.optJSONObject("ato_domain") == null || PaySecureServer.passed(verified.optString("verify_token")))
                && (!needsCybs || cybsDone);
    }

    /** The order's Pix "copia e cola" code: EMV fields, then the CRC16-CCITT of all before it. */
    private static String pixCode(String outTradeId, JSONObject order) {
        String key = "0014br.gov.bcb.pix01" + String.format("%02d", outTradeId.length()) + outTradeId;
        String amount = order.optString("amount");
        String payload = "000201" + "26" + String.format("%02d", key.length()) + key + "52040000" + "5303986"
                + "54" + String.format("%02d", amount.length()) + amount + "5802BR" + "6304";
        int crc = 0xFFFF;
        for (byte b : payload.getBytes(StandardCharsets.US_ASCII)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return payload + String.format("%04X", crc);
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("errno", 0).put("errmsg", "ok").put("data", data);
    }

    static JSONObject error(int errno, String errmsg) throws JSONException {
        return new JSONObject().put("errno", errno).put("errmsg", errmsg);
    }
}
