package com.didichuxing.foundation.rpc.server;

import android.net.Uri;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Replacement for the passenger profile server ({@code POST .../profile/...}, body
 * {@code {token, params}}): the user's name, avatar, CPF and badge, seeded from
 * {@code servers/profile.json}, whose CPF registry stands for the national one.
 * <ul>
 * <li>{@code badge/info}: the badge page's data.</li>
 * <li>{@code name/verify_cpf}: checks the CPF's check digits, finds it in the registry and matches
 * the first name to the registered name; on a match the name is verified and, with a verified
 * avatar, the badge is applied for (type 3).</li>
 * <li>{@code update}: keeps a first name unverified ({@code useAnyway}) or takes a new avatar.</li>
 * <li>{@code user/info}: the user center's profile.</li>
 * </ul>
 * Verification states: name 2 = verified, 1 = kept unverified; avatar 4 = verified.
 */
public final class ProfileServer implements Server {
    private static JsonObject seed;
    private static JsonObject user;

    static {
        reset();
    }

    /** Back to the state of the data file. */
    public static synchronized void reset() {
        try {
            seed = JsonParser.parseString(Servers.readData("servers/profile.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        user = seed.getAsJsonObject("user").deepCopy();
    }

    /** The user's profile as the server holds it. */
    public static synchronized JsonObject getUser() {
        return user.deepCopy();
    }

    @Override
    public HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        String path = Uri.parse(request.getUrl()).getPath();
        path = path.substring(path.indexOf("/profile/") + "/profile/".length());
        JsonObject body = request.getEntity() == null ? new JsonObject()
                : JsonParser.parseReader(new InputStreamReader(request.getEntity().getContent(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
        JsonObject answer;
        synchronized (ProfileServer.class) {
            if (!body.has("token") || body.get("token").isJsonNull()) {
                answer = new JsonObject();
                answer.addProperty("errno", 101);
                answer.addProperty("errmsg", "not signed in");
            } else {
                answer = answer(path, params);
            }
        }
        return new HttpRpcResponse.Builder().setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, answer.toString())).build();
    }

    private static JsonObject answer(String path, JsonObject params) throws IOException {
        JsonObject badge = seed.getAsJsonObject("badge");
        switch (path) {
            case "badge/info": {
                boolean applied = user.get("badgeType").getAsInt() == 3;
                JsonObject a = ok();
                a.add("avatar", user.get("avatar"));
                a.add("firstName", user.get("firstName"));
                a.add("badgeUrl", badge.get("url"));
                a.add("badgeTitle", badge.get(applied ? "appliedTitle" : "title"));
                a.add("badgeDes", badge.get(applied ? "appliedDesc" : "desc"));
                a.add("firstnameVerifiedState", user.get("firstnameVerifiedState"));
                a.add("avatarVerifiedState", user.get("avatarVerifiedState"));
                a.addProperty("badgeType", user.get("badgeType").getAsString());
                a.add("jumpRouter", seed.get("jumpRouter"));
                return a;
            }
            case "name/verify_cpf":
                return verify(params);
            case "update": {
                JsonObject a = ok();
                String name = string(params, "firstName");
                if (name != null && !name.isEmpty()) {
                    user.addProperty("firstName", name);
                    user.addProperty("firstnameVerifiedState", params.has("useAnyway") && params.get("useAnyway").getAsBoolean() ? 1 : 0);
                }
                String avatar = string(params, "avatar");
                if (avatar != null && !avatar.isEmpty()) {
                    user.addProperty("avatar", avatar);
                    user.addProperty("avatarVerifiedState", 4);
                    JsonObject info = new JsonObject();
                    info.addProperty("avatarUrl", avatar);
                    info.addProperty("avatarVerifiedState", 4);
                    a.add("avatarVerifiedInfo", info);
                }
                return a;
            }
            case "user/info": {
                JsonObject a = ok();
                a.add("score", user.get("score"));
                a.add("avatar", user.get("avatar"));
                a.add("badgeType", user.get("badgeType"));
                a.addProperty("validAvatar", user.get("avatarVerifiedState").getAsInt() == 4 ? 1 : 0);
                if (user.get("badgeType").getAsInt() == 3) {
                    a.add("badgeName", badge.get("name"));
                    a.add("badgeIcon", badge.get("url"));
                }
                return a;
            }
            default:
                throw new IOException("no such call: " + path);
        }
    }

    private static JsonObject verify(JsonObject params) {
        JsonObject messages = seed.getAsJsonObject("messages");
        String name = string(params, "first_name");
        String cpf = params.has("cpf_id") ? string(params, "cpf_id") : string(user, "cpfId");
        JsonObject msg = new JsonObject();
        JsonObject a = ok();
        a.add("verifyMsg", msg);
        if (cpf == null || !validCpf(cpf)) {
            a.addProperty("verifiedCode", 1);
            msg.add("cpfMsg", messages.get("cpfInvalid"));
            return a;
        }
        JsonElement registered = seed.getAsJsonObject("registry").get(digits(cpf));
        if (registered == null) {
            a.addProperty("verifiedCode", 3);
            msg.add("toast", messages.get("cpfUnknown"));
            return a;
        }
        String first = registered.getAsString().trim().split("\\s+")[0];
        if (name == null || !first.toLowerCase(Locale.ROOT).equals(name.trim().toLowerCase(Locale.ROOT))) {
            a.addProperty("verifiedCode", 2);
            msg.add("nameMsg", messages.get("nameMismatch"));
            msg.add("sheet", seed.get("mismatchSheet"));
            return a;
        }
        user.addProperty("firstName", name.trim());
        user.addProperty("cpfId", cpf);
        user.addProperty("firstnameVerifiedState", 2);
        if (user.get("avatarVerifiedState").getAsInt() == 4) {
            user.addProperty("badgeType", 3);
        }
        a.addProperty("verifiedCode", 0);
        a.add("successRouter", seed.get("successRouter"));
        return a;
    }

    /** Eleven digits whose two check digits fit (mod 11); not all the same digit. */
    static boolean validCpf(String cpf) {
        String d = digits(cpf);
        if (d.length() != 11 || d.chars().distinct().count() == 1) {
            return false;
        }
        for (int check = 9; check <= 10; check++) {
            int sum = 0;
            for (int i = 0; i < check; i++) {
                sum += (d.charAt(i) - '0') * (check + 1 - i);
            }
            int digit = (sum * 10) % 11 % 10;
            if (digit != d.charAt(check) - '0') {
                return false;
            }
        }
        return true;
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject ok() {
        JsonObject a = new JsonObject();
        a.addProperty("errno", 0);
        return a;
    }
}
