/*
 * Resamples a polyline into points spaced about one average length apart, kept between 6 and 30 m,
 * for drawing. averageSegmentLength picks the spacing, and splitSegment emits interpolated points
 * along each input segment. It returns the leftover start, so spacing continues from the last
 * emitted point toward the next vertex and interior vertices are not emitted themselves. The
 * traffic-aware insertPoints also converts traffic ranges indexed on the input points into ranges
 * indexed on the output points. It emits the input vertex at each block boundary so neighbouring
 * output blocks share that point.
 */
package com.didi.map.sdk.nav.util;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.map.sdk.nav.traffic.TrafficData;

import java.util.List;

public class MapLineSegmentorUtil {

    static final String TAG = "MapLineSegmentorUtil";
    /**
     * Lower bound on the divisor in averageSegmentLength and the clamp range, in metres, for the
     * spacing.
     */
    static final int minSampleCount = 100;
    static final int minSegmentLength = 6;
    static final int maxSegmentLength = 30;

    /**
     * 对导航线按照平均分配原则重新分块，块长度最少为6米，最大为30米
     */
    public static void insertPoints(List<LatLng> inPoints,
                                    List<LatLng> outPoints, List<TrafficData> trafficIn, List<TrafficData> trafficOut) {
        if (CollectionUtil.isEmpty(inPoints) || outPoints == null) {
            return;
        }

        outPoints.clear();

        if (CollectionUtil.isEmpty(trafficIn) || trafficOut == null) {
            insertPoints(inPoints, outPoints);
            return;
        }

        trafficOut.clear();

        // With a single block, the whole resampled line gets that block's colors as range 0 to
        // last, and its original fromIndex and toIndex are ignored.
        if (trafficIn.size() == 1) {//只有一个路况块的处理，减少计算量
            insertPoints(inPoints, outPoints);
            TrafficData tf = new TrafficData();
            tf.color = trafficIn.get(0).color;
            tf.minorColor = trafficIn.get(0).minorColor;
            tf.fromIndex = 0;
            tf.toIndex = outPoints.size() - 1;
            trafficOut.add(tf);
            return;
        }

        //有多个路况块的处理
        final int lastIndex = inPoints.size() - 1;
        final double averageLength = averageSegmentLength(inPoints);
        LatLng segmentStart = inPoints.get(0);
        outPoints.add(segmentStart);

        LatLng segmentEnd;
        int trafficIdx = 0;
        TrafficData trafficData = null;
        TrafficData tmpTraffic = null;
        // Each pass handles input segment i to i+1. The else branch runs when no block is open or
        // i has reached the current block's toIndex.
        for (int i = 0; i < lastIndex; ) {
            segmentEnd = inPoints.get(i+1);
            if ((tmpTraffic != null) && (i < tmpTraffic.toIndex)) {
                if (segmentStart == null) {
                    segmentStart = inPoints.get(i);
                }
            } else {
                //处理此点与此点前的路况导航块的关系
                if (trafficData != null) { //前一个路况块还未被添加，需要添加路况块到轨迹中
                    // The boundary vertex closes the previous block, and the block found next
                    // starts from this same output index.
                    outPoints.add(inPoints.get(i));
                    trafficData.toIndex = outPoints.size() - 1;
                    trafficOut.add(trafficData);
                    trafficData = null;
                }
                //找关键点所属的路况块
                tmpTraffic = findTrafficData(trafficIn, trafficIdx, i);
                if (tmpTraffic != null) {//查有路况块的关联
                    trafficData = new TrafficData();
                    trafficData.fromIndex = outPoints.size() - 1;
                    if (trafficData.fromIndex < 0) {
                        trafficData.fromIndex = 0;
                    }
                    trafficData.color = tmpTraffic.color;
                    trafficData.minorColor = tmpTraffic.minorColor;
                }
                // Restarts resampling exactly at the boundary vertex, discarding the leftover
                // start from the previous segment.
                segmentStart = inPoints.get(i);
                ++trafficIdx;
            }
            //处理线段与线段中加密点的关系
            segmentStart = splitSegment(outPoints, segmentStart, segmentEnd, averageLength);
            ++i;
        }

        // The last input point is always appended. An open block is then closed on it, so the
        // final block reaches the end of the output.
        outPoints.add(inPoints.get(lastIndex));
        if (trafficData != null) { //最后一个点没有处理路况块，处理此路况块
            trafficData.toIndex = outPoints.size() - 1;
            trafficOut.add(trafficData);
        }
    }

