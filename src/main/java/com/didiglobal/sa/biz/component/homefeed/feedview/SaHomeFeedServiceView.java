/*
 * Renders one service card in the two-per-row home feed. Construction inflates the layout and
 * gives the image a square box sized from the screen width. bindData fills the promotion tag,
 * title and subtitle, resizes the image box from an optional width:height string, loads the image
 * and registers exposure tracking. A click on the content area, wired only when the model has an
 * action, sends tracking events and then routes to that action. The visibility callbacks report
 * with the logData field stored by the latest bind.
 */
package com.didiglobal.sa.biz.component.homefeed.feedview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.didiglobal.sa.biz.R;
import com.didiglobal.sa.biz.component.homefeed.model.ISaHomeFeedModel;
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedServiceModel;
import com.didiglobal.sa.biz.component.homefeed.track.FeedTrack;
import com.didiglobal.sa.biz.tracker.ChannelParamTrack;
import com.didiglobal.sa.biz.util.UiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description：服务卡片
 */
public class SaHomeFeedServiceView extends RoundCornerRelativeLayout implements IFeedCardView {
    private Context context;
    // 组件
    /** 内容点击区域 */
    private RelativeLayout contentLayout;
    /** 图片 */
    private ImageView imageView;
    /** 活动领取按钮 */
    private TextView activityTagView;
    /** 标题 */
    private TextView titleView;
    /** 副标题 */
    private TextView subTitleView;
    // 数据
    private JsonObject logData;

    /**
     * Each constructor ends in initView, so the image box already has a square size before
     * bindData can change it.
     */
    public SaHomeFeedServiceView(Context context) {
        super(context);
        initView(context);
    }

