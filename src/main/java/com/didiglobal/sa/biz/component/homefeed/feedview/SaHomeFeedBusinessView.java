/*
 * Renders one merchant card in a home feed that fits two cards per row. The constructors inflate
 * the card layout and fix a square image sized from the screen width. bindData then fills the
 * merchant image, shop logo and name, promotion tag, prices, name and delivery info from a
 * SaHomeFeedBusinessModel, hiding each view whose text is missing. It also stores the model's log
 * data and shop name in fields, wires the card and shop-area clicks to tracking followed by
 * routing to the model's action, and registers the view for exposure tracking. The visibility
 * callbacks reuse those stored fields, so they report what the latest bindData left behind.
 */
package com.didiglobal.sa.biz.component.homefeed.feedview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBusinessModel;
import com.didiglobal.sa.biz.component.homefeed.track.FeedTrack;
import com.didiglobal.sa.biz.tracker.ChannelParamTrack;
import com.didiglobal.sa.biz.util.UiUtils;
import com.didiglobal.sa.biz.weight.tkrefreshlayout.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description：商家卡片
 */
public class SaHomeFeedBusinessView extends RoundCornerRelativeLayout implements IFeedCardView {
    /**
     * Context from the constructor, later used for image loads, dp conversion and tracking calls.
     */
    private Context context;
    // 组件
    /** 商家图 */
    private ImageView businessImageView;
    /** 领取按钮视图 */
    private TextView activityTagView;
    /** 折扣价 */
    private TextView discountPriceView;
    /** 原价 */
    private TextView originPriceView;
    /** 商家名称 */
    private TextView nameView;
    /** 门店信息Icon */
    private ImageView shopLogoView;
    /** 门店信息名称 */
    private TextView shopNameView;
    /** 门店信息区域容器 */
    private ViewGroup shopInfoLayout;
    /** 外卖信息名称 */
    private TextView deliveryTextView;
    /** 外卖信息Icon */
    private ImageView deliveryIconView;
    /**action区域*/
    private RelativeLayout actionLayout;
    // 数据
    private JsonObject logData;
    /**
     * Shop name from the last bind, or empty when the shop row is hidden; sent as business_name
     * with shop-area clicks and both visibility events.
     */
    private String businessName = "";

    /**
     * Every constructor ends in initView, so the child views and the image size exist before any
     * bindData call.
     */
    public SaHomeFeedBusinessView(Context context) {
        super(context);
        initView(context);
    }

