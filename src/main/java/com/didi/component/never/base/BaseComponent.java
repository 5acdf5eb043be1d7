package com.didi.component.never.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.component.never.core.ComponentParams;
import com.didi.component.never.core.ComponentPresenterImpl;
import com.didi.component.never.core.IView;

/** A component: a view and its presenter, built into a container of its page. */
public abstract class BaseComponent<V extends IView<?>, P extends ComponentPresenterImpl<?>> {
    private V view;
    private P presenter;

    protected abstract V onCreateView(ComponentParams params, ViewGroup viewGroup);

    protected abstract P onCreatePresenter(ComponentParams params);

    /** Builds the view and the presenter, joins them, shows the view in the container and adds the presenter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void init(ComponentParams params, ViewGroup container, Bundle arguments) {
        view = onCreateView(params, container);
        presenter = onCreatePresenter(params);
        ((IView) view).setPresenter(presenter);
        ((ComponentPresenterImpl) presenter).setIView(view);
        View shown = view.getView();
        if (container != null && shown != null) {
            container.addView(shown);
        }
        presenter.onAdd(arguments);
    }

    public void remove() {
        if (presenter != null) {
            presenter.onRemove();
        }
    }

    public V getView() {
        return view;
    }

    public P getPresenter() {
        return presenter;
    }
}
