package com.didi.component.never.core;

import android.view.View;

/** The view half of a component. */
public interface IView<P> {
    View getView();

    void setPresenter(P presenter);
}
