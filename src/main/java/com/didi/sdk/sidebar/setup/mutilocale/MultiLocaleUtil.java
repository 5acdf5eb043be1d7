package com.didi.sdk.sidebar.setup.mutilocale;

import java.util.Locale;

/** The language that the user chose for the app in the settings: the app's current locale. */
public final class MultiLocaleUtil {

    private MultiLocaleUtil() {
    }

    public static LanguageModel getLanguageModel() {
        return new LanguageModel(Locale.getDefault());
    }

    /** A language of the app. */
    public static class LanguageModel {
        private final Locale locale;

        public LanguageModel(Locale locale) {
            this.locale = locale;
        }

        /** The locale's code, such as "pt_BR". */
        public String getLocale() {
            return locale.toString();
        }
    }
}
