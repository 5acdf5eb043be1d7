/*
 * Draws a route line colored by traffic condition on a map, handing the rendering to a traffic
 * line component built by a factory. Callers give route points through setPoints, then init stores
 * the start index and draws, and updateTraffic redraws with new traffic data and reapplies the
 * latest erase position. Each redraw destroys the previous component and creates a new one, so
 * erase progress is kept in eraseIndex and lastErasedPoint rather than in the component. Style and
 * visibility are held in lineOptions and visible and copied into each new component when it is
 * drawn.
 */
package com.didi.map.sdk.nav.line;

import android.content.Context;
import android.graphics.Color;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.util.DLog;
import com.didi.common.map.util.DisplayUtils;
import com.didi.map.global.component.line.component.CompLineFactory;
import com.didi.map.global.component.line.component.ICompLineContract;
import com.didi.map.global.component.line.component.LineExParam;
import com.didi.map.global.component.line.component.LineParams;
import com.didi.map.global.component.line.component.OnLineDrawStatusListener;
import com.didi.map.global.component.line.component.traffic.TrafficData;
import com.didi.map.global.component.line.component.traffic.TrafficLineComponent;

import java.util.ArrayList;
import java.util.List;

public class TrafficLine implements ILine {

    private final String tag = "TrafficLine";

    private final Context context;
    private final Map map;

    // 绘制 线对象
    private ICompLineContract lineComponent;

    // 线样式
    private final LineOptions lineOptions;

    /**
     * Default blue, used for traffic type 1 and whenever no style color is available.
     */
    private static final int DEFAULT_COLOR = 0xFF33BBFF;// 蓝色

    // 最后一次擦除位置的坐标
    private LatLng lastErasedPoint;
    // 起始索引
    private int startIndex = -1;
    // 已擦除到的索引
    private int eraseIndex = -1;
    // 保存路线点的信息
    private List<LatLng> points;
    // 是否可见
    private boolean visible;

    public TrafficLine(Map map) {
        this.map = map;
        // A null map leaves context null, so setOptions falls back to width 8 and init and
        // drawTrafficLine return early.
        this.context = map != null ? map.getContext() : null;
        // line 默认样式
        lineOptions = new LineOptions()
                .color(DEFAULT_COLOR)
                .width(8);
        lineOptions.zIndex(100);
        lineOptions.visible(true);
        DLog.d(tag, "Use TrafficLine !!!");
    }

    /**
     * 获取地图元素
     */
    @Override
    public List<IMapElement> getMapElement() {
        // Returns null rather than an empty list before anything is drawn or after remove.
        List<IMapElement> lineElements = null;
        if (null != lineComponent) {
            lineElements = lineComponent.getBestViewElements();
        }
        return lineElements;
    }

    /**
     * 是否可见
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置是否可见
     */
    @Override
    public void setVisible(boolean visible) {
        // The flag is kept so that a component created later by drawTrafficLine starts with this
        // visibility.
        this.visible = visible;
        if (lineOptions != null) {
            lineOptions.visible(this.visible);
        }
        if (null != lineComponent) {
            lineComponent.setLineVisible(visible);
        }
    }

    /**
     * 移除
     */
    @Override
    public void remove() {
        // Clearing the field makes the erase and update paths that check lineComponent skip work
        // until the next draw.
        if (null != lineComponent) {
            lineComponent.destroy();
            lineComponent = null;
        }
    }

    /**
     * 初始化并绘制路况线
     */
    @Override
    public void init(String polylineId, int traffic, List<Integer> trafficIndex) {
        if (map == null) {
            return;
        }

        // The traffic argument is stored as startIndex, which removeFirstLine later uses to choose
        // the point to erase up to.
        this.startIndex = traffic;

        // start draw color line
        if (this.points == null || this.points.size() <= 0) {
            return;
        }

        // A fresh init resets erase progress so that updateTraffic does not replay an old position
        // on the new line.
        eraseIndex = -1;

        drawTrafficLine(trafficIndex, this.points);
    }

    /**
     * 更新路况
     */
    @Override
    public void updateTraffic(List<Integer> trafficIndex) {
        // This rebuilds the component, which drops its erased part; the following check restores
        // it from the saved segment and point.
        drawTrafficLine(trafficIndex, this.points);
        // 重新删除已导航过的路况线
        if (this.eraseIndex >= 0 && this.lastErasedPoint != null && lineComponent != null) {
            ((TrafficLineComponent) lineComponent).erase(this.eraseIndex, this.lastErasedPoint);
        }
    }

    /**
     * 到达终点时调用 去除导航轨迹的尾巴
     */
    @Override
    public void onArrived() {
        remove();
    }

    /**
     * 根据导航过后的点位移除已经走过的展示路线
     */
    @Override
    public void updateFirstLine(int segIndex, int pointIndex, LatLng point) {
        if (lineComponent == null) {
            return;
        }
        // Saved erase state only moves forward or stays equal; for example, segIndex 5 after 7
        // keeps eraseIndex 7 for later replays, while erase below is still called with 5.
        if (point != null && segIndex >= 0) {
            if (segIndex >= eraseIndex) {
                eraseIndex = segIndex;
                lastErasedPoint = new LatLng(point.latitude, point.longitude);
            }
        }
        ((TrafficLineComponent) lineComponent).erase(segIndex, point);

    }

    /**
     * 设置路线
     */
    @Override
    public void setPoints(List<LatLng> points) {
        // Null or empty input keeps the previously set points.
        if (points == null || points.size() == 0) {
            return;
        }
        this.points = points;
    }

