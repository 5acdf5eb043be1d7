/*
 * Builds the list of boot layers the engine runs, either from a dynamic JSON config or from a
 * fixed local set, and starts each AndroidStage. generateFlowModel parses the config through
 * buildModelFromApolloCache and falls back to the local layers whenever that yields nothing. The
 * parser creates each module from its class name. The two print methods go the other way: they
 * turn an in-memory model into flow JSON and per-module strategy JSON, then log and return the
 * text.
 */
package com.didi.sdk.global.arch.androidbootflow.adapter

import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.androidbootflow.model.AndroidStage
import com.didi.sdk.global.arch.androidbootflow.model.layer.BizLayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.DebugLayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.FintechLayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.FoodLayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.InfraLayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.RiderLayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.SALayer
import com.didi.sdk.global.arch.androidbootflow.model.layer.SvrLayer
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.platformflow.PlatformAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * android适配层实现
 **/
class AndroidPlatformAdapter : PlatformAdapter() {

    /**
     * Log tag used by the two print methods; generateFlowModel logs under its own literal tag.
     */
    private val tag = "AndroidPlatformAdapter"

    /**
     * 优先使用动态配置的模型，为空时使用本地默认层
     */
    override fun generateFlowModel(): List<IBootLayer> {
        val layerList = ArrayList<IBootLayer>()
        // The dynamic model is tried only when the config manager allows it; otherwise parsing is
        // skipped.
        if (AndroidBootMgr.getInstance().flowConfigMgr.shouldRunWithBootFlow()) {
            val models = AndroidBootMgr.getInstance().flowConfigMgr.dynamicModel
            val loadModelResult = buildModelFromApolloCache(models)
            // An empty result can come from an empty config string, a config with no layers or any
            // parse or reflection failure, and every one of these falls through to the local
            // layers.
            if (loadModelResult.isNotEmpty()) {
                SystemUtils.log(3, "AndroidAdapter", " build from apollo ", null,
                    "com.didi.sdk.global.arch.androidbootflow.adapter.AndroidPlatformAdapter", 31)
                // Marked only on the dynamic path; the local path records nothing here.
                BootStatusMonitor.getInstance().markLoadModelFromDynamic()
                return loadModelResult
            }
        }
        SystemUtils.log(3, "AndroidAdapter", " build from local ", null,
            "com.didi.sdk.global.arch.androidbootflow.adapter.AndroidPlatformAdapter", 38)
        layerList.clear()
        // Local default: eight layers, returned in exactly this order.
        layerList.add(InfraLayer())
        layerList.add(SvrLayer())
        layerList.add(BizLayer())
        layerList.add(SALayer())
        layerList.add(RiderLayer())
        layerList.add(FoodLayer())
        layerList.add(FintechLayer())
        layerList.add(DebugLayer())
        return layerList
    }

