/*
 * Profile header component that shows the user's avatar, star score and badge, and routes taps on
 * them to the photo-edit and badge pages. initData fills the view from the user center's UserInfo,
 * reads the call scene from the top fragment on the back stack, and registers this object as a
 * user-info listener and as an AccountStore event receiver; onDestroy undoes both registrations
 * and sets a flag. Later user-info updates refresh the score and badge through onGetInfo, while an
 * avatar-modify event reloads only the avatar image. The userInfo and callScene fields are shared
 * by the click handlers, which build router URLs from them.
 */
package com.didi.sdk.sidebar.component;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.didi.autotracker.AutoTrackHelper;
import com.didi.drouter.api.DRouter;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.app.DIDIApplication;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.sidebar.ProfileOmegaProvider;
import com.didi.sdk.sidebar.account.EditAccountWithBadgeFragment;
import com.didi.sdk.sidebar.account.store.AccountStore;
import com.didi.sdk.sidebar.compatible.MsgAndEventUtil;
import com.didi.sdk.sidebar.http.response.ProfileModifyVerifyResponse;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.sdk.sidebar.view.ProfileAvatarComponentView;
import com.didi.usercenter.api.UserCenterFacade;
import com.didi.usercenter.entity.UserInfo;
import com.didi.usercenter.listener.UserInfoListener;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

@ComponentType(name = "account_edit_avatar_v2")
public class ProfileEditAvatarComponent extends AbsComponent<ProfileAvatarComponentView> implements UserInfoListener.InfoListener {

    /**
     * Taken from the component view in initData; loadImage draws into it, so loadImage must not
     * run before initData.
     */
    private ImageView avatarView;

    /**
     * Latest user info; it can be null, and every click path checks it before using it.
     */
    private UserInfo userInfo;
    /**
     * Scene read from the hosting fragment; it may stay null, and getCallScene then substitutes
     * "profile".
     */
    private String callScene;

    public ProfileEditAvatarComponent(BaseBusinessContext businessContext, SidebarItem sidebarItem, String stage) {
        super(businessContext, sidebarItem, stage);
    }

    @Override
    protected ProfileAvatarComponentView createComponentView() {
        return new ProfileAvatarComponentView(businessContext.getContext());
    }

    @Override
    protected void initData(ProfileAvatarComponentView componentView) {
        avatarView = componentView.getAvatarView();
        componentView.setListener(this);
        // The default avatar is set first, so it remains visible when user info is missing or has
        // no image URL.
        avatarView.setImageResource(R.drawable.sidebar_avatar_default);

        UserInfo userInfo = UserCenterFacade.getIns().getUserInfo(avatarView.getContext());
        this.userInfo = userInfo;
        // Returning here also skips loading the call scene and both registrations, so a component
        // created without user info never receives updates or avatar events.
        if(null == userInfo) {
            return;
        }

        componentView.updateStar(userInfo.getScore());
        componentView.updateBadge(this.userInfo.getBadgeName());
        componentView.loadBadgeIcon(this.userInfo.getBadgeIcon());

        // avatar takes precedence; head_url is used only when avatar is empty, and when both are
        // empty the default image stays.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            loadImage(userInfo.getAvatar());

        } else if (!TextUtils.isEmpty(userInfo.getHead_url())) {
            loadImage(userInfo.getHead_url());
        }

        // callScene has to be loaded before the badge-show tracking call below, which passes it.
        loadCallScene();
        UserInfoListener.addInfoListener(this);

        ProfileOmegaProvider.omegaBadgeIconShow(userInfo.getBadgeType(), callScene);

        AccountStore.getInstance().registerReceiver(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackHelper.trackViewOnClick(v);
        // One listener serves all child views, so the view id chooses the action: the avatar opens
        // the photo page, the badge icon and badge text both open the badge page, and the star
        // layout is only tracked.
        if (v.getId() == R.id.sidebar_avatar_img) {
            Map<String,Object> map  = new HashMap<>();
            map.put("city_id",NationTypeUtil.getNationComponentData().getCityId());
            map.put("country_code",NationTypeUtil.getNationComponentData().getLocCountry());
            OmegaSDKAdapter.trackEvent("pas_profile_portraitedit_ck",map);
            openTakePhotoPage();
            //edit
        } else if(v.getId() == R.id.sidebar_badge_iv) {
            openBadgePage();
        } else if(v.getId() == R.id.sidebar_profile_badge_tv) {
            openBadgePage();
        } else if(v.getId() == R.id.sidebar_profile_star_layout) {
            if(userInfo != null) {
                ProfileOmegaProvider.omegaProfileStarClick(userInfo.getScore(), callScene);
            }
        }
    }

