/*
 * Each method sends one tracking event through OmegaSDKAdapter. Most go through track, which
 * always adds a source and at most one more value, so callers never put a null into the sent map.
 */
package com.didi.sdk.sidebar;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/** The profile pages' tracking events. */
public final class ProfileOmegaProvider {

    private ProfileOmegaProvider() {
    }

    public static void omegaBadgeIconShow(int badgeType, String callScene) {
        track("ibt_gp_profile_badge_icon_sw", "badge_status", badgeType, callScene);
    }

    public static void omegaBadgeIconClick(int badgeType, String callScene) {
        track("ibt_gp_profile_badge_icon_ck", "badge_status", badgeType, callScene);
    }

    public static void omegaProfileStarClick(String score, String callScene) {
        track("ibt_gp_profile_star_ck", "score", score, callScene);
    }

    /**
     * No extra key, so only source is sent.
     */
    public static void omegaGetBadgeClick(String source) {
        track("ibt_gp_badge_get_ck", null, null, source);
    }

    /**
     * Builds its own map because it sends two values besides source.
     */
    public static void omegaBadgePageShow(int nameState, int avatarState, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", nameState);
        params.put("style", avatarState);
        params.put("source", source == null ? "" : source);
        OmegaSDKAdapter.trackEvent("ibt_gp_badge_page_sw", params);
    }

    public static void omegaCpfNameNotMatch(String source) {
        track("ibt_gp_cpf_name_not_match_sw", null, null, source);
    }

    public static void omegaCpfPageShow(String fromPage, String source) {
        track("ibt_gp_cpf_page_sw", "from", fromPage, source);
    }

    /**
     * A null key leaves only source; a null value or source is sent as an empty string.
     * omegaBadgeIconShow(2, null) sends badge_status 2 and source "".
     */
    private static void track(String event, String key, Object value, String source) {
        Map<String, Object> params = new HashMap<>();
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
        params.put("source", source == null ? "" : source);
        OmegaSDKAdapter.trackEvent(event, params);
    }
}
