/*
 * A sidebar row that shows the item's title in a TextComponentView. When tapped, it routes through
 * DRouter to the item's link, using the business context's Context.
 */
package com.didi.sdk.sidebar.component;

import android.text.TextUtils;
import android.view.View;

import com.didi.drouter.api.DRouter;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.sdk.sidebar.view.TextComponentView;

/**
 * A text row with the item's title and a right arrow; a tap opens the item's link.
 */
public class NavigationWithArrowComponent extends AbsComponent<TextComponentView> {

    public NavigationWithArrowComponent(BaseBusinessContext businessContext, SidebarItem sidebarItem, String stage) {
        super(businessContext, sidebarItem, stage);
    }

    @Override
    protected TextComponentView createComponentView() {
        return new TextComponentView(businessContext.getContext());
    }

    @Override
    protected void initData(TextComponentView componentView) {
        componentView.setName(sidebarItem.getTitle());
    }

    @Override
    public void onClick(View view) {
        // A null or empty link makes the tap do nothing, as with a SidebarItem built without a
        // link.
        if (!TextUtils.isEmpty(sidebarItem.getLink())) {
            DRouter.build(sidebarItem.getLink()).start(businessContext.getContext());
        }
    }
}
