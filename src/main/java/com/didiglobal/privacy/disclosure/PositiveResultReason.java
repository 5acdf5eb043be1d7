package com.didiglobal.privacy.disclosure;

/** Why a disclosure passed: the user agreed now, or had agreed before. */
public enum PositiveResultReason {
    AGREED,
    AGREED_BEFORE
}
