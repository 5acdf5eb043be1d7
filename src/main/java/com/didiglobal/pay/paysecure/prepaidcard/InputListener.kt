package com.didiglobal.pay.paysecure.prepaidcard

/** Told how the PIN being typed changes: emptied, changed, or complete (with the PIN). */
interface InputListener {
    fun onInputEmpty()

    fun onInputChange()

    fun onInputDone(text: String?)
}
