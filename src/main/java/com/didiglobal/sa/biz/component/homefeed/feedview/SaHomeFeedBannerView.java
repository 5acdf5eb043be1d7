/*
 * Builds one banner page: a rounded card whose height follows the screen width, filled from a
 * banner item's business data. bindData sets the background colour, image, title, subtitle and a
 * gradient action button, hides the parts with no data, and registers exposure tracking. Tapping
 * works only when the item has an action; a tap logs click events and then routes to that action.
 */
package com.didiglobal.sa.biz.component.homefeed.feedview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.drouter.api.DRouter;
import com.didi.global.globaluikit.widget.RoundCornerRelativeLayout;
import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.app.SuperAppBusinessManager;
import com.didi.sdk.monitor.LamboBasicAbility;
import com.didi.sdk.viewtrack.model.BizParams;
import com.didi.sdk.viewtrack.model.Extension;
import com.didi.sdk.viewtrack.track.GlobalAutoTrackUtil;
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBannerModel;
import com.didiglobal.sa.biz.component.homefeed.track.FeedTrack;
import com.didiglobal.sa.biz.tracker.ChannelParamTrack;
import com.didiglobal.sa.biz.util.UiUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SaHomeFeedBannerView extends RoundCornerRelativeLayout {

    private Context context;
    private RelativeLayout container;
    private ImageView image;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionButton;

    public SaHomeFeedBannerView(Context context) {
        super(context);
        init(context);
    }

    public SaHomeFeedBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaHomeFeedBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context);
    }
    /**
     * View初始化
     *
     * @param context 上下文
     */
    private void init(Context context){
        this.context = context;

        // The layout is inflated without attaching and then added below, so its root becomes a
        // child of this card.
        View view = LayoutInflater.from(context).inflate(R.layout.sa_item_home_feed_banner, this, false);
        container = view.findViewById(R.id.itemBannerContainer);
        image = view.findViewById(R.id.iv_banner_image);
        titleView = view.findViewById(R.id.tv_banner_title);
        subtitleView = view.findViewById(R.id.tv_banner_subtitle);
        actionButton = view.findViewById(R.id.tv_banner_action_btn);

        addView(view);
        setBackgroundColor(Color.TRANSPARENT);

        // The corners and the card height are fixed before any data is bound.
        setRadius(UiUtils.INSTANCE.dip2px(context,14));
        setCardLayoutParams(context);
    }

    private void setCardLayoutParams(Context context){
        //卡片实际宽度：根据屏幕宽度动态调整
        int screenWidth = UiUtils.INSTANCE.getScreenWidth(context);
        // Example: if 21 dp is 63 px on a 1080 px screen, the card width is 540 - 63 = 477 and the
        // height is 477 / 0.75 = 636 px.
        int padding = UiUtils.INSTANCE.dip2px(context,21);
        //卡片间距
        int cardHPadding = padding;
        int cardWidth = screenWidth/2 - cardHPadding;
        //宽高比 3:4
        float aspectRatio = 0.75f;
        int cardHeight = (int)(cardWidth/aspectRatio);
        SystemUtils.log(Log.DEBUG,"feed_dev","setCardLayoutParams:banner "+" cardWidth "+cardWidth +" cardHeight "+cardHeight,null,"com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedBannerView",97);
        // Only the height comes from the computed card width; the width still fills the parent.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);

        setLayoutParams(lp);
    }


    public void bindData(SaHomeFeedBannerModel.BannerItem bannerItem){
        // A null item or a null business block leaves the view unbound, with no click listener and
        // no tracking.
        if(bannerItem == null || bannerItem.businessData == null){
            return;
        }

        SaHomeFeedBannerModel.BusinessData data = bannerItem.businessData;
        //背景色
        // A colour that does not parse leaves the background as it was.
        if(!TextUtils.isEmpty(data.bgColor)) {
            try {
                container.setBackgroundColor(Color.parseColor(data.bgColor));
            }catch (Exception e){
            }
        }
        //中间背景图
        if(!TextUtils.isEmpty(data.activityImage)) {
            // An empty URL skips loading, so the image keeps what the layout shows.
            Glide.with(context).load(data.activityImage).into(image);
        }

        // Title and subtitle are shown only when their content is non-empty; the text model binds
        // itself to the view.
        if(data.title != null && !TextUtils.isEmpty(data.title.getContent())){
            titleView.setVisibility(VISIBLE);
            data.title.bindTextView(titleView);
        }else{
            titleView.setVisibility(GONE);
        }

        if(data.subtitle != null && !TextUtils.isEmpty(data.subtitle.getContent())){
            subtitleView.setVisibility(VISIBLE);
            data.subtitle.bindTextView(subtitleView);
        }else{
            subtitleView.setVisibility(GONE);
        }

        if(data.actionBtn != null){

            // 定义渐变色的起始颜色和结束颜色
            int startColor;
            int endColor;
            // If either colour fails to parse, both fall back to white, so the gradient never
            // mixes a parsed colour with a fallback one.
            try {
                startColor = Color.parseColor(data.actionBtn.colorStart);
                endColor = Color.parseColor(data.actionBtn.colorEnd);
            }catch (Exception e){
                startColor = Color.parseColor("#ffffff");
                endColor = Color.parseColor("#ffffff");
            }
            int[] colors = {startColor, endColor};

            // 创建一个 GradientDrawable 对象
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

            // 设置圆角半径
            float radius = UiUtils.INSTANCE.dip2px(context,15);
            // Eight values, an x and a y radius for each of the four corners, all 15 dp.
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

            // 将渐变 Drawable 设置为 TextView 的背景
            actionButton.setBackground(gradientDrawable);

            // The button is shown only when it has text info, but its gradient background is set
            // either way.
            if(data.actionBtn.info != null){
                actionButton.setVisibility(VISIBLE);
                data.actionBtn.info.bindTextView(actionButton);
            }else{
                actionButton.setVisibility(GONE);
            }
        }else{
            actionButton.setVisibility(GONE);
        }


        // Without an action, the card gets no click listener and an error tagged card_template
        // banner_card is reported instead.
        if(!TextUtils.isEmpty(data.action)) {
            setOnClickListener(view -> onBannerClick(bannerItem,data,view));
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("card_template","banner_card");
            LamboBasicAbility.singleError("sa_home_error","sa_resource_list","3",map);

        }
        //acid上报
        if(bannerItem.logData != null && bannerItem.bizParams != null) {
            // Exposure is auto-tracked only when both logData and bizParams exist; bizParams is
            // turned into a string and parsed back with Gson into BizParams.
            Extension extension = new Extension();
            extension.log_data = bannerItem.logData;
            extension.bizParams = new Gson().fromJson(bannerItem.bizParams.toString(), BizParams.class);
            GlobalAutoTrackUtil.track(context,this,extension);
        }
    }


    /**
     * Sends the feed click event first, then the auto-track click when logData and bizParams
     * exist. Last, it builds a route to the action with the current business and channel
     * parameters and starts it.
     */
    private void onBannerClick(SaHomeFeedBannerModel.BannerItem bannerItem,SaHomeFeedBannerModel.BusinessData data, View view) {

        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_ck",bannerItem.logData,null);
        //acid上报
        if(bannerItem.logData != null && bannerItem.bizParams != null) {
            Extension extension = new Extension();
            extension.log_data = bannerItem.logData;
            extension.bizParams = new Gson().fromJson(bannerItem.bizParams.toString(), BizParams.class);
            GlobalAutoTrackUtil.trackClick(context,extension);
        }
        DRouter.build(data.action).putExtra("action_type", "sa_ai_distribution_zone").
                putExtra("last_page_type", SuperAppBusinessManager.INSTANCE.getCurrentBusiness()).
                putExtra("channel_source_params", ChannelParamTrack.INSTANCE.generateChannelParam("7")).start();
    }


}
