@file:JvmName("SctxModelExt")

package com.didi.map.global.sctx.model

/** Short names of the order stage and scene, for the logs. */
fun SctxOraOrderStage?.getAbstract(): String = this?.name?.lowercase() ?: "null"

@JvmName("getSceneAbstract")
fun SctxOraDataScenes?.getAbstract(): String = this?.name?.lowercase() ?: "null"

@JvmName("abstractOfStage")
fun getAbstract(stage: SctxOraOrderStage?): String = stage.getAbstract()

@JvmName("abstractOfScene")
fun getAbstract(scene: SctxOraDataScenes?): String = scene.getAbstract()
