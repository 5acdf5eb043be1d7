package com.didi.payment.kycservicecenter.statecontrol

/**
 * Told each step of the KYC flow as it comes: `source` is the index of the step before it (-1 for
 * the first).
 */
interface IStateAction {
    fun toGuidView(source: Int, v: StepInfo)
    fun toForm1View(source: Int, v: StepInfo)
    fun toForm2View(source: Int, v: StepInfo)
    fun toFaceView(source: Int, v: StepInfo)
    fun toOcrView(source: Int, v: StepInfo)
}
