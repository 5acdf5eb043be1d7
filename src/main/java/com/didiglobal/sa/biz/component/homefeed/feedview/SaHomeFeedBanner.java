/*
 * Shows banner item views in a ViewPager as a looping carousel with dot indicators, a title and a
 * timed auto-advance. setData builds one page view per item. For more than one item, the first and
 * last pages act as wrap-around copies, so the dots and titles cover only the pages between them.
 * A main-thread handler and a self-reposting task advance one page per interval, but they hold
 * back after a recent drag. The page listener jumps without animation from an end copy to its
 * matching inner page. Attaching to a window restarts the timer and detaching clears it, and the
 * two visibility callbacks report the item at the current page index.
 */
package com.didiglobal.sa.biz.component.homefeed.feedview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.didi.global.globaluikit.utils.UiUtils;
import com.didi.global.globaluikit.widget.RoundCornerRelativeLayout;
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBannerModel;
import com.didiglobal.sa.biz.component.homefeed.track.FeedTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaHomeFeedBanner  extends RoundCornerRelativeLayout implements IFeedCardView {


    /**
     * Kept from init for building page views and dots and for dp conversion.
     */
    private Context context;
    private ViewPager viewPager;
    private TextView titleView;
    /**
     * banner切换间隔 单位 ms
     */
    private int interval = 2500;
    /**
     * Page index the timer advances from; both page listener callbacks write it.
     */
    private int currentPosition = 0;


    /**
     * Replaced by each setData call; onAttachedToWindow treats a non-null adapter as a sign that
     * data has been set.
     */
    private BannerAdapter adapter;
    /**
     * 指示器容器
     */
    private LinearLayout indicatorContainer;
    /**
     * 指示器图标容器
     */
    private LinearLayout dotContainer;
    /**
     * 指示器图标
     */
    private ImageView[] indicators;

    /**
     * 页面大小
     */
    private int itemCount;

    /**
     * banner数据列表
     */
    private List<SaHomeFeedBannerModel.BannerItem> items;
    /**
     * item视图列表
     */
    private List<SaHomeFeedBannerView> itemViews;
    /**
     * 标题列表
     */
    private List<String> titles;

    /**
     * 上次滑动到的时间
     */
    private long lastScrollTime = 0;

    /**
     * 切换页面消息码
     */
    private final int MSG_SWITCH = 10;
    /**
     * 重置倒计时消息码
     */
    private final int MSG_RESET_TIMER = 20;

    /**
     * 切换页面handler
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both messages remove any pending autoScrollTask before posting it again, so only one
            // copy of the timer stays queued and the task keeps rescheduling itself.
            switch (msg.what) {
                case MSG_SWITCH: {
                    // Moves one page right with animation; if this lands on the last copy, the
                    // idle-state handling in the page listener jumps back to page 1.
                    viewPager.setCurrentItem(currentPosition + 1);
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, interval);
                    break;
                }
                case MSG_RESET_TIMER: {
                    // 重置轮播计时器
                    lastScrollTime = 0;
                    // With lastScrollTime cleared, the next run switches pages unless another drag
                    // happens first.
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, interval);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 轮播计时器任务
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // A drag sets lastScrollTime. With the default 2500 ms interval, a run 1200 ms after a
            // drag sees 1200, which is not over 2000, so it only resets the timer; a run 2100 ms
            // after the drag switches pages. An interval under 500 makes the threshold negative,
            // so every run switches.
            long now = System.currentTimeMillis();
            // 如果超出轮播间隔时间，就滑动到下一页
            if (now - lastScrollTime > interval - 500) {
                handler.sendEmptyMessage(MSG_SWITCH);
            } else {
                // 如果没有超出轮播间隔，就重置计时器
                handler.sendEmptyMessage(MSG_RESET_TIMER);
            }
        }
    };

    /**
     * All three constructors end in init, so the views and lists exist before setData is called.
     */
    public SaHomeFeedBanner(Context context) {
        super(context);
        init(context);
    }

    public SaHomeFeedBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaHomeFeedBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * View初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;

        titles = new ArrayList<>();
        items = new ArrayList<>();
        itemViews = new ArrayList<>();
        // The layout is inflated with this as its root, so the lookups below find its children
        // directly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sa_feed_banner, this);

        viewPager = view.findViewById(R.id.view_pager);
        indicatorContainer = view.findViewById(R.id.indicator_container);
        titleView = view.findViewById(R.id.iv_title);
        dotContainer = view.findViewById(R.id.ll_dot_container);

        setBackgroundColor(Color.TRANSPARENT);
        // Width fills the parent and height wraps the pages; corners are rounded to 14 dp below.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setRadius(UiUtils.dip2px(context, 14));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新进入时恢复轮播
        if (itemCount > 1 && adapter != null) {
            // Only a banner with data and more than one page is restarted, so a single-item banner
            // never auto-advances.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, interval);
        }
    }

    /**
     * Clears every pending autoScrollTask and handler message, so nothing switches pages while off
     * screen and onAttachedToWindow can start the timer again.
     */
    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停止轮播
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }



    /**
     * 设置banner数据
     *
     * @param items 数据项
     */
    public void setData(List<SaHomeFeedBannerModel.BannerItem> items) {
        // 刷新数据列表
        this.items.clear();
        // itemCount counts every page, the two end copies included: 5 items give 3 inner pages and
        // 3 dots.
        this.itemCount = items.size();
        this.items.addAll(items);
        // 如果只有一项，则不显示圆点指示器，也不自动轮播
        if (items.size() == 1) {
            // A single item gets no dots, an empty page listener and no timer, since
            // autoScrollTask is only posted for more than one item.
            indicatorContainer.setVisibility(GONE);
            initItemViews();
            //viewpage 添加视图
            adapter = new BannerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            //初始化指示器
            initIndicators();
            //初始化视图列表
            initItemViews();
            //初始化页面滚动
            initViewPager();
        }

    }

    /**
     * 初始化指示器列表
     */
    private void initIndicators() {
        // 圆点个数为页面数减去首尾两个页面
        dotContainer.removeAllViews();
        // Dots map to inner pages only: with 5 pages, pages 1 to 3 are dots 0 to 2.
        indicators = new ImageView[itemCount - 2];
        // 设置圆点的大小和间距
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One params object is shared by every dot: 5 by 4 dp with a 3 dp left gap.
        parentParams.height = UiUtils.dip2px(context,4);
        parentParams.width = UiUtils.dip2px(context,5);
        parentParams.leftMargin = UiUtils.dip2px(context, 3);
        for (int i = 0; i < itemCount - 2; i++) {
            // 设置indicator的属性
            ImageView img = new ImageView(context);
            // Dot 0 starts selected, matching page 1, which initViewPager shows first.
            if (i == 0) {
                img.setBackgroundResource(R.drawable.ic_sa_feed_indicator_select);
            } else {
                img.setBackgroundResource(R.drawable.ic_sa_feed_indicator_unselect);
            }
            indicators[i] = img;

            // 将indicator添加到指示器中
            dotContainer.addView(img, parentParams);
        }
    }

    /**
     * 初始化视图列表
     */
    private void initItemViews() {
        itemViews.clear();
        // One view per item in list order, end copies included, so a page index equals an item
        // index.
        for (int i = 0; i < items.size(); i++) {
            SaHomeFeedBannerView itemView = new SaHomeFeedBannerView(context);
            itemView.bindData(items.get(i));
            itemViews.add(itemView);
        }
    }

    /**
     * 初始化页面滚动
     */
    private void initViewPager() {
        //viewpage 添加视图
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Starts on page 1, the first inner page, so a swipe back reaches copy page 0 and is
        // wrapped.
        viewPager.setCurrentItem(1);
        // The first auto-advance comes one interval after the data is set.
        handler.postDelayed(autoScrollTask, interval);
    }

    /**
     * 设置指示器和标题
     *
     * @param position 当前位置
     */
    private void setIndicatorAndTitle(int position) {
        // 切换标题
        titleView.setText(titles.get(position));
        // 切换圆点指示器
        for (int i = 0; i < indicators.length; i++) {
            // position is a dot index, the page minus one, so titles needs an entry for every dot
            // index; only the matching dot gets the selected drawable.
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.ic_sa_feed_indicator_select);
            } else {
                indicators[i].setBackgroundResource(R.drawable.ic_sa_feed_indicator_unselect);
            }
        }
    }


    /**
     * 设置标题
     *
     * @param titles 标题列表
     */
    public void setTitles(List<String> titles) {
        // Title i belongs to dot i, that is page i + 1; set titles before a page change reaches
        // setIndicatorAndTitle.
        this.titles.clear();
        this.titles.addAll(titles);
    }

    /**
     * 设置轮播间隔时间
     *
     * @param interval 轮播间隔时间
     */
    public void setInterval(int interval) {
        // Applies from the next posting of autoScrollTask and also moves its drag grace window,
        // which is interval minus 500 ms.
        this.interval = interval;
    }

    /**
     * view轮播适配器
     */
    private class BannerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Every item view is a page, the end copies included.
            return itemViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt item views, added as they are; the view itself serves as the
            // page key, which isViewFromObject checks by identity.
            container.addView(itemViews.get(position));
            return itemViews.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    //监听
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // size is the last page index. With 5 pages, selecting page 4 maps to page 1 and dot
            // 0, page 0 maps to page 3 and dot 2, and page 2 gives dot 1.
            int size = SaHomeFeedBanner.this.itemViews.size() - 1;
            currentPosition = position;
            if (position == 0) {
                currentPosition = size - 1;
            } else if ((position == size)) {
                currentPosition = 1;
            }
            setIndicatorAndTitle(currentPosition - 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Replaces the mapped value from onPageSelected with the page the pager actually
            // shows.
            currentPosition = viewPager.getCurrentItem();
            switch (state) {
                // State 0 is idle: once scrolling stops on an end copy, the pager jumps without
                // animation to the matching inner page, for example page 4 of 5 to page 1.
                case 0:
                    if (currentPosition == 0) {
                        viewPager.setCurrentItem(itemCount - 2, false);
                    } else if (currentPosition == itemCount - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                    break;
                // State 1 is a user drag: its time is recorded for autoScrollTask, and the pager
                // leaves an end copy at once so the drag continues from an inner page.
                case 1:
                    lastScrollTime = System.currentTimeMillis();
                    if (currentPosition == itemCount - 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        viewPager.setCurrentItem(itemCount - 2, false);
                    }
                    break;
                default:
                    break;
            }
        }


    };


    /**
     * Reports an exposure event through FeedTrack for the item at the current page, together with
     * the card's feed position and screen count.
     */
    @Override
    public void omegaCardVisible(int position, float screenNum) {
        if (viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();
            if (items != null && items.size() > 0) {
                // The page index is used as an index into items; this works because pages and
                // items are built one-to-one from the same list.
                SaHomeFeedBannerModel.BannerItem bannerItem = items.get(currentPosition);

                if (bannerItem != null) {
                    Map<String, Object> customInfo = new HashMap<>();
                    customInfo.put("pos", position);
                    customInfo.put("screen_num", screenNum);
                    FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_sw", bannerItem.logData, customInfo);
                }
            }
        }
    }
    /**
     * Sends the same report as omegaCardVisible under the fully-visible event name.
     */
    @Override
    public void omegaCardAllVisible(int position, float screenNum) {
        if (viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();
            if (items != null && items.size() > 0) {
                SaHomeFeedBannerModel.BannerItem bannerItem = items.get(currentPosition);

                if (bannerItem != null) {
                    Map<String, Object> customInfo = new HashMap<>();
                    customInfo.put("pos", position);
                    customInfo.put("screen_num", screenNum);
                    FeedTrack.INSTANCE.trackCardClick("ibt_gp_sa_icons_all_sw", bannerItem.logData, customInfo);
                }
            }
        }
    }
}
