package com.didi.sdk.map.language;

import java.util.Locale;

/** The language the app shows, as a language tag such as "pt-BR". */
public final class LocaleCodeHolder {
    private static final LocaleCodeHolder INSTANCE = new LocaleCodeHolder();

    private LocaleCodeHolder() {
    }

    public static LocaleCodeHolder getInstance() {
        return INSTANCE;
    }

    public String getCurrentLang() {
        return Locale.getDefault().toLanguageTag();
    }
}