    /**
     * Expects a root object whose childNodes are layers; each layer has a taskName and childNodes
     * of modules, and each module's taskName is a fully qualified class name. Example:
     * {"childNodes":[{"taskName":"L","childNodes":[{"taskName":"a.B"}]}]} gives one layer named L
     * holding a new a.B instance.
     */
    private fun buildModelFromApolloCache(json: String): ArrayList<IBootLayer> {
        val models = ArrayList<IBootLayer>()
        // An empty string yields an empty list, which the caller treats as having no dynamic
        // model.
        if (json.isEmpty()) {
            return models
        }
        val gson = Gson()
        // Holds the last module name read, so a failure is reported against that module.
        var taskName = ""
        try {
            val jsonTree: JsonElement = gson.fromJson(json, JsonElement::class.java)
            val jsonObject = jsonTree.asJsonObject
            val layers = jsonObject.getAsJsonArray("childNodes")
            for (layer in layers) {
                val jsonLayer = layer.asJsonObject
                val layerName: String = jsonLayer.get("taskName").asString
                val modules = jsonLayer.getAsJsonArray("childNodes")
                val moduleList = ArrayList<IBootModule>()
                for (module in modules) {
                    val jsonModule = module.asJsonObject
                    taskName = jsonModule.get("taskName").asString
                    // The class needs a no-argument constructor; a class that is not an
                    // IBootModule becomes null here instead of throwing.
                    val iBootModule = Class.forName(taskName).newInstance() as? IBootModule
                    // Such classes are dropped silently, so a layer can end up with fewer modules
                    // than configured, or with none.
                    if (iBootModule != null) {
                        moduleList.add(iBootModule)
                    }
                }
                // Every layer is added even with an empty module list; its description is always
                // empty.
                models.add(object : IBootLayer {
                    override fun getName() = layerName

                    override fun getPriorityModules() = moduleList

                    override fun getDesc() = ""

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure discards the layers already built, so a partly valid config is never
            // used and the caller takes the local layers.
            models.clear()
            // Only these two exception types are tracked, with codes 2 and 3 and the last module
            // name; other failures are only printed.
            if (e is ClassNotFoundException) {
                BootStatusMonitor.getInstance()
                    .trackError("bootEngine_task_execute_fail", taskName, "2", HashMap())
            }
            if (e is ClassCastException) {
                BootStatusMonitor.getInstance()
                    .trackError("bootEngine_task_execute_fail", taskName, "3", HashMap())
            }
        }
        return models
    }

    /**
     * Runs the BOOT stage through the base class's performStage with the optional memo; the next
     * two methods do the same for PRELOAD and ONSCREEN.
     */
    fun performBoot(memo: BootMemo? = null) {
        performStage(AndroidStage.BOOT, memo)
    }

    fun performPreload(memo: BootMemo? = null) {
        performStage(AndroidStage.PRELOAD, memo)
    }

    fun performOnScreen(memo: BootMemo? = null) {
        performStage(AndroidStage.ONSCREEN, memo)
    }

    /**
     * 打印出当前代码的引导流程json数据
     * @return 引导流程json的apollo配置json
     */
    fun printBootFlowApolloJson(model: List<IBootLayer>): String {
        // Writes the same tree shape that buildModelFromApolloCache reads.
        val json = JsonObject()
        json.addProperty("desc", "root")
        //在android这里，第一层虚拟节点的taskname是空
        json.addProperty("taskName", "")
        val layers = JsonArray()
        if (model.isNotEmpty()) {
            for (i in model.indices) {
                val layer = model[i]
                val layerJson = JsonObject()
                // Layers are labelled by index only, for example layer0 and layer1 for two layers,
                // while their taskName stays empty, so a parsed copy would have empty layer names.
                layerJson.addProperty("desc", "layer$i")
                layerJson.addProperty("taskName", "")
                val modulesJson = JsonArray()
                if (layer.getPriorityModules().isNotEmpty()) {
                    for (module in layer.getPriorityModules()) {

                        val moduleJson = JsonObject()
                        // Anonymous or local module classes have no qualified name and get an
                        // empty taskName.
                        val moduleName = module::class.qualifiedName ?: ""
                        moduleJson.addProperty("desc", module.getName())
                        moduleJson.addProperty("taskName", moduleName)
                        // Modules are leaves, so childNodes is an empty array.
                        moduleJson.add("childNodes", JsonArray())
                        modulesJson.add(moduleJson)
                    }
                }
                layerJson.add("childNodes", modulesJson)
                layers.add(layerJson)
            }
        }
        json.add("childNodes", layers)
        val gson = GsonBuilder().setPrettyPrinting().create()
        val jsonString = gson.toJson(json)
        SystemUtils.log(5, tag, jsonString, null,
            "com.didi.sdk.global.arch.androidbootflow.adapter.AndroidPlatformAdapter", 167)
        return jsonString
    }

    /**
     * 打印出当前代码的引导策略json数据
     * @return 引导策略json的apollo配置json
     */
    fun printBootFlowStrategyJson(model: List<IBootLayer>): String {
        // Flattens all layers into one configs array with one item per module, in layer order;
        // layers with no modules add nothing.
        val strategyJsonObject = JsonObject()
        strategyJsonObject.addProperty("desc", "root")
        strategyJsonObject.addProperty("version", "0.0.1")
        val configs = JsonArray()
        if (model.isNotEmpty()) {
            for (i in model.indices) {
                val layer = model[i]
                if (layer.getPriorityModules().isNotEmpty()) {
                    for (module in layer.getPriorityModules()) {

                        val configItem = JsonObject()
                        val moduleName = module::class.qualifiedName ?: ""
                        configItem.addProperty("desc", module.getName())
                        // demote is 1 when the strategy manager says to skip the module, otherwise
                        // 0.
                        configItem.addProperty(
                            "demote",
                            if (AndroidBootMgr.getInstance().strategyMgr.shouldSkip(moduleName)) 1 else 0
                        )
                        // monitor is 1 when monitoring should be uploaded for the module,
                        // otherwise 0; both lookups use the qualified class name.
                        configItem.addProperty(
                            "monitor",
                            if (AndroidBootMgr.getInstance()
                                    .strategyMgr.shouldUploadMonitor(moduleName)
                            ) 1 else 0
                        )
                        configItem.addProperty("taskName", moduleName)
                        configs.add(configItem)
                    }
                }
            }
        }
        strategyJsonObject.add("configs", configs)
        val gson = GsonBuilder().setPrettyPrinting().create()
        val jsonString = gson.toJson(strategyJsonObject)
        SystemUtils.log(5, tag, jsonString, null,
            "com.didi.sdk.global.arch.androidbootflow.adapter.AndroidPlatformAdapter", 198)
        return jsonString
    }

}
