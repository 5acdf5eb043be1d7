package com.didi.sdk.sidebar.http.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** The server's check of a first name against a CPF: code 0 passes; otherwise its messages. */
public class NameVerifyWithCpfResponse {
    @SerializedName("verifiedCode")
    private int verifiedCode;
    @SerializedName("verifyMsg")
    private CpfMsgInfo verifyMsg;
    @SerializedName("successRouter")
    private String successRouter;

    public int getVerifiedCode() {
        return verifiedCode;
    }

    public CpfMsgInfo getVerifyMsg() {
        return verifyMsg;
    }

    public String getSuccessRouter() {
        return successRouter;
    }

    /** What the page shows: a CPF field error, a name field error, a toast, a drawer (its data). */
    public static class CpfMsgInfo {
        @SerializedName("cpfMsg")
        public String cpfMsg;
        @SerializedName("nameMsg")
        public String nameMsg;
        @SerializedName("toast")
        public String toast;
        @SerializedName("sheet")
        public JsonObject sheet;
    }
}
