/*
 * One shared instance decides per type. A stored true under the type's key answers AGREED_BEFORE
 * at once, with no dialog. Otherwise the dialog shows, and on agreement it calls setAgreed to
 * store that flag in a private preferences file.
 */
package com.didiglobal.privacy.disclosure;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Shows each disclosure until the user agrees to it once; the agreement is kept on the device. */
public final class PrivacyDisclosureManager {
    private static final PrivacyDisclosureManager INSTANCE = new PrivacyDisclosureManager();
    private static final String PREFS = "privacy_disclosure";

    private PrivacyDisclosureManager() {
    }

    public static PrivacyDisclosureManager getInstance() {
        return INSTANCE;
    }

    public void openPrivacyDisclosureDialog(Activity activity, PrivacyTypeEnum type, PrivacyDisclosureBaseDialog.Callback callback) {
        // A null or finishing activity gets neither a dialog nor a callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (prefs(activity).getBoolean(type.key, false)) {
            callback.onPositiveResult(PositiveResultReason.AGREED_BEFORE);
            return;
        }
        new PrivacyDisclosureBaseDialog(activity, type, callback).show();
    }

    void setAgreed(Context context, PrivacyTypeEnum type) {
        // apply() writes to disk in the background but updates the in-memory value at once, so the
        // next check already sees it.
        prefs(context).edit().putBoolean(type.key, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
