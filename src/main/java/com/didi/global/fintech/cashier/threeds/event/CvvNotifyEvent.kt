/*
 * Carries an optional CVV value as a serializable event payload.
 */
package com.didi.global.fintech.cashier.threeds.event

import java.io.Serializable

data class CvvNotifyEvent(
    val cvv: String?
) : Serializable
