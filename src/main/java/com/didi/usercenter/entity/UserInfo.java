package com.didi.usercenter.entity;

/**
 * The signed-in user's profile.
 */
public class UserInfo {
    private final String phone;

    public UserInfo(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
