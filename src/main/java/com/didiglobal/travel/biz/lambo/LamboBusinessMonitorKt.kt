/*
 * Holds trace name constants; each trace call in LamboBusinessMonitor uses RIDER_MAIN_LB_TRACE.
 */
@file:JvmName("LamboBusinessMonitorKt")

package com.didiglobal.travel.biz.lambo

private const val TAG = "LamboBusinessMonitor"

const val RIDER_MAIN_LB_TRACE = "rider_main_lb_trace"

const val SEND_ORDER_PROCESS = "send_order_process"
