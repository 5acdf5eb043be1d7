package com.didi.payment.wallet.global.wallet.view.view.home.v2.popmgr

/**
 * The popups of the wallet home, one task each, shown one after another by id: a task shows
 * when its data comes and none before it is showing.
 */
object WHomePopChain {
    private val tasks = linkedMapOf<Int, WHomePopTask>()

    init {
        add(FinSysPopTask())
    }

    @JvmStatic
    fun add(task: WHomePopTask) {
        tasks[task.id] = task
    }

    @JvmStatic
    fun getTaskById(id: Int): WHomePopTask? = tasks[id]
}

/** A popup task of the home. */
abstract class WHomePopTask(val id: Int)
