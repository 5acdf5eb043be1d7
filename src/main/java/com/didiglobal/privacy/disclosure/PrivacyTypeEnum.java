package com.didiglobal.privacy.disclosure;

/** What a disclosure is about, and where the user's answer is kept. */
public enum PrivacyTypeEnum {
    CAMERA("camera"),
    ALBUM("album");

    public final String key;

    PrivacyTypeEnum(String key) {
        this.key = key;
    }
}
