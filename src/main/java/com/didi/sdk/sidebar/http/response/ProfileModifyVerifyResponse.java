package com.didi.sdk.sidebar.http.response;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a profile change; a new avatar comes back in its verified info. */
public class ProfileModifyVerifyResponse {
    @SerializedName("errno")
    public int errno = -1;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("avatarVerifiedInfo")
    public AvatarVerifiedInfo avatarVerifiedInfo;

    public static class AvatarVerifiedInfo {
        @SerializedName("avatarUrl")
        public String avatarUrl;

        @SerializedName("avatarVerifiedState")
        public int avatarVerifiedState;
    }
}
