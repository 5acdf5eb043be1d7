package com.didi.map.global.component.mapviewholder;

import android.content.Context;

import com.didi.common.map.MapVendor;

/**
 * 华为相关判断
 */
public interface IHmsDetermine {

    /**
     * 获取地图提供商
     */
    MapVendor getMapVendor(Context context);

}