    private void openBadgePage() {
        if(userInfo != null) {
            //判断是状态二还是状态三
            if(userInfo.getBadgeType() != 3) {
                //状态二，非分区域徽章用户尝试进行页面
                DRouter.build(NationTypeUtil.getNationComponentData().getProductPreFix() + "OneTravel://one/badgePage?source=" + getCallScene()).start();

            } else {
                //状态三，分区域徽章用户申请页面
                //审核中
                {
                    String url = NationTypeUtil.getNationComponentData().getProductPreFix() + "OneTravel://one/badgeSuccessPage?";
                    String title = DIDIApplication.getAppContext().getString(R.string.my_profile_sMiddle_under_review);
                    String content = DIDIApplication.getAppContext().getString(R.string.my_profile_yourNameMat24) + " "+ DIDIApplication.getAppContext().getString(R.string.my_profile_review_took_toast);
                    // Title and content are localized text that may contain spaces or reserved
                    // characters, so they are URI-encoded; the state parameters are fixed values
                    // for this page.
                    url += "title=" + Uri.encode(title) + "&content=" + Uri.encode(content) + "&fromPage=profile&avatarState=4&nameState=2&badgeState=3";
                    url += "&source=" + getCallScene();
                    DRouter.build(url).start();//审核中
                }
            }
            // Tracking runs after whichever route was started, using the raw callScene, which may
            // be null.
            ProfileOmegaProvider.omegaBadgeIconClick(userInfo.getBadgeType(), callScene);
        }
    }

    private void openTakePhotoPage() {
        if (userInfo == null) {
            return;
        }
        // Example: with avatar state 1, badge type 2 and no call scene, the query becomes
        // fromPage=profile&avatarState=1&nameState=&badgeState=2&source=profile.
        String url = NationTypeUtil.getNationComponentData().getProductPreFix() + "OneTravel://one/takePhotoPage?";
        url += "fromPage=profile";
        url += "&avatarState=" + userInfo.getValidAvatar();
        url += "&nameState=";
        url += "&badgeState=" + userInfo.getBadgeType();
        url += "&source=" + getCallScene();

        DRouter.build(url).start();
    }

    /**
     * 加载图片并设置为圆形
     */
    public void loadImage(String url) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(DIDIApplication.getAppContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.sidebar_avatar_default))
                .error(R.drawable.sidebar_avatar_default))
                .into(avatarView);
    }

    @Override
    public void notifyPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.notifyPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set in onDestroy so that events delivered after teardown are ignored by onReceive.
     */
    private boolean destroyed;
    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面销毁
        destroyed = true;
        UserInfoListener.removeListener(this);
        AccountStore.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onGetInfo(UserInfo userInfo) {
        // The field is overwritten even with null, which makes later clicks do nothing until
        // non-null info arrives; only the score and badge are refreshed here, not the avatar
        // image.
        this.userInfo = userInfo;
        if(userInfo == null) {
            return;
        }
        componentView.updateStar(this.userInfo.getScore());
        componentView.updateBadge(this.userInfo.getBadgeName());
        componentView.loadBadgeIcon(this.userInfo.getBadgeIcon());
    }

    private String getCallScene() {
        // A null or empty callScene falls back to "profile", so router URLs always carry a source
        // value.
        if(!TextUtils.isEmpty(callScene)) {
            return callScene;
        } else {
            return "profile";
        }
    }




    @EventReceiver
    public void onReceive(DefaultEvent baseEvent) {

        if (destroyed) {
            return;
        }

        if(baseEvent == null) {
            return;
        }

        // The event is converted to a Message so that its what code and payload object can be
        // inspected.
        Message msg = MsgAndEventUtil.EventToMsg(baseEvent);
        int msgType = msg.what;
        String eventType = baseEvent.getType();
        int eventCode = -1;
        // The event type is mapped to an internal code; any type other than the avatar-modify
        // action leaves it at -1, and nothing happens.
        switch (eventType) {
            case "com.didi.passenger.ACTION_MODIFY_USER_AVATAR_EX":
                eventCode = 0;
                break;
        }
        switch (eventCode) {
            case 0:
                //修改头像
                if (msgType == 3003) {
                    if(msg.obj instanceof ProfileModifyVerifyResponse.AvatarVerifiedInfo) {
                        ProfileModifyVerifyResponse.AvatarVerifiedInfo info = (ProfileModifyVerifyResponse.AvatarVerifiedInfo) msg.obj;

                        if (!TextUtils.isEmpty(info.avatarUrl)) {
                            loadImage(info.avatarUrl);
                        }
                    }
                }
                break;
        }

    }

    private void loadCallScene() {
        // Requires a FragmentActivity context; otherwise callScene stays unset.
        if(businessContext != null && businessContext.getContext() != null && businessContext.getContext() instanceof FragmentActivity) {

            FragmentManager fm = ((FragmentActivity) businessContext.getContext()).getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                // The top back-stack entry's name is looked up as a fragment tag, and callScene is
                // read only when that fragment is an EditAccountWithBadgeFragment.
                FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(count - 1);
                String tag = backEntry.getName();
                Fragment fragment = fm.findFragmentByTag(tag);
                if(fragment != null) {
                    if(fragment instanceof EditAccountWithBadgeFragment) {
                        callScene = ((EditAccountWithBadgeFragment) fragment).getMapLocationIconCallScene();
                    }
                }
            }
        }
    }
}
