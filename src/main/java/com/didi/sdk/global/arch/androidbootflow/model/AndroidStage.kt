/*
 * Three boot stages the Android adapter can run; each stage returns its enum name from getName and
 * a short Chinese label from getDesc.
 */
package com.didi.sdk.global.arch.androidbootflow.model

import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

enum class AndroidStage : IBootStage {

    /**
     * 引导运行阶段
     */
    BOOT {
        override fun getName() = name

        override fun getDesc() = "启动"
    },

    /**
     * 预加载运行阶段
     */
    PRELOAD {
        override fun getName() = name

        override fun getDesc() = "预加载"
    },

    /**
     * 首页运行阶段
     */
    ONSCREEN {
        override fun getName() = name

        override fun getDesc() = "首页"
    }

}
