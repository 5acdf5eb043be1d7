package com.didi.sdk.monitor;

/**
 * {@link TrackerConstants} 埋点标示管理类
 */
public class TrackerConstants {

    /**
     * This is a prefix string, not a full event key.
     */
    public static final String OMEGA_TECH_EVENT_PEFIX = "tech_pax_event_";         //技术事件埋点前缀

    /**
     * The string values, not the constant names, identify events, so changing a value changes what
     * is reported.
     */
    public static class Event {

        //ECA 乘客端 解析数据过程  1、解析失败、2、根据后台返回字段value进行比较（时间戳、认证ID、fence、订单类型 category_id）
        public static final String KEY_ESTIMATE_ERROR = "estimate_error";

        //新下单流程过程异常监控 1、err_no, 2、orderStatus
        public static final String KEY_NEW_ORDER_ERROR = "new_order_error";

        // VCA埋点： 上报引导图加载失败次数，根据类型：new_order_error：新下单界面角标加载失败
        public static final String KEY_SIDE_BAR_LOAD = "side_bar_load";

        // VCA 埋点：HummerCore。pin加载失败，上报参数：1、pin_id；2、version；3、reason；4、desc
        public static final String KEY_PIN_SHOW = "pin_show";
        //VCA 乘客端，选择起终点界面 请求暂无可用计价规则上报
        public static final String KEY_UNABLE_CITY = "unable_city";

    }
}
