/*
 * Sidebar menu entry for signing out: a click records tracking events and then calls logout. With
 * no user logged in, a tap only clears every app notification and pops the navigation back stack.
 * With a user logged in, it shows a confirmation dialog. The positive button pops the stack,
 * performs the active logout, clears notifications and opens the login page, while the negative
 * button only dismisses the dialog. The dialog is kept in a field so both button listeners can
 * dismiss it once it has been created.
 */
package com.didi.sdk.sidebar.component;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.sdk.sidebar.view.TextComponentView;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

/**
 * 退出入口
 */
@ComponentType(name = "menu_setting_logout")
public class LogoutEntranceComponent extends NavigationWithArrowComponent {

    /**
     * Assigned in logout just before the dialog is shown; the button listeners read it when
     * clicked, so it must be set before any click can reach them.
     */
    AlertDialogFragment confirmDialog;

    public LogoutEntranceComponent(BaseBusinessContext businessContext, SidebarItem sidebarItem, String stage) {
        super(businessContext, sidebarItem, stage);
    }
    @Override
    protected void initData(TextComponentView componentView) {
        super.initData(componentView);
        componentView.setRightArrowVisible(View.GONE);
    }

    private void logout(final BaseBusinessContext businessContext) {
        boolean isLogin = NationTypeUtil.getNationComponentData().getLoginInfo().isLoginNow();
        // Not logged in means there is no session to end, so notifications are cleared and the
        // page is closed without asking.
        if (!isLogin) {
            //未登录状态
            NotificationManager notificationMgr = (NotificationManager) businessContext.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, so the cancel is guarded here and again in the
            // positive-button listener.
            if (notificationMgr != null) {
                notificationMgr.cancelAll();
            }
            businessContext.getNavigation().popBackStack();
        } else {
            // The dialog needs a support FragmentManager; with any other context the tap is
            // silently ignored and no dialog appears.
            if(!(businessContext.getContext() instanceof FragmentActivity)) {
                return;
            }
            FragmentManager fm = ((FragmentActivity)businessContext.getContext()).getSupportFragmentManager();
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(businessContext.getContext());
            builder.setIcon(R.drawable.dialog_logout)
                    .setMessage(ResourcesHelper.getString(businessContext.getContext(), R.string.side_menu_dialog_logout_tips_COMMON))
                    .setPositiveButton(R.string.side_menu_btn_yes_to_logout_COMMON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackHelper.trackViewOnClick(v);
                            confirmDialog.dismiss();
                            // The page is popped before the logout call, and the login page is
                            // opened last, after notifications have been cleared.
                            businessContext.getNavigation().popBackStack();
                            OneLoginFacade.getAction().activeLogout(businessContext.getContext(),"userActiveSignOff");
                            NotificationManager notificationMgr = (NotificationManager) businessContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationMgr != null) {
                                notificationMgr.cancelAll();
                            }
                            NationTypeUtil.getNationComponentData().getLoginAction().go2Login();
                        }
                    }).setPositiveButtonDefault()
                    .setNegativeButton(R.string.side_menu_btn_cancel_to_logout_COMMON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackHelper.trackViewOnClick(v);
                            confirmDialog.dismiss();
                        }
                    });
            confirmDialog = builder.create();
            // show can throw, for example once the activity state has been saved; the exception is
            // only printed, so the tap then has no visible effect.
            try {
                confirmDialog.show(fm, null);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        AutoTrackHelper.trackViewOnClick(view);
        OmegaSDKAdapter.trackEvent("pas_setting_logout_ck");
        // Uses the businessContext field inherited from the parent component.
        logout(businessContext);
    }
}
