/*
 * Loads the network-monitor rules, either from a given string or from a remote toggle, then
 * records whether the app is debuggable.
 */
package com.didiglobal.teemo

import android.app.Application

import com.didiglobal.teemo.intercepter.NetWorkChecker
import com.didiglobal.teemo.util.TeemoDebugger

class Teemo {
    companion object {
        /**
         * 使用传入的配置字符串初始化监控接口
         */
        @JvmStatic
        fun init(application: Application, config: String?) {
            NetWorkChecker.initFromString(config)
            TeemoDebugger.setIsDebuggable(application.applicationInfo)
        }

        /**
         * 从 Apollo 拉取配置，进行监控拦截
         */
        @JvmStatic
        fun init(application: Application) {
            // Rules load only if the toggle exists and allows this client.
            NetWorkChecker.initFromApollo()
            TeemoDebugger.setIsDebuggable(application.applicationInfo)
        }
    }
}
