package com.didi.global.fintech.cashier.user.theme;

/** The cashier's look: the global app's or the 99 app's (the theme type that its pages read). */
public enum ThemeType {
    THEME_GLOBAL(0),
    THEME_99(1);

    private final int type;

    ThemeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
