package com.didi.payment.balance

/** What the balance pages' action bar asks of its page. */
interface ActionBarListener {
    fun finishActivity()
}
