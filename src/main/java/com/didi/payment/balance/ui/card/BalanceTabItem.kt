/*
 * Lists the balance page's tabs, each identified by a `TAG` string.
 */
package com.didi.payment.balance.ui.card

enum class BalanceTabItem(val TAG: String) {
    HISTORY("history"),
    CASHBACK("cashback");
}
