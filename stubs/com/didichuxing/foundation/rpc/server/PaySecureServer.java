package com.didichuxing.foundation.rpc.server;

import android.net.Uri;
import android.util.Base64;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server replacement for the payment-security server, seeded from {@code servers/pay_secure.json}
 * (the user's contacts, the SHA-256 of their card number and CPF, the prepaid cards' PINs):
 * <ul>
 * <li>{@code /global/pay/rcv/trigger}: starts a verification of the asked type in the session:
 * SMS and e-mail send a new six-digit code (what the user reads there is {@link #lastCode()}),
 * card and CPF ask for the ones on file, face recognition opens a face session. More than
 * {@code max_triggers} in one session is the limit.</li>
 * <li>{@code /global/pay/rcv/confirm}: the answer to a trigger: its code, the SHA-256 of the card
 * number or CPF, the face session, or "pass" for full KYC. A right one passes with a token (that
 * the payment server accepts, {@link #passed}); {@code max_attempts} wrong ones are the limit.</li>
 * <li>{@code /global/pay/prepaidcard/password/verify}: a card's PIN, decrypted with the one-time
 * key that comes with it: errno 505 when wrong, 140005 once {@code max_attempts} wrong ones came in
 * a row.</li>
 * <li>{@code /global/pay/paysecure/password/create}: a new six-digit payment password for the
 * user ({@code pub_uid}): kept, answered with a token.</li>
 * </ul>
 */
public final class PaySecureServer implements Server {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> TOKENS = new HashSet<>();
    private static String lastCode;
    /** user -> payment password */
    private static final Map<String, String> PASSWORDS = new HashMap<>();

    private JSONObject data;
    private final Map<String, Integer> triggersOfSession = new HashMap<>();
    private final Map<String, JSONObject> triggers = new HashMap<>();
    private final Map<String, Integer> wrongPins = new HashMap<>();

    /** The code that the last SMS or e-mail carried. */
    public static synchronized String lastCode() {
        return lastCode;
    }

    /** Whether the user's payment password is this one. */
    public static synchronized boolean isPassword(String uid, String password) {
        return password != null && password.equals(PASSWORDS.get(uid));
    }

    /** Whether the token is one that a passed verification gave. */
    static synchronized boolean passed(String token) {
        return token != null && TOKENS.contains(token);
    }

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        try {
            if (data == null) {
                data = new JSONObject(Servers.readData("servers/pay_secure.json"));
            }
            String path = Uri.parse(request.getUrl()).getPath();
            JSONObject body = request.getEntity() == null ? new JSONObject() : new JSONObject(Servers.read(request.getEntity().getContent()));
            JSONObject answer;
            if (path.endsWith("/rcv/trigger")) {
                answer = PayServer.ok(trigger(body));
            } else if (path.endsWith("/rcv/confirm")) {
                answer = PayServer.ok(confirm(body));
            } else if (path.endsWith("/prepaidcard/password/verify")) {
                answer = verifyPin(body);
            } else if (path.endsWith("/paysecure/password/create")) {
                answer = createPassword(body);
            } else {
                return PayServer.notFound(path);
            }
            return PayServer.respond(answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject trigger(JSONObject body) throws JSONException {
        String session = body.optString("session_id");
        String type = body.optString("verify_type");
        int count = triggersOfSession.merge(session, 1, Integer::sum);
        if (count > data.getInt("max_triggers")) {
            return limit("Too many verification requests", "Try again in 24 hours");
        }
        JSONObject user = data.getJSONObject("user");
        String id = "trg_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        JSONObject info = new JSONObject().put("triggerId", id);
        String expected;
        switch (type) {
            case "SMS_VERIFY":
            case "EMAIL_VERIFY":
                expected = String.format("%06d", RANDOM.nextInt(1000000));
                synchronized (PaySecureServer.class) {
                    lastCode = expected;
                }
                info.put("title", "Enter the verification code").put("subTitle", "We sent a 6-digit code to {"
                        + user.getString("SMS_VERIFY".equals(type) ? "phone" : "email") + "}");
                break;
            case "CARD_VERIFY":
                expected = user.getString("card_sha256");
                info.put("title", "Confirm your card").put("logo", user.optString("card_logo"))
                        .put("tip", "Card ending in " + user.getString("card_last_four"));
                break;
            case "CPF_VERIFY":
                expected = user.getString("cpf_sha256");
                info.put("title", "Confirm your CPF").put("subTitle", "Enter the {CPF} of this account");
                break;
            case "FACE_REC_VERIFY":
                expected = "face_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
                info.put("faceSession", expected).put("bizCode", user.getString("face_biz_code"));
                break;
            case "FULL_KYC_VERIFY":
                expected = "pass";
                break;
            default:
                return new JSONObject().put("status", "fail")
                        .put("errorInfo", new JSONObject().put("title", "Verification not supported"));
        }
        triggers.put(id, new JSONObject().put("type", type).put("expected", expected).put("wrong", 0));
        return new JSONObject().put("status", "success").put("triggerId", id).put("verifyInfo", info);
    }

    private JSONObject confirm(JSONObject body) throws JSONException {
        JSONObject trigger = triggers.get(body.optString("trigger_id"));
        if (trigger == null || !trigger.getString("type").equals(body.optString("verify_type"))) {
            return new JSONObject().put("status", "fail")
                    .put("errorInfo", new JSONObject().put("title", "This verification has expired, request a new one"));
        }
        if (trigger.getString("expected").equals(body.optString("answer"))) {
            triggers.remove(body.optString("trigger_id"));
            String token = "rcv_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            synchronized (PaySecureServer.class) {
                TOKENS.add(token);
            }
            return new JSONObject().put("status", "success").put("token", token);
        }
        int wrong = trigger.getInt("wrong") + 1;
        trigger.put("wrong", wrong);
        int left = data.getInt("max_attempts") - wrong;
        if (left <= 0) {
            triggers.remove(body.optString("trigger_id"));
            return limit("Too many incorrect attempts", "Try again in 24 hours");
        }
        return new JSONObject().put("status", "fail").put("errorInfo",
                new JSONObject().put("title", "Incorrect, " + left + (left == 1 ? " attempt" : " attempts") + " left"));
    }

    private JSONObject verifyPin(JSONObject body) throws JSONException {
        String cardId = body.optString("card_id");
        JSONObject card = data.getJSONObject("prepaid_cards").optJSONObject(cardId);
        if (card == null) {
            return PayServer.error(10001, "Card not found");
        }
        int wrong = wrongPins.getOrDefault(cardId, 0);
        int max = data.getInt("max_attempts");
        if (wrong >= max) {
            return PayServer.error(140005, "Too many incorrect PINs. Reset your PIN to use this card");
        }
        if (card.getString("pin").equals(decrypt(body.optString("password"), body.optString("encrypt_key")))) {
            wrongPins.remove(cardId);
            return PayServer.ok(new JSONObject());
        }
        wrongPins.put(cardId, ++wrong);
        if (wrong >= max) {
            return PayServer.error(140005, "Too many incorrect PINs. Reset your PIN to use this card");
        }
        int left = max - wrong;
        return PayServer.error(505, "Incorrect PIN, " + left + (left == 1 ? " attempt" : " attempts") + " left");
    }

    private static JSONObject createPassword(JSONObject body) throws JSONException {
        String password = body.optString("password");
        if (!password.matches("\\d{6}")) {
            return PayServer.error(1, "The password is 6 digits");
        }
        synchronized (PaySecureServer.class) {
            PASSWORDS.put(body.optString("pub_uid"), password);
        }
        return PayServer.ok(new JSONObject().put("token", "pwd_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE)));
    }

    private static String decrypt(String password, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"));
            return new String(cipher.doFinal(Base64.decode(password, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static JSONObject limit(String title, String content) throws JSONException {
        return new JSONObject().put("status", "limit")
                .put("errorInfo", new JSONObject().put("title", title).put("content", content));
    }
}
