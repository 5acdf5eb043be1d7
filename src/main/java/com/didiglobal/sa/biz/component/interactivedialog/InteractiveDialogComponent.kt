/*
 * Registers the home popup component under its type name and hands all its work to
 * InteractiveDialogPresenter, which is created from the component's params.
 */
package com.didiglobal.sa.biz.component.interactivedialog

import android.view.View
import android.view.ViewGroup

import com.didi.component.never.base.BaseComponent
import com.didi.component.never.core.ComponentParams
import com.didi.component.never.core.IView
import com.didi.component_processor.annonation.ComponentName

/** The home page's popups (sheet, alert, resource alert, toast, ad); it shows no view of its own. */
@ComponentName(type = "sa_interactive_dialog")
class InteractiveDialogComponent : BaseComponent<IView<InteractiveDialogPresenter>, InteractiveDialogPresenter>() {
    override fun onCreateView(params: ComponentParams, viewGroup: ViewGroup?): IView<InteractiveDialogPresenter> {
        // The view is a placeholder: it gives a null View, so nothing is added to the layout, and
        // it ignores the presenter it is given.
        return object : IView<InteractiveDialogPresenter> {
            override fun getView(): View? = null

            override fun setPresenter(presenter: InteractiveDialogPresenter?) {
            }
        }
    }

    override fun onCreatePresenter(params: ComponentParams): InteractiveDialogPresenter {
        return InteractiveDialogPresenter(params)
    }
}
