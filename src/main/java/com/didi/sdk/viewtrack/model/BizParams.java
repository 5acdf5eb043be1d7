/*
 * Gson-mapped tracking configuration in two blocks. omega_action names the event id and action
 * number for show, effective show, click and close events. sync_callback lists the URLs to request
 * when an effective show, a click or a close happens.
 */
package com.didi.sdk.viewtrack.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BizParams implements Serializable {

    @SerializedName("omega_action")
    public OmegaAction omegaAction;

    @SerializedName("sync_callback")
    public SyncCallback syncCallback;

    public static class OmegaAction implements Serializable {
        //有效展现
        @SerializedName("sw_omega")
        public OmegaModule swOmega;
        //有效展现曝光
        @SerializedName("effective_sw_omega")
        public OmegaModule effectiveSwOmega;
        //点击
        @SerializedName("ck_omega")
        public OmegaModule ckOmega;
        //关闭
        @SerializedName("cl_omega")
        public OmegaModule clOmega;
    }

    public static class SyncCallback implements Serializable {
        //有效展现回调
        @SerializedName("effective_sw_callback")
        public List<RealtimeTrack> effectiveSwCallback;

        //点击回调
        @SerializedName("ck_callback")
        public List<RealtimeTrack> ckCallback;
        //关闭回调
        @SerializedName("cl_callback")
        public List<RealtimeTrack> clCallback;
    }

    public static class OmegaModule implements Serializable {

        /**
         * Zero is read by GlobalAutoTrackUtil.track as "not configured" and stops show tracking.
         */
        @SerializedName("event_action")
        public int eventAction;
        @SerializedName("event_id")
        public String eventId;
    }

    /**
     * RealtimeTrack.track sends only entries whose method is exactly "GET", and skips any entry
     * with an empty url.
     */
    public static class RealtimeTrack implements Serializable {
        public String url;
        public String method;
    }

}