    public SaHomeFeedBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SaHomeFeedBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this as parent only so its root gets matching layout params, then
     * attaches it with addView. It looks up every child that bindData fills, and sets a
     * transparent background with 14 dp corners before sizing the image.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.sa_biz_component_home_feed_business_card, this, false);
        actionLayout = view.findViewById(R.id.layout_action);
        businessImageView = view.findViewById(R.id.iv_business_image);
        activityTagView = view.findViewById(R.id.tv_activity_tag);
        discountPriceView = view.findViewById(R.id.tv_discount_price);
        originPriceView = view.findViewById(R.id.tv_origin_price);
        nameView = view.findViewById(R.id.tv_name);
        deliveryTextView = view.findViewById(R.id.tv_delivery_text);
        deliveryIconView = view.findViewById(R.id.iv_delivery_icon);
        shopInfoLayout = view.findViewById(R.id.layout_shop_info);
        shopLogoView = view.findViewById(R.id.iv_shop_logo);
        shopNameView = view.findViewById(R.id.tv_shop_name);

        addView(view);
        setBackgroundColor(Color.TRANSPARENT);
        setRadius(UiUtils.INSTANCE.dip2px(context, 14));
        setCardLayoutParams(context);
    }


    /**
     * 根据屏幕宽度自适应卡片父容器宽度和高度：一行显示两个卡片，图片宽高一致
     */
    private void setCardLayoutParams(Context context) {
        // 1、将卡片宽度设置为屏幕宽度的一半
        int cardWidth = UiUtils.INSTANCE.getScreenWidth(context) / 2 - UiUtils.INSTANCE.dip2px(context, 21);

        // 2、设置卡片父容器宽高
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The card fills its parent's width and wraps its height; only the image receives an
        // explicit size.
        setLayoutParams(layoutParams);

        // 3、设置图片占位布局宽高一致
        SystemUtils.log(3, "homefeed_dev", "setCardLayoutParams:business cardWidth " + cardWidth, null,
                "com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedBusinessView", 120);
        // Square image box: with a 1080 px screen and dip2px(21) returning 63, cardWidth is 540 -
        // 63 = 477, so the image is 477 x 477 and center-cropped into it.
        LayoutParams imageViewLayoutParams = new LayoutParams(cardWidth, cardWidth);
        businessImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        businessImageView.setLayoutParams(imageViewLayoutParams);
    }

    /**
     * Each optional section is shown only when its text content is non-empty and hidden otherwise,
     * so sections left over from an earlier bind disappear. A null model, data or businessData
     * skips every view update and only resets the tracking fields.
     */
    public void bindData(SaHomeFeedBusinessModel model) {
        if (model != null && model.data != null && model.data.businessData != null) {
            SaHomeFeedBusinessModel.BusinessData data = model.data.businessData;
            this.logData = model.data.logData;

            // 门店信息
            if (data.shopInfo != null && data.shopInfo.name != null && !TextUtils.isEmpty(data.shopInfo.name.getContent())) {
                shopInfoLayout.setVisibility(View.VISIBLE);
                // logo
                if (!TextUtils.isEmpty(data.shopInfo.logo)) {
                    // A remote logo is center-cropped, then given 6 dp rounded corners and loaded
                    // as a bitmap; an empty URL shows the bundled default logo instead.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(context, 6))));
                    Glide.with(context).asBitmap().load(data.shopInfo.logo).apply(requestOptions).into(shopLogoView);
                } else {
                    Glide.with(context).load(R.drawable.icon_default_shop_logo).into(shopLogoView);
                }
                // 门店名称
                data.shopInfo.name.bindTextView(shopNameView);
                this.businessName = data.shopInfo.name.getContent();
            } else {
                shopInfoLayout.setVisibility(View.GONE);
                this.businessName = "";
            }

            // 商家图片
            if (!TextUtils.isEmpty(data.businessImage)) {
                Glide.with(context).load(data.businessImage).into(businessImageView);
            } else {
                // Clearing cancels any pending load and removes the drawable, so a card rebound
                // without an image does not keep the previous one.
                Glide.with(context).clear(businessImageView);
            }
            // 活动领取按钮样式
            if (data.activityTags != null && data.activityTags.size() > 0 && data.activityTags.get(0) != null) {
                // Only the first tag is used; any later tags are ignored.
                ISaHomeFeedModel.ActivityTag activityTag = data.activityTags.get(0);
                int colorL;
                int colorR;
                // A null or unparseable color in either field throws, and the catch replaces both
                // ends with the default pair, so the gradient never mixes a server color with a
                // default one.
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
                // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the right-hand corners are rounded by 10 dp.
                gradientDrawable.setCornerRadii(new float[]{0F, 0F, px, px, px, px, 0F, 0F});
                // 设置 TextView 的背景为渐变色
                activityTagView.setBackground(gradientDrawable);

                // The gradient background is applied even when the tag ends up hidden for lack of
                // text.
                if (activityTag.info != null && !TextUtils.isEmpty(activityTag.info.getContent())) {
                    activityTagView.setVisibility(View.VISIBLE);
                    activityTag.info.bindTextView(activityTagView);
                } else {
                    activityTagView.setVisibility(View.GONE);
                }
            } else {
                activityTagView.setVisibility(View.GONE);
            }

            // 折扣价格
            if (data.discountPrice != null && !TextUtils.isEmpty(data.discountPrice.getContent())) {
                discountPriceView.setVisibility(View.VISIBLE);
                data.discountPrice.bindTextView(discountPriceView);
            } else {
                discountPriceView.setVisibility(View.GONE);
            }

            // 原价
            if (data.originPrice != null && !TextUtils.isEmpty(data.originPrice.getContent())) {
                originPriceView.setVisibility(View.VISIBLE);
                data.originPrice.bindTextView(originPriceView);
            } else {
                originPriceView.setVisibility(View.GONE);
            }
            // 商家名称
            if (data.name != null && !TextUtils.isEmpty(data.name.getContent())) {
                nameView.setVisibility(View.VISIBLE);
                data.name.bindTextView(nameView);
            } else {
                nameView.setVisibility(View.GONE);
            }

            // 外卖信息
            if (data.delivery != null && data.delivery.text != null && !TextUtils.isEmpty(data.delivery.text.getContent())) {
                deliveryTextView.setVisibility(View.VISIBLE);
                data.delivery.text.bindTextView(deliveryTextView);

                // The icon needs both the delivery text and its own URL; text without an icon URL
                // is shown alone.
                if (!TextUtils.isEmpty(data.delivery.icon)) {
                    Glide.with(context).load(data.delivery.icon).into(deliveryIconView);
                    deliveryIconView.setVisibility(View.VISIBLE);
                } else {
                    deliveryIconView.setVisibility(View.GONE);
                }

            } else {
                deliveryTextView.setVisibility(View.GONE);
                deliveryIconView.setVisibility(View.GONE);
            }

            // 点击跳转
            if (!TextUtils.isEmpty(data.action)) {
                // One runnable routes to the action and is shared by both click handlers, each of
                // which runs it after its own tracking.
                Runnable visibleRunnable = () -> routeToAction(data);
                // 卡片区域点击回调
                actionLayout.setOnClickListener(view -> onLayoutClick(model, visibleRunnable, view));
                // 门店区域点击回调
                shopInfoLayout.setOnClickListener(view -> onShopInfoClick(model, visibleRunnable, view));
            } else {
                // 上报异常监控
                Map<String, Object> params = new HashMap<>();
                // card_template is added only when the config exists; otherwise the error is
                // reported with an empty map.
                if (model.data.config != null) {
                    params.put("card_template", model.data.config.cardTemplate);
                }
                // With no action the click listeners are cleared here, and the missing action is
                // reported as an error.
                actionLayout.setOnClickListener(null);
                shopInfoLayout.setOnClickListener(null);
                LamboBasicAbility.singleError("sa_home_error", "sa_resource_list", "3", params);
            }

            // Exposure tracking is registered only when both log data and bizParams exist;
            // bizParams is converted by serializing it to a string and parsing that into BizParams
            // with Gson.
            if (logData != null && model.data.bizParams != null) {
                Extension ext = new Extension();
                ext.log_data = logData;
                ext.bizParams = new Gson().fromJson(model.data.bizParams.toString(), BizParams.class);
                GlobalAutoTrackUtil.track(context, this, ext);
            }
        } else {
            // With no usable model, only the tracking fields are reset; views and click listeners
            // keep whatever the previous bind set.
            this.logData = new JsonObject();
            this.businessName = "";
        }
    }


    /**
     * Starts navigation to the action string with three extras: a fixed action_type, the current
     * business as last_page_type, and channel parameters built for source "7".
     */
    private static void routeToAction(SaHomeFeedBusinessModel.BusinessData businessData) {
        DRouter.build(businessData.action)
                .putExtra("action_type", "sa_ai_distribution_zone")
                .putExtra("last_page_type", SuperAppBusinessManager.INSTANCE.getCurrentBusiness())
                .putExtra("channel_source_params", ChannelParamTrack.INSTANCE.generateChannelParam("7"))
                .start();
    }


    // --------------------------------------------- 埋点区域 ---------------------------------------------

    /**
     * 卡片区域点击回调
     */
    private void onLayoutClick(SaHomeFeedBusinessModel model, Runnable visibleRunnable, View view) {
        // The click event uses the log data of the model captured when the listener was created,
        // while the auto-track below reads the logData field from the latest bind.
        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_ck", model.data.logData, null);

        if (logData != null && model.data.bizParams != null) {
            Extension ext = new Extension();
            ext.log_data = logData;
            ext.bizParams = new Gson().fromJson(model.data.bizParams.toString(), BizParams.class);
            GlobalAutoTrackUtil.trackClick(context, ext);
        }

        // Navigation runs last, after both click events have been issued.
        visibleRunnable.run();
    }

    /**
     * 门店信息区域点击回调
     */
    private void onShopInfoClick(SaHomeFeedBusinessModel model, Runnable visibleRunnable, View view) {
        // Same steps as a card click, except that business_name from the latest bind is attached
        // to the click event.
        Map<String, Object> params = new HashMap<>();
        params.put("business_name", businessName);

        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_ck", model.data.logData, params);

        if (logData != null && model.data.bizParams != null) {
            Extension ext = new Extension();
            ext.log_data = logData;
            ext.bizParams = new Gson().fromJson(model.data.bizParams.toString(), BizParams.class);
            GlobalAutoTrackUtil.trackClick(context, ext);
        }

        visibleRunnable.run();
    }

    /**
     * 卡片可见埋点
     */
    @Override
    public void omegaCardVisible(int index, float showPercent) {
        // Exposure is reported through trackCardClick with the _sw event; logData is still null
        // here if no bind has run yet.
        Map<String, Object> params = new HashMap<>();
        params.put("pos", index);
        params.put("screen_num", showPercent);
        params.put("business_name", businessName);

        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_sw", logData, params);
    }

    /**
     * 卡片完全可见埋点
     */
    @Override
    public void omegaCardAllVisible(int index, float showPercent) {
        // Full-visibility variant, sending the same parameters with the _all_sw event.
        Map<String, Object> params = new HashMap<>();
        params.put("pos", index);
        params.put("screen_num", showPercent);
        params.put("business_name", businessName);

        FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_all_sw", logData, params);
    }
}
