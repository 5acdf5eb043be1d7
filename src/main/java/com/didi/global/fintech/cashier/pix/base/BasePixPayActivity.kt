/*
 * Sets up a Pix page in a fixed order inside onCreate. The layout comes first, then the intent
 * params and registration with PixActionManager. After that come the view, the presenter attached
 * to that view, the subclass's view hook and finally onBind.
 */
package com.didi.global.fintech.cashier.pix.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.didi.global.fintech.cashier.core.base.BaseCashierFragment
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixPresenter

/**
 * A Pix page: its layout, then its view and presenter; the page registers with PixActionManager,
 * which finishes every Pix page when a result comes.
 */
abstract class BasePixPayActivity<P : IGlobalCashierPixPresenter<V>, V> : AppCompatActivity() {
    protected var mPresenter: P? = null
    protected var mView: V? = null
    protected var mUniqueId: String? = null

    abstract fun layoutRes(): Int
    abstract fun getPresenter(): P
    abstract fun getView(): V

    open fun onParamInit() {
        mUniqueId = intent.getStringExtra(BaseCashierFragment.ARGS_UNIQUE_ID)
    }

    open fun onViewCreated() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before onParamInit and getView, so subclasses can already find their
        // views there.
        setContentView(layoutRes())
        onParamInit()
        PixActionManager.registerActivity(this)
        val view = getView()
        mView = view
        // attachView runs before onViewCreated and onBind, so the presenter already has its view
        // when it is first bound.
        mPresenter = getPresenter().also { it.attachView(view) }
        onViewCreated()
        mPresenter?.onBind()
    }
}
