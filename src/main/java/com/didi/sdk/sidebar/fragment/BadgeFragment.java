/*
 * Shows the user's badge page, with their avatar, name, verification marks, badge image and texts.
 * onCreate reads a "source" argument, and onCreateView inflates the layout with the loading view
 * up and the content hidden, wires the scroll, back and get-badge handlers, and starts a request.
 * The request's callback swaps loading for content and fills in whichever fields came back. The
 * fragment requests again each time it becomes visible. The back handler calls getNavigation on
 * businessContext, so setBusinessContext has to run before the user taps back.
 */
package com.didi.sdk.sidebar.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.autotracker.AutoTrackHelper;
import com.didi.drouter.api.DRouter;
import com.didi.global.globaluikit.button.LEGOLoadingButton;
import com.didi.global.loading.app.AbsLoadingFragment;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.app.DIDIApplication;
import com.didi.sdk.app.IComponent;
import com.didi.sdk.sidebar.ProfileOmegaProvider;
import com.didi.sdk.sidebar.component.GlideRoundTransform;
import com.didi.sdk.sidebar.http.request.ProfileServices;
import com.didi.sdk.sidebar.http.response.BadgeInfoResponse;
import com.didiglobal.font.DIDIFontUtils;
import com.didiglobal.font.DiDiTypeface;
import com.nornefen.player.R;

public class BadgeFragment extends AbsLoadingFragment implements IComponent<BaseBusinessContext> {

