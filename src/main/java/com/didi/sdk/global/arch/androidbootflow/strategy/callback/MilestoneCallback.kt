/*
 * Writes an INFO line through SystemUtils.log, under the tag MilestoneCallback, each time the
 * engine reports that a module, layer or stage has finished. Each line carries only that item's
 * name. Unlike InnerMilestoneCallback, it goes through SystemUtils rather than MBootLogger. It
 * keeps no state, so one instance can serve any number of calls.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.callback

import android.util.Log
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.callback.IMilestoneCallback
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

class MilestoneCallback : IMilestoneCallback {

    private val tag: String = "MilestoneCallback"

    override fun onModuleFinished(
        module: IBootModule,
        layer: IBootLayer,
        stage: IBootStage,
        memo: BootMemo?
    ) {
        // No throwable is passed, and the memo, layer and stage are ignored, so the line tells
        // which module finished but not where it sits in the flow.
        SystemUtils.log(
            Log.INFO,
            tag,
            "onModuleFinished: ${module.getName()}",
            null,
            "com.didi.sdk.global.arch.androidbootflow.strategy.callback.MilestoneCallback",
            16,
        )
    }

    override fun onLayerFinished(layer: IBootLayer, stage: IBootStage, memo: BootMemo?) {
        SystemUtils.log(
            Log.INFO,
            tag,
            "onLayerFinished: ${layer.getName()}",
            null,
            "com.didi.sdk.global.arch.androidbootflow.strategy.callback.MilestoneCallback",
            25,
        )
    }

    override fun onStageFinished(stage: IBootStage, memo: BootMemo?) {
        SystemUtils.log(
            Log.INFO,
            tag,
            "onStageFinished: ${stage.getName()}",
            null,
            "com.didi.sdk.global.arch.androidbootflow.strategy.callback.MilestoneCallback",
            30,
        )
    }
}
