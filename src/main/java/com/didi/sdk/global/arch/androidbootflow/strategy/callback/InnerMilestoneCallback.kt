/*
 * Logs the name of each boot module, layer or stage at debug level through MBootLogger as the
 * engine reports it finished. The memo and the enclosing layer and stage arguments are not read.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.callback

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.callback.IMilestoneCallback
import com.didi.sdk.global.arch.bootflowengine.engine.utils.MBootLogger
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

class InnerMilestoneCallback : IMilestoneCallback {

    override fun onModuleFinished(
        module: IBootModule,
        layer: IBootLayer,
        stage: IBootStage,
        memo: BootMemo?
    ) {
        // Only the module's own name is logged, so two modules with the same name give identical
        // lines.
        MBootLogger.d("Milestone onModuleFinished: ${module.getName()}")
    }

    override fun onLayerFinished(layer: IBootLayer, stage: IBootStage, memo: BootMemo?) {
        MBootLogger.d("Milestone onLayerFinished: ${layer.getName()}")
    }

    override fun onStageFinished(stage: IBootStage, memo: BootMemo?) {
        MBootLogger.d("Milestone onStageFinished: ${stage.getName()}")
    }

}
