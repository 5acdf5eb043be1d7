package com.didi.sdk.sidebar.component;

import android.content.Intent;
import android.view.View;

import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.sdk.sidebar.view.ComponentView;

/**
 * A sidebar row: it makes its ComponentView, fills it in initData and handles the row's tap.
 */
public abstract class AbsComponent<V extends ComponentView> implements View.OnClickListener {
    protected final BaseBusinessContext businessContext;
    protected final SidebarItem sidebarItem;
    protected final String stage;
    protected V componentView;
    private View view;

    public AbsComponent(BaseBusinessContext businessContext, SidebarItem sidebarItem, String stage) {
        this.businessContext = businessContext;
        this.sidebarItem = sidebarItem;
        this.stage = stage;
    }

    protected abstract V createComponentView();

    protected void initData(V componentView) {
    }

    /** Makes the row's view on first use, fills it and makes it call onClick when tapped. */
    public View getView() {
        if (view == null) {
            componentView = createComponentView();
            view = componentView.createView();
            view.setOnClickListener(this);
            initData(componentView);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    /** The host page's permission answers, activity results and end, handed on to the row. */
    public void notifyPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