    /**
     * 按照平均分配原则重新分块，并且分块长度保持在6到30米之间
     */
    public static void insertPoints(List<LatLng> inPoints, List<LatLng> outPoints) {
        if (CollectionUtil.isEmpty(inPoints) || outPoints == null) {
            return;
        }

        outPoints.clear();

        final double averageLength = averageSegmentLength(inPoints);
        final int lastIndex = inPoints.size() - 1;
        LatLng segmentStart = null;
        LatLng segmentEnd;
        outPoints.add(inPoints.get(0));

        // When splitSegment returns null it has already appended the segment's end vertex, so the
        // next pass restarts from that input point.
        for (int i = 0; i < lastIndex; ) {
            if (segmentStart == null) {
                segmentStart = inPoints.get(i);
            }
            segmentEnd = inPoints.get(++i);
            segmentStart = splitSegment(outPoints, segmentStart, segmentEnd, averageLength);
        }

        outPoints.add(inPoints.get(lastIndex));
    }

    /**
     * 拆分离散点
     *
     * @param list          拆分后的点集
     * @param currentPoint  当前点
     * @param nextPoint     下个点
     * @param averageLength 平均长度
     * @return 返回最后一个点
     */
    private static LatLng splitSegment(List<LatLng> list, LatLng currentPoint,
                                       LatLng nextPoint, double averageLength) {
        // Recursively emits a point every averageLength along the segment, returning the last
        // emitted point once less than averageLength remains. For example, a 50 m segment with 20
        // m spacing adds points at 20 and 40 m and returns the 40 m point. If interpolate hands
        // back the start instance itself, nextPoint is added and null is returned.
        final double segmentLength = DDSphericalUtil.computeDistanceBetween(currentPoint, nextPoint);
        if (segmentLength >= averageLength) {
            double progress = averageLength / segmentLength;
            LatLng newPoint = DDSphericalUtil.interpolate(currentPoint, nextPoint, progress);
            if (newPoint == currentPoint) {// to avoid if averageLength is too small
                list.add(nextPoint);
                return null;
            }
            list.add(newPoint);
            return splitSegment(list, newPoint, nextPoint, averageLength);
        } else {
            return currentPoint;
        }
    }

    /**
     * 仅清空输出点集，不做分块
     *
     * @param inPoints  待重新分块的点集
     * @param outPoints 重新分块后的点集
     * @param length    分块长度（未使用）
     */
    public static void insertPoints(List<LatLng> inPoints, List<LatLng> outPoints, int length) {
        if (CollectionUtil.isEmpty(inPoints) || outPoints == null) {
            return;
        }

        outPoints.clear();
    }

    /**
     * Returns the first block from startIdx onward whose inclusive fromIndex..toIndex range
     * contains targetIdx, or null.
     */
    private static TrafficData findTrafficData(List<TrafficData> trafficList, int startIdx, int targetIdx) {
        final int count = trafficList.size();
        TrafficData td = null;
        for (int i = startIdx; i < count; ++i) {
            td = trafficList.get(i);
            if (targetIdx >= td.fromIndex && targetIdx <= td.toIndex) {
                break;
            }
            td = null;
        }
        return td;
    }

    /**
     * 计算平均线段长度
     */
    private static double averageSegmentLength(List<LatLng> points) {
        // Divides the total length by the point count, at least 100, then clamps the result to
        // 6..30 m. For example, 50 points over 2000 m give 20 m, 500 points over 20000 m give 40
        // and are clamped to 30, and 10 points over 30 m give 6.
        final int count = points.size() - 1;
        double averageLength = 0;
        for (int i = 0; i < count; ) {
            averageLength += DDSphericalUtil.computeDistanceBetween(points.get(i), points.get(++i));
        }
        averageLength /= Math.max(count + 1, minSampleCount);
        averageLength = Math.min(Math.max(averageLength, minSegmentLength), maxSegmentLength);
        return averageLength;
    }
}
