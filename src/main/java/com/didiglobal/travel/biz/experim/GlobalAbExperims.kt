@file:JvmName("GlobalAbExperims")

package com.didiglobal.travel.biz.experim

import com.didi.component.business.util.GlobalApolloUtil

//地址提示实验
fun checkSugAddrPax(): Boolean = GlobalApolloUtil.getStatus("map_sug_address_android_pax")
