/*
 * Callback that receives the list of login method names.
 */
package com.didi.unifylogin.third

/**
 * 回调当前登录方式
 */
interface LoginTypeListListener {
    fun onResult(loginMethodList: MutableList<String>)
}