    public SaHomeFeedServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SaHomeFeedServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this as parent only to generate layout params, attaches the tree itself, then
     * applies a transparent background, 14 dp corners and the default image size.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.sa_biz_component_home_feed_service_card, this, false);
        contentLayout = view.findViewById(R.id.layout_content);
        imageView = view.findViewById(R.id.iv_image);
        activityTagView = view.findViewById(R.id.tv_activity_tag);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_subtitle);

        addView(view);
        setBackgroundColor(Color.TRANSPARENT);
        setRadius(UiUtils.INSTANCE.dip2px(context, 14));
        setCardLayoutParams(context);
    }

    /**
     * 根据屏幕宽度自适应卡片父容器宽度和高度：一行显示两个卡片，图片宽高比1:1
     */
    private void setCardLayoutParams(Context context) {
        // 1、将卡片宽度设置为屏幕宽度的一半
        int screenWidth = UiUtils.INSTANCE.getScreenWidth(context);
        UiUtils.INSTANCE.dip2px(context, 21);
        int cardWidth = screenWidth / 2;

        // 2、设置卡片父容器宽高
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The card fills its parent's width and wraps its height; the image box gets its explicit
        // size from setImageLayoutParams with a 1:1 ratio.
        setLayoutParams(layoutParams);

        // 3、设置图片占位布局宽高
        setImageLayoutParams(context, 1, 1);
    }

    /**
     * Sizes the image box to the card width and the given width:height ratio; calling it again
     * replaces the previous size.
     */
    private void setImageLayoutParams(Context context, int width, int height) {
        int cardWidth = UiUtils.INSTANCE.getScreenWidth(context) / 2 - UiUtils.INSTANCE.dip2px(context, 21);
        // 根据宽高比计算高度
        int cardHeight = (int) (cardWidth / ((width * 1.0f) / height));
        // Height is cardWidth divided by width/height: with cardWidth 477 and a 3:4 ratio, 477 /
        // 0.75 gives 636, while a height of 0 makes the ratio infinite and the height 0.
        SystemUtils.log(3, "homefeed_dev", "setImageViewLayoutParams:service width " + cardWidth + " height " + cardHeight, null,
                "com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedServiceView", 110);
        LayoutParams imageViewLayoutParams = new LayoutParams(cardWidth, cardHeight);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imageViewLayoutParams);
    }

    /**
     * Title, subtitle and tag are hidden when their text is empty. A null model, data or
     * businessData leaves the card and logData unchanged.
     */
    public void bindData(SaHomeFeedServiceModel model) {
        if (model != null && model.data != null && model.data.businessData != null) {
            SaHomeFeedServiceModel.BusinessData data = model.data.businessData;
            this.logData = model.data.logData;

            // 活动领取按钮样式
            if (data.activityTags != null && data.activityTags.size() > 0 && data.activityTags.get(0) != null) {
                // Only the first tag is used.
                ISaHomeFeedModel.ActivityTag activityTag = data.activityTags.get(0);
                int colorL;
                int colorR;
                // A null or invalid color in either field throws, and both ends then fall back to
                // the default pair.
                try {
                    colorL = Color.parseColor(activityTag.colorStart);
                    colorR = Color.parseColor(activityTag.colorEnd);
                } catch (Exception e) {
                    colorL = Color.parseColor("#00D0A8");
                    colorR = Color.parseColor("#00B6B4");
                }
                int[] colors = new int[2];
                colors[0] = colorL;
                colors[1] = colorR;
                // 创建一个 GradientDrawable 实例
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                // 设置渐变色并设置按钮背景颜色
                int px = UiUtils.INSTANCE.dip2px(context, 10);
                // Pairs for top-left, top-right, bottom-right and bottom-left mean only the right
                // corners get the 10 dp radius.
                gradientDrawable.setCornerRadii(new float[]{0F, 0F, px, px, px, px, 0F, 0F});
                // 设置 TextView 的背景为渐变色
                activityTagView.setBackground(gradientDrawable);

                if (activityTag.info != null && !TextUtils.isEmpty(activityTag.info.getContent())) {
                    activityTagView.setVisibility(View.VISIBLE);
                    activityTag.info.bindTextView(activityTagView);
                } else {
                    activityTagView.setVisibility(View.GONE);
                }
            } else {
                activityTagView.setVisibility(View.GONE);
            }

            // 标题
            if (data.title != null && !TextUtils.isEmpty(data.title.getContent())) {
                titleView.setVisibility(View.VISIBLE);
                data.title.bindTextView(titleView);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // 副标题
            if (data.subTitle != null && !TextUtils.isEmpty(data.subTitle.getContent())) {
                subTitleView.setVisibility(View.VISIBLE);
                data.subTitle.bindTextView(subTitleView);
            } else {
                subTitleView.setVisibility(View.GONE);
            }

            // 点击跳转
            if (!TextUtils.isEmpty(data.action)) {
                // The listener captures this model and its data, so a click tracks and routes with
                // the values of this bind.
                contentLayout.setOnClickListener(view -> onCardClick(model, data, view));
            } else {
                // 上报异常监控
                Map<String, Object> params = new HashMap<>();
                // Without an action no listener is set here, and the missing action is reported
                // with card_template when config exists.
                if (model.data.config != null) {
                    params.put("card_template", model.data.config.cardTemplate);
                }
                LamboBasicAbility.singleError("sa_home_error", "sa_resource_list", "3", params);
            }

            // 动态设置图片的宽高
            if (!TextUtils.isEmpty(data.size)) {
                // Expects "width:height" such as "3:4"; any other number of parts leaves the image
                // size as it was.
                String[] split = data.size.split(":");
                if (split != null && split.length == 2) {
                    // A non-integer part throws NumberFormatException, which is logged and leaves
                    // the image size unchanged.
                    try {
                        int width = Integer.parseInt(split[0]);
                        int height = Integer.parseInt(split[1]);
                        if (context != null) {
                            setImageLayoutParams(context, width, height);
                        }
                    } catch (Exception e) {
                        SystemUtils.log(3, "homefeed_dev", "bindData: 宽高比解析异常 " + e.getMessage(), null,
                                "com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedServiceView", 195);
                    }
                }
            }

            // 图片
            if (!TextUtils.isEmpty(data.businessImage)) {
                // An empty image URL means no load call is made here.
                Glide.with(context).load(data.businessImage).into(imageView);
            }

            // Exposure tracking needs both log data and bizParams; bizParams is converted through
            // its string form into a BizParams via Gson.
            if (logData != null && model.data.bizParams != null) {
                Extension ext = new Extension();
                ext.log_data = logData;
                ext.bizParams = new Gson().fromJson(model.data.bizParams.toString(), BizParams.class);
                GlobalAutoTrackUtil.track(context, this, ext);
            }
        }
    }


    // --------------------------------------------- 埋点区域 ---------------------------------------------

    /**
     * 卡片点击埋点+路由跳转
     */
    private void onCardClick(SaHomeFeedServiceModel model, SaHomeFeedServiceModel.BusinessData data, View view) {
        // Order: the feed click event with the captured model's log data, then the auto-track
        // click when log data and bizParams exist, then navigation with a fixed action_type, the
        // current business as last_page_type and channel params for source "7".
        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_ck", model.data.logData, null);

        if (logData != null && model.data.bizParams != null) {
            Extension ext = new Extension();
            ext.log_data = logData;
            ext.bizParams = new Gson().fromJson(model.data.bizParams.toString(), BizParams.class);
            GlobalAutoTrackUtil.trackClick(context, ext);
        }

        DRouter.build(data.action)
                .putExtra("action_type", "sa_ai_distribution_zone")
                .putExtra("last_page_type", SuperAppBusinessManager.INSTANCE.getCurrentBusiness())
                .putExtra("channel_source_params", ChannelParamTrack.INSTANCE.generateChannelParam("7"))
                .start();
    }

    /**
     * 卡片可见埋点
     */
    @Override
    public void omegaCardVisible(int index, float showPercent) {
        // Exposure event _sw with position and showPercent as screen_num; unlike the merchant
        // card, no business_name is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("pos", index);
        params.put("screen_num", showPercent);

        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_sw", logData, params);
    }

    /**
     * 卡片完全可见埋点
     */
    @Override
    public void omegaCardAllVisible(int index, float showPercent) {
        // Full-visibility variant with the _all_sw event and the same parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("pos", index);
        params.put("screen_num", showPercent);

        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_all_sw", logData, params);
    }
}
