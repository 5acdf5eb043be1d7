package com.didiglobal.sa.biz.component.sapanel.interfaces

/** A home panel card that hands its log data to the panel's tracking. */
interface ICardLogData {
    fun getLogdata(): HashMap<String, Any?>
}
