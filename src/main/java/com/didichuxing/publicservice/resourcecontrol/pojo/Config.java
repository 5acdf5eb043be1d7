/*
 * Plain holder for an ad id and two carousel settings, for the waiting and travelling stages.
 */
package com.didichuxing.publicservice.resourcecontrol.pojo;

public class Config {
    //广告id
    public int adid;
    //广告配置项指等待和获取后轮播
    public ViewPagerWaitingConfig waitingConfig;
    public ViewPagerTravellingConfig travellingConfig;

    /**
     * Non-static inner classes, so creating one needs an enclosing Config instance.
     */
    public class ViewPagerWaitingConfig{
        public String configKey;
        public String configDesc;
        public int configValue;
    }
    public class ViewPagerTravellingConfig{
        public String configKey;
        public String configDesc;
        public int configValue;
    }
}
