/*
 * Defines the modules and layers of the Android boot flow. A module extends one of the layer base
 * types, and the matching ProviderLayer finds every router provider of that type and orders them
 * by priority. When the manager runs a stage, it calls onStage on each module in turn. onStage
 * reads the application from AndroidBootMgr and the launch activity from the memo, then passes
 * them to onBoot, onPreload or onScreen.
 */
package com.didi.sdk.global.arch.androidbootflow.model.layer

import android.app.Activity
import android.app.Application
import com.didi.drouter.api.DRouter
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.androidbootflow.model.AndroidStage
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage
import com.didichuxing.foundation.spi.annotation.ServiceProvider

/**
 * A module of the Android boot flow: each stage comes as its own call, with the application and,
 * after boot, the launch activity that the stage's memo carries.
 */
abstract class AndroidBootModule : IBootModule {

    abstract fun onBoot(app: Application, memo: BootMemo?)

    abstract fun onPreload(app: Application, launch: Activity?, memo: BootMemo?)

    abstract fun onScreen(app: Application, launch: Activity?, memo: BootMemo?)

    /**
     * Dispatch compares stage names, so a stage whose name matches none of the three does nothing.
     */
    override fun onStage(stage: IBootStage, memo: BootMemo?) {
        // application is lateinit, so this throws if the manager has not run one of its inits.
        // performStage checks for that before it calls modules.
        val app = AndroidBootMgr.instance.application
        // Null when there is no memo, no such key, or the value is not an Activity. onBoot is
        // never given it.
        val launch = memo?.get(LAUNCH_ACTIVITY) as? Activity
        when (stage.getName()) {
            AndroidStage.BOOT.name -> onBoot(app, memo)
            AndroidStage.PRELOAD.name -> onPreload(app, launch, memo)
            AndroidStage.ONSCREEN.name -> onScreen(app, launch, memo)
        }
    }

    companion object {
        /** The memo's key for the launch activity. */
        const val LAUNCH_ACTIVITY = "launch_activity"
    }
}

/**
 * These base types only mark a module's layer, since each layer loads only the providers of its
 * own type.
 */
abstract class IInfraBootModule : AndroidBootModule()
abstract class ISvrBootModule : AndroidBootModule()
abstract class IBizBootModule : AndroidBootModule()
abstract class ISABootModule : AndroidBootModule()
abstract class IRiderBootModule : AndroidBootModule()
abstract class IFoodBootModule : AndroidBootModule()
abstract class IFintechBootModule : AndroidBootModule()
abstract class IDebugBootModule : AndroidBootModule()

/**
 * A local layer: the @ServiceProvider modules of its type, lowest priority value first.
 */
open class ProviderLayer(
    private val name: String,
    private val type: Class<out AndroidBootModule>
) : IBootLayer {

    /**
     * Looked up once, on the first getPriorityModules call, and the same list is reused for later
     * stages.
     */
    private val modules: List<IBootModule> by lazy {
        DRouter.build(type).getAllService().sortedBy {
            // Lowest value first, and a class without the annotation counts as 0. With priorities
            // 5, none and -1 the order is -1, 0, 5, and the stable sort keeps router order when
            // values tie.
            it.javaClass.getAnnotation(ServiceProvider::class.java)?.priority ?: 0
        }
    }

    override fun getName() = name

    override fun getPriorityModules() = modules

    override fun getDesc() = ""
}

class InfraLayer : ProviderLayer("InfraLayer", IInfraBootModule::class.java)
class SvrLayer : ProviderLayer("SvrLayer", ISvrBootModule::class.java)
class BizLayer : ProviderLayer("BizLayer", IBizBootModule::class.java)
class SALayer : ProviderLayer("SALayer", ISABootModule::class.java)
class RiderLayer : ProviderLayer("RiderLayer", IRiderBootModule::class.java)
class FoodLayer : ProviderLayer("FoodLayer", IFoodBootModule::class.java)
class FintechLayer : ProviderLayer("FintechLayer", IFintechBootModule::class.java)
class DebugLayer : ProviderLayer("DebugLayer", IDebugBootModule::class.java)
