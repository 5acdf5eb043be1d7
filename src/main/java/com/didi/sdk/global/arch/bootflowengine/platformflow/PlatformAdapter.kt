/*
 * A subclass supplies the layers through generateFlowModel and starts a stage with performStage;
 * the layers are built on the first call and reused for every later stage. Interceptors, callbacks
 * and the initializer sit in shared fields and must be added before a stage runs to take part in
 * it. A stage walks every layer in model order and every module of a layer in priority order. At
 * each level it asks the interceptors first, then runs the work, then fires the after hooks and
 * the milestone callbacks, from the module level outward.
 */
package com.didi.sdk.global.arch.bootflowengine.platformflow

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.IModuleInitializer
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.callback.IMilestoneCallback
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.ILayerInterceptor
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.IModuleInterceptor
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.IStageInterceptor
import com.didi.sdk.global.arch.bootflowengine.engine.utils.MBootLogger
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

/**
 * The platform's side of the boot flow: it builds the flow model once, and runs a stage over it,
 * layer by layer and module by module, through the registered interceptors, the module
 * initializer and the milestone callbacks.
 */
abstract class PlatformAdapter {

    private val stageInterceptors = ArrayList<IStageInterceptor>()
    private val layerInterceptors = ArrayList<ILayerInterceptor>()
    private val moduleInterceptors = ArrayList<IModuleInterceptor>()
    private val milestoneCallbacks = ArrayList<IMilestoneCallback>()
    /**
     * While null, each module runs through its own onStage.
     */
    private var moduleInitializer: IModuleInitializer? = null
    private var flowModel: List<IBootLayer>? = null

    abstract fun generateFlowModel(): List<IBootLayer>

    fun addStageInterceptor(interceptor: IStageInterceptor) {
        stageInterceptors.add(interceptor)
    }

    fun addLayerInterceptor(interceptor: ILayerInterceptor) {
        layerInterceptors.add(interceptor)
    }

    fun addModuleInterceptor(interceptor: IModuleInterceptor) {
        moduleInterceptors.add(interceptor)
    }

    fun addMilestoneCallback(callback: IMilestoneCallback) {
        milestoneCallbacks.add(callback)
    }

    fun setModuleInitializer(initializer: IModuleInitializer) {
        moduleInitializer = initializer
    }

    /** The model is built on the first stage and kept for the later ones. */
    fun getFlowModel(): List<IBootLayer> {
        return flowModel ?: generateFlowModel().also { flowModel = it }
    }

    protected fun performStage(stage: IBootStage, memo: BootMemo?) {
        val model = getFlowModel()
        MBootLogger.d("stage ${stage.getName()} start, layers: ${model.size}")
        // any stops at the first true, so later stage interceptors are not asked, and a skipped
        // stage gets neither afterExecute nor onStageFinished.
        if (stageInterceptors.any { it.preExecute(model, stage, memo) }) {
            return
        }
        for (layer in model) {
            // A skipped layer gets no after hooks or onLayerFinished, but the loop goes on with
            // the next layer.
            if (layerInterceptors.any { it.preExecute(layer, stage, memo) }) {
                continue
            }
            for (module in layer.getPriorityModules()) {
                performModule(module, layer, stage, memo)
            }
            layerInterceptors.forEach { it.afterExecute(layer, stage, memo) }
            milestoneCallbacks.forEach { it.onLayerFinished(layer, stage, memo) }
        }
        // Runs even when some layers were skipped; only a stage skipped up front misses it.
        stageInterceptors.forEach { it.afterExecute(model, stage, memo) }
        milestoneCallbacks.forEach { it.onStageFinished(stage, memo) }
    }

    private fun performModule(module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?) {
        // Every interceptor is asked, so each sees the module; any true skips it.
        var skip = false
        for (interceptor in moduleInterceptors) {
            // preExecute is evaluated before the old flag, so || never short-circuits it: with
            // answers false, true, false all three interceptors are called and skip ends true.
            skip = interceptor.preExecute(module, layer, stage, memo) || skip
        }
        if (skip) {
            return
        }
        // Copied to a local so the null check holds for the call.
        val initializer = moduleInitializer
        if (initializer != null) {
            initializer.execute(module, layer, stage, memo)
        } else {
            module.onStage(stage, memo)
        }
        moduleInterceptors.forEach { it.afterExecute(module, layer, stage, memo) }
        milestoneCallbacks.forEach { it.onModuleFinished(module, layer, stage, memo) }
    }
}
