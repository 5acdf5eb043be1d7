/*
 * Sidebar account row that adds the current user's phone number as its right-hand description, on
 * top of the parent component's usual setup.
 */
package com.didi.sdk.sidebar.component;

import android.text.TextUtils;

import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.sdk.sidebar.view.TextComponentView;
import com.didi.usercenter.api.UserCenterFacade;
import com.didi.usercenter.entity.UserInfo;

@ComponentType(name = "account_modfy_phone")
public class ModifyPhoneNumComponent extends NavigationWithArrowComponent {

    public ModifyPhoneNumComponent(BaseBusinessContext businessContext, SidebarItem sidebarItem, String stage) {
        super(businessContext, sidebarItem, stage);
    }

    @Override
    protected void initData(TextComponentView componentView) {
        super.initData(componentView);

        // User info is read from the user center with the view's context; when it is null the row
        // keeps only what the parent set up.
        UserInfo userInfo = UserCenterFacade.getIns().getUserInfo(getView().getContext());
        //再次判空
        if(null == userInfo) {
            return;
        }
        //update phone
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            componentView.setRightDes(userInfo.getPhone(), true);
        }
    }
}
