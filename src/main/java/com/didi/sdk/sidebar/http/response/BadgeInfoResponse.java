/*
 * The badge page's data, read by Gson from the /profile/badge/info answer into private fields with
 * one getter each. Fields missing from the JSON stay null, or 0 for the two verification states.
 */
package com.didi.sdk.sidebar.http.response;

import com.google.gson.annotations.SerializedName;

/** The badge page's data: the user's avatar and name, their verification states and the badge. */
public class BadgeInfoResponse {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("badgeUrl")
    private String badgeUrl;
    @SerializedName("badgeDes")
    private String badgeDes;
    @SerializedName("badgeTitle")
    private String badgeTitle;
    /**
     * The int states keep 0 when the JSON omits them, so a missing state cannot be told from a
     * state of 0.
     */
    @SerializedName("firstnameVerifiedState")
    private int firstnameVerifiedState;
    @SerializedName("avatarVerifiedState")
    private int avatarVerifiedState;
    @SerializedName("badgeType")
    private String badgeType;
    @SerializedName("jumpRouter")
    private String jumpRouter;

    public String getAvatar() {
        return avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getBadgeDes() {
        return badgeDes;
    }

    public String getBadgeTitle() {
        return badgeTitle;
    }

    public int getFirstnameVerifiedState() {
        return firstnameVerifiedState;
    }

    public int getAvatarVerifiedState() {
        return avatarVerifiedState;
    }

    public String getBadgeType() {
        return badgeType;
    }

    public String getJumpRouter() {
        return jumpRouter;
    }
}
