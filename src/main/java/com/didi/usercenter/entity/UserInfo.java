/*
 * Holds the user profile that Gson reads from JSON by the annotated names; the phone is set
 * through the constructor or withPhone. The getters return the fields as read, so a field missing
 * from the JSON stays null, or 0 for the int ones.
 */
package com.didi.usercenter.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile.
 */
public class UserInfo {
    private String phone;
    @SerializedName("score")
    private String score;
    @SerializedName("badgeName")
    private String badgeName;
    @SerializedName("badgeIcon")
    private String badgeIcon;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("head_url")
    private String head_url;
    @SerializedName("badgeType")
    private int badgeType;
    @SerializedName("validAvatar")
    private int validAvatar;

    public UserInfo(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /** The same profile, for the given phone. */
    public UserInfo withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getScore() {
        return score;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public String getBadgeIcon() {
        return badgeIcon;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public int getValidAvatar() {
        return validAvatar;
    }
}