    /**
     * Compared with the response's first-name verification state to decide whether to show the
     * name icon.
     */
    public static final int NAME_VERIFY_SUCCESS = 2;
    /**
     * Compared in string form ("3") with the response's badge type; a match hides the get-badge
     * button and both footers.
     */
    public static final int BADGE_SUCCESS = 3;
    /**
     * Compared with the avatar verification state; a match picks the verified drawable, any other
     * state the unverified one.
     */
    public static final int AVATOR_VERIFY_SUCCESS = 4;
    public static final String FRAGMENT_TAG = "badgefragment";
    private ImageView avatarImage;
    private LEGOLoadingButton jumpButton;
    private BaseBusinessContext businessContext;
    private View loadingView;
    private View contentView;
    private BadgeInfoResponse badgeInfo;
    private TextView nameText;
    private ImageView badgeImage;
    private TextView titleText;
    private TextView descText;
    private ImageView avatarVerifiedIcon;
    private ImageView nameVerifiedIcon;
    private View headerBackground;
    private View footerTipView;
    private View footerView;
    /**
     * Starts empty but is overwritten in onCreate whenever arguments exist; Bundle.getString
     * returns null when the key is absent, so it can become null there.
     */
    private String source = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_badge, container, false);
        loadingView = root.findViewById(R.id.badge_loading_failed_content);
        // Loading view shows and content stays gone until the request reports success or error.
        loadingView.setVisibility(View.VISIBLE);
        contentView = root.findViewById(R.id.badge_content);
        contentView.setVisibility(View.GONE);
        headerBackground = root.findViewById(R.id.badge_header_background);
        // The threshold is strict: scrollY 10 keeps the header transparent, 11 turns it white.
        contentView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Header turns opaque once the content has been scrolled
                headerBackground.setBackgroundColor(scrollY > 10 ? Color.WHITE : Color.TRANSPARENT);
            }
        });
        avatarImage = (ImageView) root.findViewById(R.id.avatar_img);
        badgeImage = (ImageView) root.findViewById(R.id.badge_img);
        nameText = (TextView) root.findViewById(R.id.badge_user_name);
        jumpButton = (LEGOLoadingButton) root.findViewById(R.id.badge_to_get_btn);
        titleText = (TextView) root.findViewById(R.id.badge_title_text);
        descText = (TextView) root.findViewById(R.id.badge_desc_text);
        avatarVerifiedIcon = (ImageView) root.findViewById(R.id.avator_verify_tag);
        nameVerifiedIcon = (ImageView) root.findViewById(R.id.name_verify_tag);
        footerTipView = root.findViewById(R.id.footer_tip);
        footerView = root.findViewById(R.id.contact_support_btn);
        jumpButton.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                if (null != badgeInfo && !TextUtils.isEmpty(badgeInfo.getJumpRouter())) {
                    DRouter.build(badgeInfo.getJumpRouter()).start();
                }
                ProfileOmegaProvider.omegaGetBadgeClick(source);
            }
        });
        root.findViewById(R.id.go_back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                businessContext.getNavigation().popBackStack();
            }
        });
        TextView myText = (TextView) root.findViewById(R.id.title_text);
        TextView contactIdentityText = (TextView) root.findViewById(R.id.contact_indentity_text);
        DIDIFontUtils.Companion.setTypeface(getContext(), myText, DiDiTypeface.FONT_MEDIUM);
        DIDIFontUtils.Companion.setTypeface(getContext(), contactIdentityText, DiDiTypeface.FONT_MEDIUM);
        // Every view creation issues a fresh request, and onHiddenChanged issues another on
        // unhide.
        loadBadgeInfo();
        return root;
    }

    private void loadBadgeInfo() {
        ProfileServices.requestBadgeInfo(getContext(), new ProfileServices.BadgeResponseListener() {
            @Override
            public void onBadgeInfoCallback(BadgeInfoResponse badgeInfoResponse) {
                // Stored before the null check, so a null response clears any earlier info and
                // disables routing from the button.
                badgeInfo = badgeInfoResponse;
                // The views switch before the null check, so a null response still shows the
                // content with whatever the layout or an earlier load left there.
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                jumpButton.setVisibility(View.VISIBLE);
                if (null != badgeInfoResponse) {
                    // Each field is applied only when non-empty; empty or missing values leave the
                    // text or image from before untouched.
                    if (!TextUtils.isEmpty(badgeInfoResponse.getAvatar())) {
                        loadImage(badgeInfoResponse.getAvatar());
                    }
                    if (!TextUtils.isEmpty(badgeInfoResponse.getFirstName())) {
                        nameText.setText(badgeInfoResponse.getFirstName());
                    }

                    if (!TextUtils.isEmpty(badgeInfoResponse.getBadgeUrl())) {
                        // Falls back to group_icon if the badge image fails to load.
                        Glide.with(DIDIApplication.getAppContext()).asBitmap().load(badgeInfoResponse.getBadgeUrl()).error(R.drawable.group_icon).into(badgeImage);
                    }
                    if (!TextUtils.isEmpty(badgeInfoResponse.getBadgeDes())) {
                        descText.setText(badgeInfoResponse.getBadgeDes());
                    }
                    if (!TextUtils.isEmpty(badgeInfoResponse.getBadgeTitle())) {
                        titleText.setText(badgeInfoResponse.getBadgeTitle());
                    }
                    // The name icon is only ever made visible here, never hidden, so after one
                    // verified load it stays shown.
                    if (badgeInfoResponse.getFirstnameVerifiedState() == NAME_VERIFY_SUCCESS) {
                        nameVerifiedIcon.setVisibility(View.VISIBLE);
                        nameVerifiedIcon.setImageResource(R.drawable.name_verified);
                    }
                    // The avatar icon is always shown once a response arrives; only its drawable
                    // depends on the state.
                    avatarVerifiedIcon.setVisibility(View.VISIBLE);
                    if (badgeInfoResponse.getAvatarVerifiedState() == AVATOR_VERIFY_SUCCESS) {
                        avatarVerifiedIcon.setImageResource(R.drawable.name_verified);
                    } else {
                        avatarVerifiedIcon.setImageResource(R.drawable.avator_unverified);
                    }

                    // Anything other than the string "3", including a null type, shows the button
                    // and footers.
                    if (String.valueOf(BADGE_SUCCESS).equals(badgeInfoResponse.getBadgeType())) {
                        jumpButton.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        footerTipView.setVisibility(View.GONE);
                    } else {
                        jumpButton.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.VISIBLE);
                        footerTipView.setVisibility(View.VISIBLE);
                    }

                    // Page-show tracking fires only for non-null responses, never from onError.
                    ProfileOmegaProvider.omegaBadgePageShow(badgeInfoResponse.getFirstnameVerifiedState(), badgeInfoResponse.getAvatarVerifiedState(), source);
                }
            }

            @Override
            public void onError() {
                // The content shows without being filled, and badgeInfo keeps the value from any
                // earlier load.
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                jumpButton.setVisibility(View.VISIBLE);
            }
        }, source);
    }

    @Override
    public View getFallbackView() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reload runs whenever the fragment goes from hidden to shown.
        if (!hidden) {
            loadBadgeInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            source = bundle.getString("source");
        }
    }

    /**
     * Uses the application context with Glide, so the load follows the app's lifecycle rather than
     * the fragment's.
     */
    public void loadImage(String avatar) {
        Glide.with(DIDIApplication.getAppContext()).asBitmap()
                .load(avatar)
                .transform(new GlideRoundTransform(DIDIApplication.getAppContext(), 100)).into(avatarImage);
    }

    @Override
    public BaseBusinessContext getBusinessContext() {
        return businessContext;
    }

    @Override
    public void setBusinessContext(BaseBusinessContext context) {
        businessContext = context;
    }
}
