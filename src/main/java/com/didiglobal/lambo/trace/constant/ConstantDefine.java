/*
 * Final class holding only static string constants used as event ids, attribute keys and values.
 * Each group is marked by its name prefix: event ids, sub-event and log keys, span keys, network
 * keys, business keys, business names and one publishing key. Changing a value changes the string
 * emitted wherever that constant is used.
 */
package com.didiglobal.lambo.trace.constant;

public final class ConstantDefine {

    /**
     * Three event ids, one each for trace, network and error-scene events.
     */
    public static final String LAMBO_TRACE_EVENT_ID = "ibt_lambo_trace_bt";
    public static final String LAMBO_NETWORK_EVENT_ID = "ibt_lambo_network_bt";
    public static final String LAMBO_ERROR_EVENT_ID = "ibt_lambo_error_scene_bt";

    /**
     * Keys for the sub-event id and the log level and type.
     */
    public static final String SUB_EVENT_ID = "sei";
    public static final String LOG_LEVEL_ATTR = "lm_lv";
    public static final String LOG_TYPE_ATTR = "lm_ty";

    /**
     * Span keys: id, name, duration, description, parent id, tag, start and end times, trace id
     * and name, and the error-scene code, description, extra data and tag.
     */
    public static final String SPAN_ID_ATTR = "sid";
    public static final String TRACE_NAME = "tn";
    public static final String SPAN_INFO_ATTR = "lm_tinfo";
    public static final String SPAN_FB_STATE_ATTR = "sfb";
    public static final String SPAN_NAME_ATTR = "sna";
    public static final String SPAN_DURATION_ATTR = "sdur";
    public static final String SPAN_DESC_ATTR = "sdesc";
    public static final String SPAN_PARENT_ID_ATTR = "spid";
    public static final String SPAN_TAG_ATTR = "lm_tag";
    public static final String SPAN_START_TIME_STAMP_ATTR = "sst";
    public static final String SPAN_END_TIME_STAMP_ATTR = "set";
    public static final String SPAN_TRACE_ID_ATTR = "stid";
    public static final String SPAN_TRACE_NAME_ATTR = "stnm";
    public static final String SPAN_ERROR_SCENE_ATTR = "lm_errsc_info";
    public static final String SPAN_ERROR_SCENE_CODE = "errcd";
    public static final String SPAN_ERROR_SCENE_DESC = "errsc";
    public static final String SPAN_ERROR_SCENE_EXT = "errext";
    public static final String SPAN_ERROR_SCENE_TAG = "errtag";

    /**
     * Network keys: type, error code, URL path, server trace id, message, HTTP code, plus one key
     * for grouped network info and one for extra attributes.
     */
    public static final String NET_TYPE_ATTR = "type";
    public static final String NET_ERROR_CODE_ATTR = "errno";
    public static final String NET_ERROR_URL_PATH_ATTR = "path";
    public static final String NET_ERROR_SERVER_TRACE_ATTR = "trace_id";
    public static final String NET_ERROR_MSG_ATTR = "errmsg";
    public static final String NET_ERROR_HTTP_CODE_ATTR = "http_code";
    public static final String NET_ERROR_INFO_ATTR = "lm_net";
    public static final String NET_EXTRA_ATTR = "net_attrs";

    /**
     * Business keys: user and order ids, camera and album permissions, required level, and one key
     * for grouped business info.
     */
    public static final String BUSINESS_USER_ID_ATTR = "uid";
    public static final String BUSINESS_IS_SERIAL_ATTR = "isSer";
    public static final String BUSINESS_TRAVEL_ID_ATTR = "travelId";
    public static final String BUSINESS_ORDER_ID_ATTR = "orderId";
    public static final String BUSINESS_LOW_ORDER_ID_ATTR = "lorderId";
    public static final String BUSINESS_INFO_ATTR = "lm_att";
    public static final String BUSINESS_CAMERA_PERMISSION_ATTR = "camP";
    public static final String BUSINESS_ALBUM_PERMISSION_ATTR = "albP";
    public static final String BUSINESS_REQUIRE_LEVEL_ATTR = "reqLevel";

    /**
     * Plain values naming three businesses, not attribute keys.
     */
    public static final String BUSINESS_WALLET = "wallet";
    public static final String BUSINESS_FACE = "human_face";
    public static final String BUSINESS_MAP = "map";

    /**
     * One publishing key that stands apart from the attribute groups above.
     */
    public static final String OMEGA_BUSINESS_PUB_KEY = "pub_trace";

}
