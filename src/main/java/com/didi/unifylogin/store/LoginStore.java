/*
 * Keeps the signed-in session in memory and mirrors it to the private preferences file
 * "login_store". The singleton loads token, phone and uid from that file once, on its first
 * getInstance call, so setContext should run before that; otherwise the app-wide context is used,
 * and with no context at all the store starts empty and writes are dropped. Being signed in means
 * only that the token is not empty.
 */
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The signed-in user: token, phone and uid, kept in the app's preferences. */
public class LoginStore {
    private static final String PREFS = "login_store";
    private static Context context;
    private static LoginStore instance;

    private String token;
    private String phone;
    private String uid;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized LoginStore getInstance() {
        if (instance == null) {
            instance = new LoginStore();
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                instance.token = prefs.getString("token", null);
                instance.phone = prefs.getString("phone", null);
                instance.uid = prefs.getString("uid", null);
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        // Falls back to the application's global context when setContext was never called; a null
        // result here means nothing is read or written.
        Context ctx = context != null ? context : com.didi.sdk.app.DIDIApplication.getAppContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLoginNow() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    /** Keeps the session that a sign-in hands back. */
    public void setAndSaveToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
        save("token", token);
        save("uid", uid);
    }

    public void setAndSavePhone(String phone) {
        this.phone = phone;
        save("phone", phone);
    }

    /**
     * Writes a long under any key into the same file, using the caller's context; it leaves the
     * in-memory token, phone and uid untouched.
     */
    public void putAndSave(Context ctx, String key, long value) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** Forgets the session. */
    public void loginOutClean() {
        token = null;
        uid = null;
        phone = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove("token").remove("uid").remove("phone").apply();
        }
    }

    private void save(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
