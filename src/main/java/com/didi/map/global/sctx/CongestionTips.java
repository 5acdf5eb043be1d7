/*
 * Shows traffic-light bubbles on the map at congestion sites along a route, each labelled with the
 * site's ETA, and removes them as the route is erased behind the vehicle. Callers set the label
 * with setTipParam and the route with setRoutePoints, then pass Interpretation lists to
 * addCongestionTips. Each accepted entry becomes a MarkerWrapper that CongestionImage keeps under
 * its route index. Each bubble is also given to a collision strategy, which reads MarkerContract
 * and calls setLabelDirect to redraw the bubble facing another way. onErase and destroy remove
 * bubbles and send reports through the shared OmegaReportManager.
 */
package com.didi.map.global.sctx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.common.map.util.DLog;
import com.didi.common.map.util.DisplayUtils;
import com.didi.common.map.util.MapUtils;
import com.didi.map.global.component.collide.CollideStrategyFactory;
import com.didi.map.global.component.collide.ICollideStrategy;
import com.didi.map.global.component.collide.common.DMarker;
import com.didi.map.global.component.collide.strategy2.RouteInfo;
import com.didi.map.global.component.collide.strategy7.IDMarkerContractV7;
import com.didi.map.global.sctx.model.OmegaCongestionParam;
import com.didi.map.global.sctx.model.TipParam;
import com.didi.map.global.sctx.model.TipType;
import com.didi.map.google.manager.OmegaReportManager;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didi.map.sdk.proto.driver_gl.Interpretation;
import com.didi.map.sdk.proto.driver_gl.InterpretationInfo;
import com.didi.map.sdk.proto.driver_gl.InterpretationSiteInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CongestionTips {
    private static final String TAG = CongestionTips.class.getSimpleName();
    /**
     * Last accepted list, kept only so the next addCongestionTips call can compare against it;
     * null when no tips were requested or after destroy.
     */
    private List<Interpretation> interpretations;
    /**
     * Full route as last set; onErase takes its tail from the erased index.
     */
    private List<LatLng> routePoints;
    /**
     * Route still ahead, which MarkerContract gives the collision strategy as a line that labels
     * must avoid; it starts as a copy of routePoints and onErase rebuilds it.
     */
    private List<LatLng> remainingRoutePoints;
    /**
     * Template whose "%s" is replaced by the ETA; while it is null or empty addTip draws nothing,
     * so setTipParam must be called before addCongestionTips.
     */
    private String tipLabel;
    private int zIndex;
    private Context context;
    private Map map;
    private ICollideStrategy collideStrategy;
    private Padding padding = new Padding();
    private final CongestionImage congestionImage;
    /**
     * Route index passed to the last onErase; tips whose site index is below it are not drawn, and
     * CongestionImage compares it with the new index to detect when a jam range was entered or
     * left.
     */
    private int eraseIndex;
    private SctxService.SctxCallback sctxCallback;
    private OmegaReportManager omegaReportManager;
    /**
     * One object reused for every report, so each report overwrites only the fields it sets and
     * the rest keep values from earlier reports.
     */
    private OmegaCongestionParam omegaParam;
    /**
     * Time the latest tip was drawn, or -1 when none has been shown since the last report in
     * destroy.
     */
    private long lastShowTime = -1;

    public CongestionTips(Context context, Map map) {
        this.context = context;
        this.map = map;
        if (context != null) {
            // Seven dp on each side, used both to place the marker anchor inside the bubble bitmap
            // and as the label padding given to the collision strategy.
            padding = new Padding(DisplayUtils.dp2px(context, 7), DisplayUtils.dp2px(context, 7), DisplayUtils.dp2px(context, 7), DisplayUtils.dp2px(context, 7));
        }
        collideStrategy = CollideStrategyFactory.getCollideStrategyV7(new MarkerContract());
        congestionImage = new CongestionImage();
        omegaParam = new OmegaCongestionParam();
    }


    public void setTipParam(TipParam tipParam) {
        if (tipParam != null) {
            tipLabel = tipParam.getLabel();
            zIndex = tipParam.getZIndex();
        }
    }

    /**
     * Resets the remaining route to the whole new route, reusing the existing list; a null or
     * empty route leaves it empty.
     */
    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
        if (remainingRoutePoints == null) {
            remainingRoutePoints = new ArrayList<>();
        } else {
            remainingRoutePoints.clear();
        }
        if (!CollectionUtil.isEmpty(routePoints)) {
            remainingRoutePoints.addAll(routePoints);
        }
    }

    public void setSctxCallBack(SctxService.SctxCallback sctxCallBack) {
        this.sctxCallback = sctxCallBack;
    }

    public void setOmegaReportManager(OmegaReportManager reportManager){
        this.omegaReportManager = reportManager;
    }

    /**
     * Replaces all bubbles with ones built from the new list. A rebuild removes the old markers
     * without the removal report, while a null or empty list removes them with the report and
     * forgets the previous list.
     */
    public void addCongestionTips(List<Interpretation> interpretations) {
        if (!CollectionUtil.isEmpty(interpretations)) {
            // A list whose entries all match old ones by position, idx, ETA and EDA, with the same
            // size, is dropped, so the markers are not rebuilt.
            if (isInvalidInterpretations(interpretations, this.interpretations)) {
                return;
            }
            this.interpretations = interpretations;
            congestionImage.destroyMarkers(false);
            for (Interpretation interpretation : interpretations) {
                addTip(interpretation);
            }
        } else {
            if (isCongestionTipsShowing()) {
                congestionImage.destroyMarkers(true);
            }
            this.interpretations = null;
        }
    }

    /**
     * Draws a bubble only for entries whose bubbleStatus is 2 or 3, the two statuses getCurTipView
     * has an image for, and whose site index is at or past the last erased index.
     */
    private void addTip(Interpretation interpretation) {
        if (interpretation == null || map == null || context == null || TextUtils.isEmpty(tipLabel)) {
            return;
        }
        final InterpretationInfo info = interpretation.info;
        if (info == null) {
            return;
        }
        final InterpretationSiteInfo site = interpretation.site;
        if (site == null) {
            return;
        }
        if (info.bubbleStatus != null && (info.bubbleStatus == 2 || info.bubbleStatus == 3)) {
            if (eraseIndex > site.idx) {
                return;
            }
            DoublePoint doublePoint = site.point;
            if (doublePoint != null) {
                String tipText;
                // A missing ETA or EDA counts as 0; for example, a label "%s min" with bubbleETA 4
                // becomes "4 min".
                final int eta = info.bubbleETA == null ? 0 : info.bubbleETA;
                final int eda = info.bubbleEDA == null ? 0 : info.bubbleEDA;
                tipText = tipLabel.replace("%s", String.valueOf(eta));
                final LatLng latLng = new LatLng(doublePoint.lat.floatValue(), doublePoint.lng.floatValue());
                //创建Marker
                congestionImage.addMarker(site.idx, latLng,
                        tipText,
                        eta, eda, info.bubbleStatus, site.idxRange);
                // Set even when addMarker ignores a repeated index, since addMarker returns no
                // result.
                lastShowTime = System.currentTimeMillis();
            }
        }
    }

    public boolean isCongestionTipsShowing() {
        return congestionImage.isCongestionTipsShowing();
    }
    
    /**
     * Removes the bubbles with their removal reports, then, if a tip was drawn since the last
     * report, reports the span from that draw to now. The collision strategy is dropped here, and
     * addTipMarker creates a new one if tips are added later.
     */
    public void destroy() {
        congestionImage.destroyMarkers(true);
        if (lastShowTime > 0 && omegaReportManager != null){
            omegaReportManager.reportTrafficLightShow(lastShowTime, System.currentTimeMillis());
            lastShowTime = -1;
        }
        if (collideStrategy != null) {
            collideStrategy.onDestroy();
            collideStrategy = null;
        }
        interpretations = null;
    }

    /**
     * Bitmap -> BitmapDescriptor
     */
    private BitmapDescriptor toBitmapDescriptor(Bitmap bitmap) {
        if (bitmap != null) {
            return BitmapDescriptorFactory
                    .fromBitmap(bitmap);
        }
        return null;
    }

    /**
     * 判断两次请求, component返回的数据是否有效
     *
     * @param newInterpretations     新的数据
     * @param oldInterpretations     旧的数据
     * @return true -- 不可用
     */
    public boolean isInvalidInterpretations(List<Interpretation> newInterpretations,
                                            List<Interpretation> oldInterpretations) {
        // A true result means the new list is not used. An empty new list counts as unusable, and
        // any new data is usable when there is no old list.
        if (CollectionUtil.isEmpty(newInterpretations)) {
            return true;
        }
        if (CollectionUtil.isEmpty(oldInterpretations)) {
            return false;
        }
        for (Interpretation interpretation : newInterpretations) {
            if (CollectionUtil.isEmpty(oldInterpretations)) {
                return true;
            }
            // Any new entry without a match in the old list makes the new list usable.
            if (!hasSameInterpretation(interpretation, oldInterpretations)) {
                return false;
            }
        }
        // Reached only when every new entry has a match. Example: old [A, B] and new [B, A] are
        // the same size, so the result is true; new [A] alone also matches but the sizes differ,
        // so the result is false and the bubbles are rebuilt.
        return newInterpretations.size() == oldInterpretations.size();
    }

    /**
     * 是否有相同的数据
     *
     * @param newInterpretation       需要判断的数据
     * @param oldInterpretations      旧的数据
     */
    public boolean hasSameInterpretation(Interpretation newInterpretation,
                                         List<Interpretation> oldInterpretations) {
        // Entries match on point, site index, EDA and ETA; bubbleStatus is not compared, so a
        // change between green and red alone does not count as new data.
        for (Interpretation interpretation : oldInterpretations) {
            if (interpretation == null
                    || interpretation.site == null
                    || interpretation.info == null
                    || interpretation.site.point == null) {
                // Old entries missing site, info or point cannot match and are skipped.
                continue;
            }
            if (newInterpretation == null
                    || newInterpretation.site == null
                    || newInterpretation.info == null
                    || newInterpretation.site.point == null) {
             // A new entry missing any of these matches nothing, so the method returns false.
             break;
            }
            if (Objects.equals(newInterpretation.site.point.lat, interpretation.site.point.lat)
                    && Objects.equals(newInterpretation.site.point.lng, interpretation.site.point.lng)
                    && Objects.equals(newInterpretation.site.idx, interpretation.site.idx)
                    && Objects.equals(newInterpretation.info.bubbleEDA, interpretation.info.bubbleEDA)
                    && Objects.equals(newInterpretation.info.bubbleETA, interpretation.info.bubbleETA)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the route index reached and the current position. The remaining route becomes the
     * route from that index on, with the position appended after its last point; an index past the
     * route end leaves it unchanged.
     */
    public void onErase(int index, LatLng latLng) {
        if (latLng != null) {
            if (!CollectionUtil.isEmpty(routePoints) && routePoints.size() > index) {
                if (remainingRoutePoints == null) {
                    remainingRoutePoints = new ArrayList<>();
                } else {
                    remainingRoutePoints.clear();
                }
                remainingRoutePoints.addAll(routePoints.subList(index, routePoints.size()));
                remainingRoutePoints.add(latLng);
            }
        }
        // Runs before eraseIndex is updated, because destroyMarker compares the old eraseIndex
        // with the new index to detect range crossings.
        congestionImage.destroyMarker(index, latLng);
        eraseIndex = index;
    }

    /**
     * Returns the list that CongestionImage reuses, which is cleared and refilled on every call.
     */
    public List<IMapElement> getBestViewElements(){
        if (congestionImage != null){
            return congestionImage.getBestViewElements();
        }
        return null;
    }

    /**
     * Holds the live bubbles keyed by their route site index.
     */
    private class CongestionImage {

        private SparseArray<MarkerWrapper> mMarkerWrappers = new SparseArray<>();
        private List<IMapElement> mElements = new ArrayList<>();
        /**
         * Sorted keys of mMarkerWrappers, kept in step with it by addMarker and destroyMarker.
         */
        private List<Integer> mIdxs = new ArrayList<>();
        /**
         * Snapshot of mIdxs to loop over, since destroyMarker removes from mIdxs while the loop
         * runs.
         */
        private List<Integer> tmpIdxs = new ArrayList<>();
        public CongestionImage() {

        }

        public void addMarker(int idx, LatLng latLng,
                              String text,
                              int eta, int eda, int status,
                              List<Integer> idxRange) {
            // Only one bubble per site index; a repeat is ignored even if its text or ETA differ.
            if (mIdxs.contains(idx)) return;
            MarkerWrapper wrapper = new MarkerWrapper();
            Marker marker = wrapper.addTipMarker(idx, latLng, text, eta, eda, status, idxRange);
            // A wrapper whose tip marker could not be created is not stored.
            if (marker != null) {
                mIdxs.add(idx);
                Collections.sort(mIdxs);
                // append accepts any key, though it is cheapest when keys arrive in ascending
                // order.
                mMarkerWrappers.append(idx, wrapper);
            }
        }

        /**
         * Looks up the wrapper by the index that convert2DMarker stored as the marker id.
         */
        public void updateDirection(int centerIdx,int direction){
            MarkerWrapper wrapper = mMarkerWrappers.get(centerIdx);
            if (wrapper != null){
                wrapper.updateDirection(direction);
            }
        }

        /**
         * Collects the tip markers but not the hidden stop markers; the same list object is
         * returned on each call.
         */
        public List<IMapElement> getBestViewElements(){
            mElements.clear();
            for (int index = 0, size = mMarkerWrappers.size(); index < size; index++) {
                int key = mMarkerWrappers.keyAt(index);
                MarkerWrapper wrapper = mMarkerWrappers.get(key);
                if (wrapper != null){
                    if (wrapper.tipMarker != null){
                        mElements.add(wrapper.tipMarker);
                    }
                }
            }
            return mElements;
        }

        public void destroyMarkers(boolean isCanReport) {
            // destroyMarker removes entries, so walk from the end
            for (int index = mMarkerWrappers.size() - 1; index >= 0; index--) {
                int key = mMarkerWrappers.keyAt(index);
                destroyMarker(mMarkerWrappers.get(key), isCanReport);
            }
            mMarkerWrappers.clear();
        }

        /**
         * Removes the wrapper's markers and its entries in both mMarkerWrappers and mIdxs;
         * indexOfValue compares by reference.
         */
        public void destroyMarker(MarkerWrapper wrapper, boolean isCanReport) {
            int key;
            if (wrapper != null) {
                wrapper.destroy(isCanReport);
                int index = mMarkerWrappers.indexOfValue(wrapper);
                key = mMarkerWrappers.keyAt(index);
                mMarkerWrappers.remove(key);
                // The Integer cast selects remove(Object), so the key value is removed rather than
                // the element at that position.
                mIdxs.remove((Integer) key);
            }
        }

        /**
         * 根据当前位置销毁掉路线走过部分的信息泡泡
         *
         * @param point 当前点
         */
        public void destroyMarker(int link_index, LatLng point) {
            // Does nothing when the position is null. For each bubble with a two-entry idxRange,
            // compares the previous eraseIndex and link_index with the range: entering the range
            // reports type 1, passing its end reports type 2.
            tmpIdxs.clear();
            tmpIdxs.addAll(mIdxs);
            if (tmpIdxs.size() > 0 && point != null) {
                for (int idx : tmpIdxs) {
                    MarkerWrapper markerWrapper = mMarkerWrappers.get(idx);
                    if (markerWrapper != null) {
                        List<Integer> idxRange = markerWrapper.idxRange;
                        if (!CollectionUtil.isEmpty(idxRange) && idxRange.size() == 2) {
                            // Example: with range [12, 20], eraseIndex 10 and link_index 15 give
                            // type 1; a later call with eraseIndex 15 and link_index 22 gives type
                            // 2. A jump from 10 to 22 reports only type 1, since the branches
                            // exclude each other.
                            if (eraseIndex < idxRange.get(0) && link_index >= idxRange.get(0)) {
                                if (omegaReportManager != null){
                                    omegaParam.type  = 1;
                                    omegaParam.timestamp = System.currentTimeMillis();
                                    omegaParam.eda = markerWrapper.eda;
                                    omegaParam.eta = markerWrapper.eta;
                                    omegaParam.lat = point.latitude;
                                    omegaParam.lng = point.longitude;
                                    omegaParam.start_index = idxRange.get(0);
                                    omegaParam.end_index = idxRange.get(1);
                                    omegaParam.link_index = link_index;
                                    omegaReportManager.reportTrafficJamBubbleEta(omegaParam);
                                }
                            }else if (eraseIndex < idxRange.get(1) && link_index >= idxRange.get(1)){
                                if (omegaReportManager != null){
                                    omegaParam.type  = 2;
                                    omegaParam.timestamp = System.currentTimeMillis();
                                    omegaParam.eda = markerWrapper.eda;
                                    omegaParam.eta = markerWrapper.eta;
                                    omegaParam.lat = point.latitude;
                                    omegaParam.lng = point.longitude;
                                    omegaParam.start_index = idxRange.get(0);
                                    omegaParam.end_index = idxRange.get(1);
                                    omegaParam.link_index = link_index;
                                    omegaReportManager.reportTrafficJamBubbleEta(omegaParam);
                                }
                            }

                        }
                        // Distance in metres from the bubble to the current position.
                        double dis = DDSphericalUtil.computeDistanceBetween(markerWrapper.point, point);

                        //已经走过了或者距离现在位置20米内
                        boolean enable = true;
                        // Example: a bubble at index 30 with link_index 25 is removed at 15 m and
                        // kept at 50 m; with link_index 30 or more it is removed whatever the
                        // distance.
                        if (link_index < idx) {
                            if (!(dis <= 20)) {
                                enable = false;
                            }
                        }
                        // Removal passes false, so it sends no bubble-removal report; any crossing
                        // was reported above.
                        if (enable) {
                            //消除
                            destroyMarker(markerWrapper, false);
                        }
                    }
                }
            }
        }

        public boolean isCongestionTipsShowing() {
            return mMarkerWrappers.size() > 0;
        }
    }

    /**
     * One bubble: the visible tip marker, a hidden stop-point marker at the same place that serves
     * as the collision root, and the values needed to redraw and report it.
     */
    private class MarkerWrapper {
        public Marker tipMarker;
        public Marker iconMarker;
        public LatLng point;
        public int idx;
        public int status;
        private String label;
        public int eta;
        public int eda;
        public List<Integer> idxRange;
        /**
         * Size of the first bitmap drawn; later redraws in updateDirection reuse it for the
         * anchor, so they rely on the bubble keeping that size.
         */
        private float mWidth,mHeight;

        public Marker addTipMarker(int idx, LatLng latLng, String text,
                                   int eta, int eda, int status,
                                   List<Integer> idxRange) {
            this.idx = idx;
            this.point = latLng;
            this.idxRange = idxRange;
            this.status = status;
            this.eta = eta;
            this.eda = eda;
            this.label = text;
            // Drawn first with direction 8, which matches MarkerContract's default label position;
            // a status other than 2 or 3 yields no view and no marker.
            View v = getCurTipView(context, text, 8, status);
            if (v == null) {
                return null;
            }
            Bitmap bitmap = MapUtils.getViewBitmap(v);
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
            float xAnchor = 1;
            float yAnchor = 0;
            if (mWidth > 0 && mHeight > 0) {
                // The anchor lies padding.right in from the right edge and padding.top down from
                // the top. Example: a 200 x 100 px bitmap with 21 px padding gives (179/200,
                // 21/100) = (0.895, 0.21).
                xAnchor = (mWidth - padding.right)
                        / mWidth;
                yAnchor =  padding.top/ mHeight;
            }
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .anchor(xAnchor, yAnchor)
                    .icon(toBitmapDescriptor(bitmap))
                    .draggable(false);
            tipMarker = map.addMarker(markerOptions);
            // If this block throws, the tip still shows but iconMarker may stay null;
            // convert2DMarker then returns null and the tip is not given to the collision
            // strategy.
            try {
                Bitmap stopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.global_sctx_stop_point);
                MarkerOptions markerOptions1 = new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .icon(toBitmapDescriptor(stopBitmap))
                        .draggable(false);
                iconMarker = map.addMarker(markerOptions1);
                iconMarker.setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (tipMarker != null) {
                tipMarker.setZIndex(zIndex);
                DMarker dMarker = convert2DMarker(String.valueOf(idx), iconMarker, tipMarker);
                // Recreated here after destroy has set it to null.
                if (collideStrategy == null){
                    collideStrategy = CollideStrategyFactory.getCollideStrategyV7(new MarkerContract());
                }
                if (dMarker != null) {
                    collideStrategy.addMarker(dMarker);
                }
                // Reports the bubble's appearance as type 1 when the site has a two-entry range.
                if (omegaReportManager != null && !CollectionUtil.isEmpty(idxRange)
                        && idxRange.size() == 2) {
                    omegaParam.type = 1;
                    omegaParam.start_index = idxRange.get(0);
                    omegaParam.end_index = idxRange.get(1);
                    omegaParam.timestamp = System.currentTimeMillis();
                    omegaReportManager.reportTrafficJamBubble(omegaParam);
                }
            }
            return tipMarker;
        }
        /**
         * Builds the bubble view with the direction drawable as background, the traffic-light
         * image, and the text drawn with a light stroke for weight.
         */
        private View getTrafficLightTipView(Context context, String text, int direct, int imageRes) {
            View view = LayoutInflater.from(context).inflate(R.layout.global_sctx_traffic_light_tip, null);
            TextView textView = view.findViewById(R.id.traffic_label);
            TextPaint paint = textView.getPaint();
            paint.setStrokeWidth(0.9f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            textView.setText(text);
            view.setBackgroundResource(direct);
            ImageView lightImage = view.findViewById(R.id.traffic_view);
            lightImage.setImageResource(imageRes);
            return view;
        }

        /**
         * Maps status 3 to the red image and 2 to green, and directions 8, 128, 2 and 32 to the
         * down, up, right and left backgrounds; any other value gives null.
         */
        private View getCurTipView(Context context, String text, int direction, int type) {
            int curImageRes = -1;
            switch (type) {
                case 3:
                    curImageRes = R.drawable.global_sctx_traffic_red;
                    break;
                case 2:
                    curImageRes = R.drawable.global_sctx_traffic_green;
                    break;
            }
            int curDirect = -1;
            switch (direction) {
                case 8:
                    curDirect = R.drawable.global_sctx_traffic_light_down;
                    break;
                case 128:
                    curDirect = R.drawable.global_sctx_traffic_light_up;
                    break;
                case 2:
                    curDirect = R.drawable.global_sctx_traffic_light_right;
                    break;
                case 32:
                    curDirect = R.drawable.global_sctx_traffic_light_left;
                    break;
            }
            if (curImageRes != -1 && curDirect != -1) {
                return getTrafficLightTipView(context, text, curDirect, curImageRes);
            }
            return null;
        }

        /**
         * Pairs the hidden stop marker as root with the tip as label, using the site index as id
         * so that setLabelDirect can find the wrapper again; returns null if either marker is
         * missing.
         */
        private DMarker convert2DMarker(String id, Marker mRootMarker, Marker mLabelMarker) {
            if (mLabelMarker == null || mRootMarker == null) {
                return null;
            }
            DMarker dMarker = new DMarker();
            dMarker.mRootMarker = mRootMarker;
            dMarker.id = id;

            if (mLabelMarker != null) {
                dMarker.mLabelMarker = mLabelMarker;
                dMarker.mLabelMarkerPadding = padding;
            }
            return dMarker;
        }

        /**
         * Redraws the bubble for the direction chosen by the collision strategy and moves the
         * anchor to the matching corner, inset by the padding. With width 200 and 21 px padding, x
         * is 0.895 for 8 and 32 and 0.105 for 2 and 128; y is padding.top/height for 8 and 2 and
         * one minus that for 32 and 128.
         */
        public void updateDirection(int direction) {
            if (tipMarker != null && mWidth > 0 && mHeight > 0) {
                try {
                    View v = getCurTipView(context, label, direction, status);
                    Bitmap bitmap = MapUtils.getViewBitmap(v);
                    tipMarker.setIcon(context, toBitmapDescriptor(bitmap));
                    float xAnchor = 0;
                    float yAnchor = 0;
                    if (direction == 8) {
                        xAnchor = (mWidth - padding.right) / mWidth;
                        yAnchor = padding.top / mHeight;
                        tipMarker.setAnchor(xAnchor, yAnchor);
                    } else if (direction == 32) {
                        xAnchor = (mWidth - padding.right) / mWidth;
                        yAnchor = 1 - (padding.top / mHeight);
                        tipMarker.setAnchor(xAnchor, yAnchor);
                    } else if (direction == 2) {
                        xAnchor = 1 - ((mWidth - padding.right) / mWidth);
                        yAnchor = (padding.top / mHeight);
                        tipMarker.setAnchor(xAnchor, yAnchor);
                    } else if (direction == 128) {
                        xAnchor = 1 - ((mWidth - padding.right) / mWidth);
                        yAnchor = 1 - (padding.top / mHeight);
                        tipMarker.setAnchor(xAnchor, yAnchor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Removes both markers only when a tip marker exists, and reports type 2 only when the
         * caller allows it.
         */
        public void destroy(boolean isCanReport) {
            if (map != null) {
                if (tipMarker != null) {
                    map.remove(tipMarker);
                    if (iconMarker != null) {
                        map.remove(iconMarker);
                    }
                    if (omegaReportManager != null && isCanReport && !CollectionUtil.isEmpty(idxRange)
                            && idxRange.size() == 2) {
                        omegaParam.type = 2;
                        omegaParam.start_index = idxRange.get(0);
                        omegaParam.end_index = idxRange.get(1);
                        omegaParam.timestamp = System.currentTimeMillis();
                        omegaReportManager.reportTrafficJamBubble(omegaParam);
                    }
                }
            }
        }
    }


    /**
     * Gives the collision strategy this instance's map, the route ahead and the areas to avoid,
     * and receives the label direction it picks.
     */
    private class MarkerContract implements IDMarkerContractV7 {
        @Override
        public Map getMap() {
            return map;
        }

        @Override
        public List<RouteInfo> getDisabledLines() {
            // Wraps a copy, so later clears and refills of remainingRoutePoints do not change the
            // list handed over.
            List<RouteInfo> markerInfos = new ArrayList<>();
            // 剩余路线
            if (!CollectionUtil.isEmpty(remainingRoutePoints)) {
                List<LatLng> curPointList = new ArrayList<>();
                curPointList.addAll(remainingRoutePoints);
                RouteInfo enableRoute = new RouteInfo(curPointList);
                markerInfos.add(enableRoute);
            }
            return markerInfos;
        }

        @Override
        public List<Rect> getDisabledRect() {
            // Avoid areas come from the service callback for congestion tips; without a callback
            // the result is null.
            if (sctxCallback != null){
                return sctxCallback.getCollideAvoidRect(TipType.CONGESTION_TIP);
            }
            return null;
        }

        @Override
        public int getDefaultLabelPosition(String id) {
            // 8 is the direction addTipMarker first draws.
            return 8;
        }

        @Override
        public int getEnableLabelPosition(String id) {
            // 170 is 2 + 8 + 32 + 128, the sum of the four direction codes that getCurTipView can
            // draw.
            return 170;
        }

        @Override
        public boolean isCanWork() {
            return true;
        }

        @Override
        public void setLabelDirect(String id, int position) {
            // The id is the site index string set in convert2DMarker; a parse failure or redraw
            // error is caught and printed.
            DLog.d(TAG, "id:" + id + ",direct:" + position);
            try {
                congestionImage.updateDirection(Integer.parseInt(id), position);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
