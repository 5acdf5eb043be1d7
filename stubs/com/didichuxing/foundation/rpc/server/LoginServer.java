package com.didichuxing.foundation.rpc.server;

import android.net.Uri;
import android.os.SystemClock;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Server replacement for the sign-in SDK's login server ({@code /passport/...}), on the accounts
 * of {@code servers/login.json} (uid, session ticket, number, ID number, whether a real-name check
 * is still due). Answers are {@code {errno, error, seq, time, ...}}.
 * <ul>
 * <li>{@code signIn}: the number's account signs in (its uid, ticket and number); 41005 for a
 * number that no account holds.</li>
 * <li>{@code sendCode}: a new six-digit code for the number (a text message, or a voice call where
 * the number's calling code offers one), with its session.</li>
 * <li>{@code verifyCode}: the number's last code gives a key and marks the number as checked for
 * ten minutes; a wrong code is 41002.</li>
 * <li>{@code setCell}: the ticket's account moves to the new number: 101 for an unknown ticket,
 * 41000 when its current number is not checked, 41002 for a wrong code, 41003 while a real-name
 * check is due, 41017 (with a text) when another account holds the number and the check is asked;
 * without it, the other account loses the number.</li>
 * <li>{@code changeCellByIdCard}: the ID number's account moves to the new number: 41004 for an
 * unknown ID number, 41002 for a wrong code or session, 41006 when another account holds it.</li>
 * </ul>
 * What the numbers received is kept ({@link #lastCode}), as a phone would show it.
 */
public final class LoginServer implements Server {
    private static final long CHECK_KEEPS_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JSONObject data;
    /** number -> {code, session} of its last code */
    private static final Map<String, String[]> CODES = new HashMap<>();
    /** number -> when its code was checked */
    private static final Map<String, Long> CHECKED = new HashMap<>();
    private static final Map<String, String> RECEIVED = new HashMap<>();

    /** The last code that the number received, or null. */
    public static synchronized String lastCode(String cell) {
        return RECEIVED.get(cell);
    }

    /** The account with the uid, for a run to look at. */
    public static synchronized JSONObject account(String uid) throws IOException {
        return find("uid", uid);
    }

    /** Back to the data file's accounts, no codes sent. */
    public static synchronized void reset() {
        data = null;
        CODES.clear();
        CHECKED.clear();
        RECEIVED.clear();
    }

    @Override
    public HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        synchronized (LoginServer.class) {
            try {
                String path = Uri.parse(request.getUrl()).getPath();
                JSONObject body = request.getEntity() == null ? new JSONObject() : new JSONObject(Servers.read(request.getEntity().getContent()));
                JSONObject answer;
                if (path.endsWith("/signIn")) {
                    answer = signIn(body);
                } else if (path.endsWith("/sendCode")) {
                    answer = sendCode(body);
                } else if (path.endsWith("/verifyCode")) {
                    answer = verifyCode(body);
                } else if (path.endsWith("/setCell")) {
                    answer = setCell(body);
                } else if (path.endsWith("/changeCellByIdCard")) {
                    answer = changeCellByIdCard(body);
                } else {
                    return PayServer.notFound(path);
                }
                answer.put("seq", body.optInt("seq"))
                        .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                return PayServer.respond(answer);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private static JSONObject signIn(JSONObject body) throws JSONException, IOException {
        JSONObject account = find("cell", body.optString("cell"));
        if (account == null) {
            return error(41005, "No account uses this number");
        }
        return ok().put("uid", account.getString("uid")).put("ticket", account.getString("ticket"))
                .put("cell", account.getString("cell"));
    }

    private static JSONObject sendCode(JSONObject body) throws JSONException, IOException {
        String cell = body.optString("cell");
        if (cell.length() < 8) {
            return error(41001, "Enter a valid phone number");
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        String session = UUID.randomUUID().toString();
        CODES.put(cell, new String[]{code, session});
        RECEIVED.put(cell, code);
        boolean voice = false;
        JSONArray codes = data().getJSONArray("voice_calling_codes");
        for (int i = 0; i < codes.length(); i++) {
            voice |= cell.startsWith(codes.getString(i));
        }
        return ok().put("session_id", session).put("voice_support", voice);
    }

    private static JSONObject verifyCode(JSONObject body) throws JSONException {
        String cell = body.optString("cell");
        if (!codeMatches(cell, body.optString("code"), null)) {
            return error(41002, "The code is wrong");
        }
        CODES.remove(cell);
        CHECKED.put(cell, SystemClock.elapsedRealtime());
        return ok().put("access_token", UUID.randomUUID().toString());
    }

    private static JSONObject setCell(JSONObject body) throws JSONException, IOException {
        JSONObject account = find("ticket", body.optString("ticket"));
        if (account == null) {
            return error(101, "Please sign in again");
        }
        String cell = account.getString("cell");
        Long checked = CHECKED.get(cell);
        if (!cell.equals(body.optString("cell")) || checked == null
                || SystemClock.elapsedRealtime() - checked > CHECK_KEEPS_MS) {
            return error(41000, "Check your current number again");
        }
        String newCell = body.optString("new_cell");
        if (!codeMatches(newCell, body.optString("new_code"), null)) {
            return error(41002, "The code is wrong");
        }
        if (account.optBoolean("real_name_required")) {
            return error(41003, "Confirm your identity first");
        }
        JSONObject holder = find("cell", newCell);
        if (holder != null && body.optBoolean("check_changeable")) {
            return error(41017, "The number is in use").put("text",
                    "This number belongs to another account. Move it to yours?");
        }
        if (holder != null) {
            holder.put("cell", "");
        }
        account.put("cell", newCell);
        CODES.remove(newCell);
        CHECKED.remove(cell);
        return ok();
    }

    private static JSONObject changeCellByIdCard(JSONObject body) throws JSONException, IOException {
        JSONObject account = find("id_num", body.optString("id_num"));
        if (account == null) {
            return error(41004, "The ID number matches no account");
        }
        String newCell = body.optString("new_cell");
        if (!codeMatches(newCell, body.optString("new_code"), body.optString("session_id"))) {
            return error(41002, "The code is wrong");
        }
        JSONObject holder = find("cell", newCell);
        if (holder != null && holder != account) {
            return error(41006, "This number belongs to another account");
        }
        account.put("cell", newCell);
        CODES.remove(newCell);
        return ok();
    }

    private static boolean codeMatches(String cell, String code, String session) {
        String[] sent = CODES.get(cell);
        return sent != null && sent[0].equals(code) && (session == null || sent[1].equals(session));
    }

    private static JSONObject find(String key, String value) throws IOException {
        try {
            JSONArray accounts = data().getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                if (!value.isEmpty() && value.equals(account.optString(key))) {
                    return account;
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject data() throws IOException {
        if (data == null) {
            try {
                data = new JSONObject(Servers.readData("servers/login.json"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        return data;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("errno", 0).put("error", "");
    }

    private static JSONObject error(int errno, String error) throws JSONException {
        return new JSONObject().put("errno", errno).put("error", error);
    }
}
