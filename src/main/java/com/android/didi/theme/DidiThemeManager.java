package com.android.didi.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/** The app's theme: resolves the resources that the current theme sets for an attribute. */
public final class DidiThemeManager {
    private static final DidiThemeManager INSTANCE = new DidiThemeManager();

    private DidiThemeManager() {
    }

    public static DidiThemeManager getIns() {
        return INSTANCE;
    }

    public ResPicker getResPicker(Context context) {
        return new ResPicker(context);
    }

    /** Picks resources through a context's theme. */
    public static final class ResPicker {
        private final Context context;

        ResPicker(Context context) {
            this.context = context;
        }

        /** The resource id that the theme sets for the attribute; 0 when it sets none. */
        public int getResIdByTheme(int attr) {
            TypedValue value = new TypedValue();
            if (!context.getTheme().resolveAttribute(attr, value, true)) {
                return 0;
            }
            return value.resourceId;
        }

        public Drawable getDrawable(int attr) {
            int id = getResIdByTheme(attr);
            return id == 0 ? null : ContextCompat.getDrawable(context, id);
        }
    }
}