    /**
     * 设置路线样式
     */
    @Override
    public void setOptions(LineOptions trafficLineOptions, LineOptions routeLineOptions) {
        if (null != lineOptions && null != trafficLineOptions) {
            lineOptions.visible(trafficLineOptions.isVisible());
            // The incoming width is treated as pixels and converted to dp; without a context the
            // width falls back to 8.
            lineOptions.width(context == null ? 8 :
                    DisplayUtils.px2dp(context, (float) trafficLineOptions.getWidth()));
            lineOptions.color(trafficLineOptions.getColor());
            lineOptions.zIndex(trafficLineOptions.getZIndex());
        }
        if (trafficLineOptions != null) {
            // Visibility can only be switched on here: once visible is true, options reporting not
            // visible leave it true.
            visible = visible || trafficLineOptions.isVisible();
        }
    }

    /**
     * 去掉已经走过的线路
     */
    @Override
    public void removeFirstLine() {
        if (lineComponent == null) {
            return;
        }
        // Also returns when startIndex is out of range for points, for example 10 points with
        // startIndex 10.
        if (points == null || points.size() <= startIndex) {
            return;
        }

        // 去除已经走过的线路, 使用startIndex擦除
        if (startIndex > 0) {
            if (eraseIndex <= startIndex) {
                ((TrafficLineComponent) lineComponent).erase(startIndex, points.get(startIndex));
                return;
            }
        }
        // 已擦除索引超过startIndex时直接移除
        remove();
    }


    /**
     * 画拥堵路线
     */
    private void drawTrafficLine(List<Integer> trafficIndex, List<LatLng> latLngs) {
        if (map == null) {
            DLog.d(tag, "[drawTrafficLine] mMap is null");
            return;
        }

        // Missing traffic data is only logged, and the line is still drawn with whatever
        // getTrafficData returns.
        if (trafficIndex == null || trafficIndex.size() <= 0) {
            DLog.d(tag, "[drawTrafficLine] trafficIndex is null");
        }

        if (latLngs == null) {
            DLog.d(tag, "[drawTrafficLine] latLngs is null");
            return;
        }

        // The points are copied into a new list so that later changes to the stored list do not
        // reach the component.
        LineParams lineParams = new LineParams(getTrafficData(trafficIndex),
                new ArrayList<LatLng>(latLngs),
                null == lineOptions ? DEFAULT_COLOR : lineOptions.getColor(),
                null == lineOptions ? 8 : (int)lineOptions.getWidth());

        LineExParam lineExParam = new LineExParam();
        lineExParam.setLineExtensionAnimDuration(3000);
        lineExParam.setHasLineExtensionAnim(false);
        lineParams.setEnableEarthWormLine(false);
        lineParams.setZIndex(null == lineOptions ? 100 : lineOptions.getZIndex());
        lineParams.setExParam(lineExParam);
        lineExParam.setLineMinorColor(Color.BLUE);
        // The old component is destroyed before the new one is created, so only one traffic line
        // is on the map.
        remove();

        lineComponent = CompLineFactory.createLineComponent(
                CompLineFactory.LineType.LINE_TRAFFIC,
                map,
                map.getContext(),
                lineParams);
        lineComponent.setListener(new OnLineDrawStatusListener(){
            @Override
            public void onLineDrawFinished() {

            }
        });
        lineComponent.start();
        // Applied after start so that the new line matches the current visible flag.
        lineComponent.setLineVisible(visible);
        DLog.d(tag, "drawTrafficLine --- ");
    }

    /**
     * Reads trafficIndex as triples of traffic type, fromIndex and toIndex; for example [3, 0, 12,
     * 1, 12, 40] gives a red segment from 0 to 12 and a blue one from 12 to 40. A size not
     * divisible by 3 returns null, and null input returns an empty list.
     */
    private List<TrafficData> getTrafficData(List<Integer> trafficIndex) {
        List<TrafficData> list = new ArrayList<>();
        if (null != trafficIndex) {
            int cnt = trafficIndex.size();
            if (cnt % 3 != 0) { // 保证trafficIndex里面的参数值个数是3的倍数
                DLog.d(tag, "[getTrafficData] trafficIndex size cannot be divided by 3 exactly, size = " + cnt);
                return null;
            }
            for (int i = 0; i < cnt; i += 3) {
                TrafficData trafficData = new TrafficData();
                trafficData.color = getTrafficColor(trafficIndex.get(i));
                trafficData.fromIndex = trafficIndex.get(i + 1);
                trafficData.toIndex = trafficIndex.get(i + 2);

                list.add(trafficData);
            }
        }
        return list;
    }

    /**
     * Unlisted types, including 0, fall back to the configured line color, or to the default blue
     * when no options exist.
     */
    private int getTrafficColor(int trafficType) {
        int ret;
        switch (trafficType) {
            case -1:// 灰色
                ret = 0xFF91A0B4;
                break;
            case 1:// 蓝色
                ret = DEFAULT_COLOR;
                break;
            case 2:// 缓行：黄色
                ret = 0xffffa000;
                break;
            case 3:// 拥堵：红色
                ret = 0xFFF63E40;
                break;
            case 4:// 极度拥堵：深红色
                ret = 0xFFBD2630;
                break;
            default:
                return null == lineOptions ? DEFAULT_COLOR : lineOptions.getColor();
        }
        return ret;
    }
}
