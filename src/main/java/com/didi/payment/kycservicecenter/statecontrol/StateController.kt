package com.didi.payment.kycservicecenter.statecontrol

/**
 * The KYC flow's steps in order, and the actions that each step is announced to.
 */
class StateController {
    private val states = mutableListOf<StepInfo>()
    private val actions = mutableListOf<IStateAction>()
    private var current = -1

    fun reset() {
        states.clear()
        current = -1
    }

    fun addState(idType: String, progress: Int) {
        states += StepInfo(idType, progress)
    }

    fun addAction(action: IStateAction) {
        actions += action
    }

    /**
     * Moves to the next step of a kind that has a page and tells every action; false when no step
     * is left.
     */
    fun transTargetPage(): Boolean {
        while (current + 1 < states.size) {
            val source = current
            current++
            val step = states[current]
            val state = KycStates.of(step.idType) ?: continue
            actions.forEach {
                when (state) {
                    KycStates.KYC_GUIDE -> it.toGuidView(source, step)
                    KycStates.KYC_FORM1 -> it.toForm1View(source, step)
                    KycStates.KYC_FORM2 -> it.toForm2View(source, step)
                    KycStates.KYC_FACE -> it.toFaceView(source, step)
                    KycStates.KYC_OCR -> it.toOcrView(source, step)
                }
            }
            return true
        }
        return false
    }
}
