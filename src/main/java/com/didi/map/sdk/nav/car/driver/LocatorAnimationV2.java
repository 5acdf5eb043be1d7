/*
 * Animates a driver's car marker along a navigation route and keeps the map camera in step with
 * it. Each call to start builds keyframes from the marker's current position, through the route
 * vertices it passes, to the new node. It then runs three animations: the marker's heading, a move
 * that also drags the camera and erases travelled route, and a camera zoom fitted to the distance
 * to the next turn event. Turn-event updates drive a separate camera tilt animation whose current
 * value the move and zoom paths read back. Route index, event index, camera mode, the follow flag
 * and tilt are fields shared by all these paths, and destroy nulls the marker and route so later
 * starts return early.
 */
package com.didi.map.sdk.nav.car.driver;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.animation.LinearInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DLog;
import com.didi.map.sdk.nav.car.AnimateNode;
import com.didi.map.sdk.nav.car.AnimationFrame;
import com.didi.map.sdk.nav.car.AnimationPartInterface;
import com.didi.map.sdk.nav.car.CameraMode;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.car.ILineErase;
import com.didi.map.sdk.nav.car.OnAnimValueChangedListener;
import com.didi.map.sdk.nav.car.ScreenUtils;
import com.didi.map.sdk.nav.car.ZoomLevelAdapter;
import com.didi.map.sdk.nav.car.onCarAnimationCancelListener;
import com.didi.map.sdk.nav.car.onCarAnimationListener;
import com.didi.map.sdk.nav.evaluator.AngleEvaluator;
import com.didi.map.sdk.nav.evaluator.AnimateFrameEvaluator;
import com.didi.map.sdk.nav.inertia.ApolloCache;
import com.didi.map.sdk.nav.util.GeoUtils;
import com.didi.map.sdk.nav.util.VisibleUtil;
import com.map.sdk.nav.libc.common.DMKEventPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 司机端车头朝上动画管理类（版本2）
 */
public class LocatorAnimationV2 implements AnimationPartInterface {
    public static final String TAG = "LocatorAnimationV2";
    /**
     * 车头位置高度
     */
    private int carHeadHeight;

    /**
     * 地图对象
     */
    private final Map map;

    /**
     * 车头
     */
    private CarMarker carMarker;

    /**
     * Route eraser fed by updateFrame on every move tick; reset when the route changes and
     * destroyed in destroy.
     */
    private final ILineErase lineErase;
    /**
     * 当前辆车信息
     */
    private AnimateNode animNode;
    /**
     * 当前地图状态
     */
    private CameraMode cameraMode = CameraMode.NORTH_UP;
    /**
     * 位置动画移动
     */
    private int animationInterval = 3000;
    /**
     * Route polyline; AnimateNode.index, geoIndex and turnEventGeoIndex all index into this list.
     * Null means no route, which makes buildFrames produce a plain two-frame move.
     */
    private List<LatLng> routePoints;
    /**
     * Only when true and the mode is CAR_HEAD_UP does the camera track the marker on each move
     * tick and the zoom animation run; setCameraMode clears it and zoomToNav sets it.
     */
    private boolean followMyLocation = false;
    /**
     * Route index of the event point passed to start, or -1 when there is none; computeZoom uses
     * it when turnEventGeoIndex is unusable.
     */
    private int geoIndex = -1;
    private ValueAnimator moveAnimator;
    private ValueAnimator zoomAnimator;
    private double minZoomLevel = 15.0;
    private double maxZoomLevel;
    private ValueAnimator tiltAnimator;

    /**
     * Supplies the catch distance at or above which a move becomes a jump; destroy sets it to
     * null, so each use checks for null first.
     */
    private ApolloCache apolloCache = new ApolloCache();

    /**
     * Half of this value is the threshold in degrees below which locked car-head-up mode skips
     * rotation; the default 10 means differences under 5 degrees leave the marker and the map
     * bearing unchanged.
     */
    private float ignoreOffsetRotate = 10;

    private ValueAnimator rotateAnimator = null;

    /**
     * 转弯点geoIndex
     */
    private int turnEventGeoIndex = -1;
    /**
     * lastTiltLevel holds the target of the last tilt animation started, so repeated targets are
     * skipped; currentTilt holds the value reached by the running tilt animation and is what
     * getTiltForMode returns.
     */
    private int lastTiltLevel = 0;
    private float currentTilt = 0;
    /**
     * Last event index reported to the listener, so onTargetEventChanged fires only when the index
     * changes.
     */
    private int lastTargetEventIndex = -1;
    private OnAnimValueChangedListener valueChangedListener;
    /**
     * Counts consecutive starts whose node compares equal to the stored one; once it reaches 3,
     * start returns before any animation.
     */
    private int mRepeatNodeCount = 0;
    /**
     * elapsedRealtime of the previous start, used only to log gaps of 3500 ms or more between
     * calls.
     */
    private long lastStartTime = 0;

    /**
     * Zoom bounds come from ZoomLevelAdapter and are replaced by DriverAnimAllApollo values when
     * that source is allowed. The marker's remembered frame is cleared only when the marker, its
     * inner marker and its position are all non-null.
     */
    public LocatorAnimationV2(Map map, final CarMarker carMarker) {
        this.map = map;
        if (map != null) {
            // Default car-head height is a third of the map height, e.g. 600 px for an 1800 px
            // map; computeZoom divides by it. With a null map it stays 0 until setCarHeadParams.
            carHeadHeight = map.getHeight() / 3;
        } else {
            DLog.d(TAG, "AnimationPart, mMap is null");
        }
        minZoomLevel = ZoomLevelAdapter.getCarHeadMinZoom(map);
        maxZoomLevel = ZoomLevelAdapter.getCarHeadMaxZoom(map);
        if (DriverAnimAllApollo.INSTANCE.getAllowed()) {
            minZoomLevel = DriverAnimAllApollo.INSTANCE.getMinZoomLevel();
            maxZoomLevel = DriverAnimAllApollo.INSTANCE.getMaxZoomLevel();
        }
        this.carMarker = carMarker;
        if (carMarker == null) {
            DLog.d(TAG, "AnimationPart, mCarMarker == null");
        } else if (carMarker.getMarker() == null) {
            DLog.d(TAG, "AnimationPart, getMarker == null");
        } else if (this.carMarker.getPosition() == null) {
            DLog.d(TAG, "AnimationPart, getPosition == null");
        } else {
            this.carMarker.updateLastFrame(null);
        }
        lineErase = new DriverRouteErase();
    }

    /**
     * An equal non-null list returns at once. A null list skips the equality test, so passing null
     * always resets. Any other list cancels the move, flattens the tilt, clears the marker frame
     * and eraser, and forgets geoIndex.
     */
    @Override
    public void setRoutePoints(List<LatLng> points) {
        if (points != null && points.equals(this.routePoints)) {
            return;
        }
        DLog.d(TAG, "setRoutePoints, 路线变更");
        this.routePoints = points;
        cancelMoveAnim();
        // Returns the camera to zero tilt for the new route; animateTilt ignores this when the
        // tilt is already 0, in NORTH_UP, when not allowed, or while a tilt is running.
        animateTilt(0);
        if (carMarker != null) {
            carMarker.updateLastFrame(null);
        }
        lineErase.reset();
        geoIndex = -1;
    }

    @Override
    public void setOnCarAnimationListener(onCarAnimationListener listener) {
        lineErase.setOnEraseListener(listener);
    }

    /**
     * A null event point makes geoIndex -1, so zoom can only use turnEventGeoIndex.
     */
    @Override
    public void start(AnimateNode node) {
        start(node, null);
    }


    /**
     * animNode must be set before the three animations, because bearings and zoom read it.
     * Rotation starts first so startZoomAnim's isRotateRunning check sees it and holds back status
     * notifications and large zoom jumps.
     */
    @Override
    public void start(AnimateNode node, DMKEventPoint eventPoint) {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastStartTime;
        // The lastStartTime != 0 test skips the very first call, which has no previous start to
        // compare with.
        if (lastStartTime != 0 && interval >= 3500) {
            DLog.d(TAG, "interval 过大 = " + interval);
        }
        lastStartTime = time;

        if (node == null || node.latLng == null) {
            DLog.d(TAG, "return start fail node=null");
            return;
        }
        if (carMarker == null) {
            DLog.d(TAG, "return start fail mCarMarker=null");
            return;
        }
        if (eventPoint != null) {
            geoIndex = eventPoint.geoIndex;
        } else {
            geoIndex = -1;
        }
        // Trace for one node sent repeatedly: the first call resets the count to 0, and the next
        // calls give 1, 2, 3. The fourth call therefore returns. animNode is not replaced on
        // return, so later repeats keep being ignored.
        if (node.compare(animNode)) {
            mRepeatNodeCount++;
        } else {
            mRepeatNodeCount = 0;
        }
        if (mRepeatNodeCount >= 3) {
            DLog.d(TAG, "return mRepeatNodeCount = " + mRepeatNodeCount);
            return;
        }
        animNode = node;
        startRotateAnim();
        doMoveAnim();
        startZoomAnim();
    }

    /**
     * Runs the frame list as one animation; the jump flag of the final frame picks the short
     * duration. If starting it throws, the final frame is still recorded on the marker.
     */
    private void doMoveAnim() {
        List<AnimationFrame> frames = buildFrames(animNode);
        if (frames != null && frames.size() != 0) {
            final AnimationFrame lastFrame = frames.get(frames.size() - 1);
            try {
                startMoveAnim(frames, lastFrame.isJump());
            } catch (Throwable e) {
                DLog.d(TAG, "doMoveAnim.exp = " + e);
                if (carMarker != null) {
                    carMarker.updateLastFrame(lastFrame);
                }
            }
        }
    }

    /**
     * 根据node信息构造帧动画信息
     */
    private List<AnimationFrame> buildFrames(AnimateNode node) {
        // Returns null when the move is rejected; otherwise a list with the marker's current frame
        // at fraction 0, optional route-vertex frames, and the node's frame at fraction 1. Road
        // status on frames: 0 for an ordinary on-route move, 1 for a jump or first binding, 2 for
        // no route or an unbound node; updateFrame chooses its erase behaviour from it.
        List<AnimationFrame> readyFrameList = null;
        if (node != null && node.latLng != null
                && carMarker != null && carMarker.getPosition() != null && map != null) {
            // A node index past the end of the current route cannot be placed on it, so no frames
            // are built.
            if (this.routePoints != null && node.index >= this.routePoints.size()) {
                DLog.d(TAG, "绑路index >= RoutePoints.size");
                return null;
            }
            final LatLng carPosition = carMarker.getPosition();
            if (carPosition.equals(node.latLng)) {
                DLog.d(TAG, "位置一样，返回不做动画");
                return null;
            }
            // The marker's bind index and offset mark progress along the route. A node behind it
            // (lower index, or same index with smaller offset) is dropped so the car never moves
            // backwards: car at 12/5 rejects node 12/3 and accepts 13/0.
            final int lastBindIndex = carMarker.getBindRoadIndex();
            final int lastBindOffset = carMarker.getBindRoadOffSet();

            //绑路点在当前位置之前，不做动画
            if (node.index != -1 &&
                    (node.index < lastBindIndex || (node.index == lastBindIndex && lastBindOffset > node.offSet))
            ) {
                DLog.d(TAG, "绑路点在之前,不做动画  node = " + node + "  carOffset = "
                        + lastBindOffset + "  carPosition = " + carPosition);
                return null;
            }
            // Any running move is cancelled before fromFrame is read, so the new animation starts
            // where the marker stopped rather than at the old target.
            cancelMoveAnim();
            readyFrameList = new ArrayList<>();
            AnimationFrame fromFrame = carMarker.makeCarFrame(carPosition);
            fromFrame.setFraction(0);
            readyFrameList.add(fromFrame);
            AnimationFrame toFrame = node.makeAnimFrame();
            toFrame.setFraction(1);

            //有路线且已绑路时，计算追点移动距离
            float totalDistance;
            boolean canDoDelay = false;
            // When the car is bound behind the node, distance is measured along the route between
            // their indices; otherwise it is the straight line from car to node.
            if (this.routePoints != null && node.index != -1) {
                if (lastBindIndex != -1 && lastBindIndex < node.index) {
                    totalDistance = GeoUtils.calculateOnRouteDis(this.routePoints, lastBindIndex,
                            node.index);
                } else {
                    totalDistance = GeoUtils.calculateDistance(carPosition, node.latLng);
                }
            } else {
                // No route, or the node is unbound: a straight two-frame move, marked as a jump
                // when the distance reaches the catch distance, with road status 2.
                if (this.routePoints == null) {
                    DLog.d(TAG, "无路线");
                } else {
                    DLog.d(TAG, "未绑路 ");
                }
                totalDistance = GeoUtils.calculateDistance(carPosition, node.latLng);
                boolean isJump = apolloCache != null && totalDistance >= apolloCache.getCatch_dis();
                if (isJump) {
                    DLog.d(TAG, " jump totalDistance = " + totalDistance + "  绑路node = " + node + " carPosition " + carPosition + " carIndex = " + lastBindIndex);
                }
                toFrame.setIsJump(isJump);
                toFrame.setRoadStatus(2);
                readyFrameList.add(toFrame);
                return readyFrameList;
            }
            // Bound on the route but at or beyond the catch distance: a single jump frame with
            // status 1, with no intermediate vertices.
            if (apolloCache != null && totalDistance >= apolloCache.getCatch_dis()) {
                DLog.d(TAG, "跳变 distance = " + totalDistance + " node = " + node + " carPosition = " + carPosition + " lastBindIndex = " + lastBindIndex);
                toFrame.setIsJump(true);
                toFrame.setRoadStatus(1);
                readyFrameList.add(toFrame);
                return readyFrameList;
            }

            //计算中间帧
            try {
                // Intermediate frames are built when the car is bound at a different index, or is
                // unbound while the node lies past the route start and at least as far from the
                // car as from the route start. The earlier rejection guarantees a bound car is
                // behind the node.
                canDoDelay = (lastBindIndex != -1 && lastBindIndex != node.index) || (lastBindIndex == -1
                        && (node.index > 0 || node.offSet > 0) && totalDistance >= GeoUtils.calculateDistance(this.routePoints.get(0), node.latLng));

                if (canDoDelay) {
                    // Vertices strictly after the car's index up to the node's index are passed
                    // through; a positive node offset also includes the node's own vertex. Car at
                    // 4, node at 7 offset 10: start 5, end 8, vertices 5, 6, 7, then the node
                    // point. An unbound car starts at vertex 0.
                    int startIndex = lastBindIndex + 1;
                    int endIndex = node.index;
                    if (node.offSet > 0) {
                        endIndex++;
                    }
                    if (endIndex > this.routePoints.size()) {
                        endIndex = this.routePoints.size();
                    }
                    List<LatLng> tp = new ArrayList<>();
                    tp.add(carPosition);
                    for (int i = startIndex; i < endIndex; i++) {
                        tp.add(this.routePoints.get(i));
                    }
                    if (node.offSet > 0) {
                        tp.add(node.latLng);
                    }
                    // Length of the polyline from the car through those vertices to the node; each
                    // vertex frame gets its cumulative distance divided by this total.
                    float totalDis = GeoUtils.calculateRouteDistance(tp);
                    float delta = 0;
                    float lastFraction = 0;
                    LatLng lastLatLng = carPosition;
                    if (totalDis > 0) {
                        //计算中间过度路点
                        while (startIndex < endIndex) {
                            final LatLng currentRoute = this.routePoints.get(startIndex);
                            float t = GeoUtils.calculateDistance(lastLatLng, currentRoute);
                            if (t > 0) {
                                delta = delta + t;
                                //加入calculate fraction判断循环条件。
                                float calculateFraction = delta / totalDis;
                                if (Float.isNaN(calculateFraction) || calculateFraction <= 0 || calculateFraction >= 1 || calculateFraction == lastFraction) {
                                    startIndex++;
                                    lastLatLng = currentRoute;
                                    continue;
                                }
                                AnimationFrame frame = new AnimationFrame(currentRoute, startIndex, 0);
                                frame.setFraction(calculateFraction);
                                // Index 0 is reached only when the car was unbound, so this frame
                                // marks the first binding onto the route with status 1.
                                if (startIndex == 0) {

                                    DLog.d(TAG, "偏航后首次绑路 --- endIndex = " + endIndex);
                                    frame.setRoadStatus(1);
                                }
                                readyFrameList.add(frame);
                                lastFraction = calculateFraction;
                            }
                            startIndex++;
                            lastLatLng = currentRoute;
                        }
                    }
                    DLog.d(TAG, "多帧动画 readyFrameList.size = " + (readyFrameList.size() + 1));
                }
            } catch (Throwable e) {
                // On an exception the frames gathered so far are kept and the end frame is still
                // appended.
                DLog.d(TAG, "组建中间帧.exp = " + e);
            }
            //终态帧
            if (lastBindIndex == -1 && !canDoDelay) {
                toFrame.setRoadStatus(1);
            } else {
                toFrame.setRoadStatus(0);
            }
            readyFrameList.add(toFrame);
        }
        return readyFrameList;
    }

    private boolean isRotateRunning() {
        return rotateAnimator != null && rotateAnimator.isRunning();
    }

    private boolean isMoveRunning() {
        return moveAnimator != null && moveAnimator.isRunning();
    }

    private boolean isZoomRunning() {
        return zoomAnimator != null && zoomAnimator.isRunning();
    }

    /**
     * 开始移动动画
     */
    private void startMoveAnim(List<AnimationFrame> frames, boolean isJump) {
        // Location keyframes are interpolated by AnimateFrameEvaluator; a second holder turns the
        // map bearing from the camera's current value to the route bearing. Both share one linear
        // animator.
        if (frames == null || frames.size() == 0) {
            return;
        }
        if (carMarker == null || map == null) {
            return;
        }
        cancelMoveAnim();
        final AnimationFrame lastFrame = frames.get(frames.size() - 1);
        // The target frame is stored on the marker before the first tick; each tick then
        // overwrites it with the interpolated frame.
        carMarker.updateLastFrame(lastFrame);
        LatLng current = carMarker.getPosition();
        LatLng to = lastFrame.getTargetPosition();
        // In car-head-up mode with the approaching effect on, the listener receives the on-screen
        // distance between the marker and the target.
        if (valueChangedListener != null && cameraMode == CameraMode.CAR_HEAD_UP && DriverAnimAllApollo.INSTANCE.isApproachingAnimEnabled()) { //靠近动效标尺修正
            valueChangedListener.onTransValueChanged(ScreenUtils.getScreenDistance(map, current, to));
        }
        Keyframe[] key = new Keyframe[frames.size()];
        for (int i = 0, size = frames.size(); i < size; i++) {
            final AnimationFrame frame = frames.get(i);
            key[i] = Keyframe.ofObject(frame.getFraction(), frame);
            key[i].setInterpolator(new LinearInterpolator());
        }
        PropertyValuesHolder holderLocation = PropertyValuesHolder.ofKeyframe("locator", key);
        holderLocation.setEvaluator(AnimateFrameEvaluator.INSTANCE);
        float current_angle = map.getCameraPosition().bearing;
        float target_angle;
        if (isSamePosition()) {
            target_angle = current_angle;
        } else {
            target_angle = computeBearing();
        }
        // The difference is a plain subtraction of bearings; in locked car-head-up mode a
        // difference under half of ignoreOffsetRotate keeps the current map bearing.
        float offsetAngle = Math.abs(target_angle - current_angle);
        if (cameraMode == CameraMode.CAR_HEAD_UP && followMyLocation &&
                offsetAngle < ignoreOffsetRotate * 0.5) { //锁车模式下偏差角度不大时，地图不旋转
            target_angle = current_angle;
        }
        PropertyValuesHolder holderAngle = PropertyValuesHolder.ofObject("angle", AngleEvaluator.INSTANCE,
                current_angle, target_angle);
        long divideInterval = getAnimDuration();
        // With a 3000 ms interval and scale 1, a normal move lasts 3032 ms and a jump 300 ms.
        long duration = isJump ? (long) (divideInterval * 0.1) : 32 + divideInterval;
        moveAnimator = new ValueAnimator();
        moveAnimator.setValues(holderLocation, holderAngle);
        moveAnimator.setDuration(duration);
        moveAnimator.setInterpolator(new LinearInterpolator()); //默认
        moveAnimator.addUpdateListener(animation -> updateFrame(lastFrame, animation));
        moveAnimator.start();
    }

    /**
     * Applies one tick. In NORTH_UP, any non-zero bearing is forced back to 0. Otherwise, when
     * following, the camera is centred on the interpolated location at the animated bearing. The
     * marker then moves, and the eraser gets a position chosen by the frame's road status.
     */
    private void updateFrame(final AnimationFrame lastFrame, ValueAnimator animation) {
        AnimationFrame animatedFrame = (AnimationFrame) animation.getAnimatedValue("locator");
        if (animatedFrame == null) {
            DLog.d(TAG, "updateFrame NaN ---- lastFrame = " + lastFrame);
            return;
        }
        LatLng location = animatedFrame.getTargetPosition();
        Float angle = (Float) animation.getAnimatedValue("angle");
        if (carMarker != null) {
            if (cameraMode == CameraMode.NORTH_UP) { //北向上模式
                CameraPosition cameraPosition = map.getCameraPosition();
                if (cameraPosition.bearing != 0) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    CameraUpdate.CameraUpdateParams params = cameraUpdate.getCameraUpdateParams();
                    params.bearing = 0;
                    map.moveCamera(cameraUpdate);
                }
            } else { //车头朝上模式
                if (followMyLocation) {
                    CameraUpdate moveCameraUpdate = CameraUpdateFactory.newCameraPosition(map.getCameraPosition());
                    CameraUpdate.CameraUpdateParams moveCameraParams = moveCameraUpdate.getCameraUpdateParams();
                    moveCameraParams.bearing = angle;
                    moveCameraParams.latLng = location;
                    // Tilt is written from getTiltForMode only while no zoom animation is running.
                    if (zoomAnimator == null || !zoomAnimator.isRunning()) {
                        int tilt = getTiltForMode(cameraMode);
                        if (moveCameraParams.tilt != tilt) {
                            moveCameraParams.tilt = tilt;
                        }
                    }
                    map.moveCamera(moveCameraUpdate);
                }
            }
            //车头动画
            carMarker.setPosition(location);
            carMarker.updateLastFrame(animatedFrame);
            int status = animatedFrame.getRoadStatus();
            if (lineErase != null) {
                // Status 0 erases up to the current location. Status 1 does so only at fraction 1
                // or bind index 0, and otherwise erases up to the frame's final position. Status 2
                // erases nothing.
                if (status == 0) {
                    lineErase.doErase(routePoints, location, animatedFrame.getBindRoadIndex(), animatedFrame.getOffset());
                } else if (1 == status) {
                    if (animatedFrame.getFraction() == 1 || animatedFrame.getBindRoadIndex() == 0) {
                        lineErase.doErase(routePoints, location, animatedFrame.getBindRoadIndex(), animatedFrame.getOffset());
                    } else {
                        LatLng nextLocation = animatedFrame.getFinalPosition();
                        if (nextLocation != null) {
                            lineErase.doErase(routePoints, nextLocation, animatedFrame.getBindRoadIndex(), animatedFrame.getOffset());
                        }
                    }

                }
            }
        }
    }

    /**
     * 取消移动动画
     */
    private void cancelMoveAnim() {
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
    }

    /**
     * Runs only in locked car-head-up mode with a route and a geoIndex inside it (-1 passes).
     * Differences under 0.01 are ignored. Above 0.7 levels the duration scales with the gap: 1.4
     * levels on 3000 ms gives 6000 ms. If a rotation is running, such a large change only cancels
     * any running zoom and returns.
     */
    private void startZoomAnim() {
        if (cameraMode != CameraMode.CAR_HEAD_UP || !followMyLocation) {
            return;
        }
        if (routePoints == null || geoIndex >= routePoints.size()) {
            return;
        }
        if (carMarker == null) {
            return;
        }
        if (map == null || map.getCameraPosition() == null) {
            return;
        }
        float currentZoom = (float) map.getCameraPosition().zoom;
        float zoom = computeZoom();
        if (!isRotateRunning()) { //过渡动画期间不触发
            notifyTransAnimStatus(zoom);
        }
        float offset_zoom = Math.abs(currentZoom - zoom);
        if (offset_zoom < 0.01) {
            return;
        }
        long duration = getAnimDuration();
        if (offset_zoom > 0.7f) { //级别差大于0.7级时，缩放动画耗时按级别差比例放大
            if (isRotateRunning()) { //过渡动画不触发
                cancelZoomAnim();
                return;
            }
            duration = (long) (duration * (offset_zoom / 0.7f));
        }
        cancelZoomAnim();
        zoomAnimator = ValueAnimator.ofFloat(currentZoom, zoom);
        zoomAnimator.setDuration(duration);
        zoomAnimator.setInterpolator(new LinearInterpolator());
        zoomAnimator.addUpdateListener(animation -> onZoomUpdate(animation));
        zoomAnimator.start();
    }

    /**
     * The mode and follow checks are repeated because either may change while the zoom animation
     * runs.
     */
    private void onZoomUpdate(ValueAnimator animator) {
        if (cameraMode != CameraMode.CAR_HEAD_UP || !followMyLocation) {
            return;
        }
        Float zoom = (Float) animator.getAnimatedValue();
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        map.moveCamera(cameraUpdate);
    }

    private void cancelZoomAnim() {
        if (zoomAnimator != null && zoomAnimator.isRunning()) {
            zoomAnimator.cancel();
        }
    }

    /**
     * True when either point is null, or when both coordinates differ by under 0.000001 degrees;
     * callers then skip rotation and keep the bearing.
     */
    private boolean isSamePosition() {
        LatLng currentPoint = getCurrentPoint();
        LatLng targetPoint = getTargetPoint();
        if (currentPoint != null && targetPoint != null) {
            if (currentPoint.equals(targetPoint)) {
                return true;
            } else {
                double c_lat = currentPoint.latitude;
                double c_lng = currentPoint.longitude;

                double t_lat = targetPoint.latitude;
                double t_lng = targetPoint.longitude;
                return Math.abs(c_lat - t_lat) < 0.000001 && Math.abs(c_lng - t_lng) < 0.000001;
            }
        }
        return true;
    }

    /**
     * Turns the marker from its current rotation to the route bearing in 70% of the move duration,
     * e.g. 2100 ms for 3000. Locked car-head-up mode skips differences under half of
     * ignoreOffsetRotate.
     */
    private void startRotateAnim() {
        if (carMarker == null || map == null) {
            return;
        }
        if (isSamePosition()) {
            return;
        }
        float currentValue = carMarker.getRotation();
        float targetValue = computeBearing();
        float delta = Math.abs(targetValue - currentValue);
        if (cameraMode == CameraMode.CAR_HEAD_UP && followMyLocation &&
                delta < ignoreOffsetRotate * 0.5) { //锁车模式下偏差角度不大时，车头不动画
            return;
        }
        cancelRotateAnim();
        rotateAnimator = ValueAnimator.ofObject(AngleEvaluator.INSTANCE, currentValue, targetValue);
        long divideInterval = (long) (getAnimDuration() * 0.7f);
        rotateAnimator.setDuration(divideInterval);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(this::onRotateUpdate);
        rotateAnimator.start();
    }

    private void onRotateUpdate(ValueAnimator animation) {
        Float angle = (Float) animation.getAnimatedValue();
        if (angle != null && carMarker != null) {
            carMarker.setRotation(angle);
        }
    }

    private void cancelRotateAnim() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * ValueAnimator multiplies durations by the system animator duration scale, so dividing by
     * that scale keeps the real duration at the interval. With scale 0.5 the value 6000 is set and
     * the animation runs 3000 ms. Any exception, such as a null map, returns the raw interval.
     */
    private long getAnimDuration() {
        try {
            ContentResolver cr = map.getContext().getContentResolver();
            return (long) (animationInterval / Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f));
        } catch (Throwable e) {
            return animationInterval;
        }
    }

    /**
     * Same scale compensation for the fixed 1500 ms tilt duration.
     */
    private long getTiltDuration() {
        try {
            ContentResolver cr = map.getContext().getContentResolver();
            float scale = Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
            long result = (long) (1500 / scale);
            return result;
        } catch (Throwable e) {
        }
        return 1500;
    }

    @Override
    public void stop(onCarAnimationCancelListener listener, boolean immediately) {
        // Move, rotation and zoom are cancelled; the tilt animation keeps running. The listener is
        // called synchronously afterwards.
        cancelMoveAnim();
        cancelRotateAnim();
        cancelZoomAnim();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void setAnimationInterval(int interval) {
        DLog.d(TAG, "setAnimationInterval =" + interval);
        animationInterval = interval;
    }

    /**
     * After this, carMarker is null, so start returns early. apolloCache is null, so jump checks
     * are skipped.
     */
    @Override
    public void destroy() {
        stop(null, true);
        apolloCache = null;
        carMarker = null;
        routePoints = null;
        if (lineErase != null) {
            lineErase.onDestroy();
        }
        DLog.d(TAG, "destroy ok");
    }

    @Override
    public void setCameraMode(CameraMode cameraMode, boolean isFloat) {
        // Re-applying the current mode does nothing unless isFloat is true.
        if (this.cameraMode == cameraMode && !isFloat) {
            return;
        }
        //切换模式时不再跟随我的位置
        followMyLocation = false;
        this.cameraMode = cameraMode;
        if (carMarker != null && map != null) {
            // NORTH_UP keeps the camera target and zoom and sets the bearing to 0. Other modes
            // give the marker a tilt flag when the mode tilt is positive, and move the camera to
            // the car only when isFloat.
            if (cameraMode == CameraMode.NORTH_UP) {
                carMarker.setCameraMode(this.cameraMode, false);
                CameraPosition currentCamera = map.getCameraPosition();
                CameraUpdate westCameraUpdate = new CameraUpdate(new CameraUpdate.CameraUpdateParams(CameraUpdate.CameraUpdateParams.CameraUpdateType.CAMERA_POSITION));
                CameraUpdate.CameraUpdateParams params = westCameraUpdate.getCameraUpdateParams();
                params.latLng = currentCamera.target;
                params.level = currentCamera.zoom;
                params.bearing = 0;
                map.moveCamera(westCameraUpdate);
            } else {
                carMarker.setCameraMode(this.cameraMode, (getTiltForMode(this.cameraMode) > 0));
                if (isFloat) {
                    moveCameraToCar();
                }
            }
        }
        // The marker lies flat only in CAR_HEAD_UP.
        if (carMarker != null) {
            carMarker.setFlat((this.cameraMode == CameraMode.CAR_HEAD_UP));
        }
    }

    @Override
    public CameraMode getCameraMode() {
        return this.cameraMode;
    }

    @Override
    public void setCameraMode(CameraMode cameraMode) {
        // Always passes isFloat as true, so even the current mode is reapplied and the camera
        // recentred.
        setCameraMode(cameraMode, true);
    }

    @Override
    public void followMyLocation(boolean bFollow) {
        followMyLocation = bFollow;
    }

    @Override
    public boolean isFollowMyLocation() {
        return followMyLocation;
    }

    @Override
    public void zoomToNav() {
        // Sets the fields directly instead of calling setCameraMode, which would set
        // followMyLocation back to false.
        followMyLocation = true;
        this.cameraMode = CameraMode.CAR_HEAD_UP;
        moveCameraToCar();
    }

    /**
     * Centres the camera on the marker with the mode tilt and computed zoom. The bearing is
     * changed only when the camera bearing is exactly 0, which is taken as the first lock. The
     * marker's rotation is always set to the route bearing.
     */
    private void moveCameraToCar() {
        if (map == null) {
            return;
        }
        CameraPosition currentCamera = map.getCameraPosition();
        boolean firstLock = currentCamera.bearing == 0;
        float zoom = computeZoom();
        float bearing = computeBearing();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(map.getCameraPosition());
        CameraUpdate.CameraUpdateParams params = cameraUpdate.getCameraUpdateParams();
        if (carMarker != null) {
            params.latLng = carMarker.getPosition();
        }
        params.tilt = getTiltForMode(this.cameraMode);
        params.level = zoom;
        if (firstLock) {
            params.bearing = bearing;
        }
        map.moveCamera(cameraUpdate);
        if (carMarker != null) {
            carMarker.setFlat(true);
            carMarker.setRotation(bearing);
        }
    }

    @Override
    public void setCarHeadParams(int carHeadY, int carHeadScreenWidth) {
        // Replaces the height-based default from the constructor; computeZoom converts this pixel
        // height into the screen span for the event distance.
        this.carHeadHeight = carHeadY;
    }

    @Override
    public double distanceLeft() {
        // Returns -1 without a route, or when an unbound car has no position. A bound car measures
        // from its bind index; an unbound one measures a straight line to the last route point.
        if (routePoints == null || routePoints.isEmpty()) {
            return -1;
        }
        float distance;
        if (carMarker != null && carMarker.getBindRoadIndex() >= 0) {
            distance = GeoUtils.calculateDistance(routePoints, carMarker.getBindRoadIndex());
        } else {
            if (this.carMarker != null && this.carMarker.getPosition() != null) {
                LatLng endPoint = routePoints.get(routePoints.size() - 1);
                distance = GeoUtils.calculateDistance(this.carMarker.getPosition(), endPoint);
            } else {
                return -1;
            }
        }
        return distance;
    }

    @Override
    public void setCarHeadMaxMapLevel(double maxLevel) {
        // Only one map vendor accepts this override; for others the bounds stay as set in the
        // constructor. The same applies to the minimum below.
        boolean googleMap = map != null &&
                (map.getMapVendor() == MapVendor.GOOGLE);
        if (googleMap) {
            this.maxZoomLevel = maxLevel;
        }
    }

    @Override
    public void setCarHeadMinMapLevel(double minLevel) {
        boolean googleMap = map != null &&
                (map.getMapVendor() == MapVendor.GOOGLE);
        if (googleMap) {
            this.minZoomLevel = minLevel;
        }
    }

    /**
     * 锁车模式下计算地图缩放层级
     */
    private float computeZoom() {
        // Starts from the midpoint of the range, e.g. 17 for 15 and 19. It is returned as is when
        // no usable event lies at or ahead of the car's node index.
        double zoom = (minZoomLevel + maxZoomLevel) / 2;
        try {
            if ((routePoints != null && map != null && carMarker != null)) {
                int nextEventGeoIndex = -1;
                // turnEventGeoIndex wins when it lies in (0, size); otherwise geoIndex under the
                // same range test. Index 0 is never used as an event.
                if (turnEventGeoIndex > 0 && turnEventGeoIndex < routePoints.size()) {
                    nextEventGeoIndex = turnEventGeoIndex;
                } else if (geoIndex > 0 && geoIndex < routePoints.size()) {
                    nextEventGeoIndex = geoIndex;
                }
                int carBindIndex = -1;
                if (animNode != null) {
                    carBindIndex = animNode.index;
                }
                if (nextEventGeoIndex != -1 && nextEventGeoIndex >= carBindIndex) {
                    LatLng position = carMarker.getPosition();
                    LatLng turnLatlng = routePoints.get(nextEventGeoIndex);
                    double totalDistance = GeoUtils.calculateDistance(turnLatlng, position);
                    int animationNode = getTiltForMode(cameraMode);
                    // Distance to the event is shortened by the cosine of the tilt and scaled by
                    // the configured ratio. It is then divided by carHeadHeight in points (pixels
                    // × 72 / ydpi). For 600 px at ydpi 480 that is 90 points, so 450 m at tilt 0
                    // and ratio 1 gives 5 m per point.
                    double meters = totalDistance * Math.cos(animationNode >= 0 ? ScreenUtils.angle2Rad(animationNode) : 0)
                            * DriverAnimAllApollo.INSTANCE.getMeterSuperRatio()
                            / ((carHeadHeight * 72f) / map.getContext().getResources().getDisplayMetrics().ydpi);
                    zoom = VisibleUtil.getBestZoomByMetersPerPonit(position.latitude, meters);
                } else {
                    return (float) zoom;
                }
            }
        } catch (Exception e) {
        }
        // NaN fails both bound comparisons and reaches the third branch, which returns the
        // midpoint. An exception leaves the midpoint, which passes the clamps unchanged.
        if (zoom > maxZoomLevel) {
            zoom = maxZoomLevel;
        } else if (zoom < minZoomLevel) {
            zoom = minZoomLevel;
        } else if (Double.isNaN(zoom)) {
            zoom = (minZoomLevel + maxZoomLevel) / 2;
        }
        return (float) zoom;
    }

    /**
     * Bearing of the route segment starting at the node's vertex, or from the marker to the node's
     * point. It falls back to the camera bearing, then 0.
     */
    private float computeBearing() {
        LatLng current = getCurrentPoint();
        LatLng target = getTargetPoint();
        if (current != null && target != null) {
            return GeoUtils.calculateBearing(current, target);
        } else {
            if (map != null) {
                CameraPosition cameraPosition = map.getCameraPosition();
                return cameraPosition.bearing;
            }
        }
        return 0;
    }

    /**
     * Uses the node's route vertex only when a following vertex exists; otherwise the marker
     * position, then the camera target.
     */
    private LatLng getCurrentPoint() {
        if (animNode != null && animNode.index > -1 && routePoints != null && routePoints.size() > 0
                && animNode.index < routePoints.size() - 1) {
            return routePoints.get(animNode.index);
        }
        if (carMarker != null) {
            return carMarker.getPosition();
        }
        if (map != null) {
            return map.getCameraPosition().target;
        }
        return null;
    }

    /**
     * Normally the vertex after the node's index. On the last vertex it is that vertex, so the
     * bearing runs from the marker to the route end. Without a usable index it is the node's
     * point; with no node it is the first route point.
     */
    private LatLng getTargetPoint() {
        if (animNode != null && animNode.index > -1 && routePoints != null && routePoints.size() > 0) {
            if (animNode.index < routePoints.size() - 1) {
                return routePoints.get(animNode.index + 1);
            } else if (animNode.index == routePoints.size() - 1) {
                return routePoints.get(animNode.index);
            } else {
                return animNode.latLng;
            }
        }
        if (animNode != null) {
            return animNode.latLng;
        }
        if (routePoints != null && routePoints.size() > 0) {
            return routePoints.get(0);
        }
        return null;
    }

    @Override
    public AnimateNode getCurrentAnimNode() {
        if (carMarker == null) {
            return null;
        }
        // Builds a fresh node from the marker's position and binding on every call.
        return new AnimateNode(carMarker.getPosition(), carMarker.getBindRoadIndex(), carMarker.getBindRoadOffSet(), true);
    }

    @Override
    public void setIgnoreOffsetRotate(float rotate) {
        ignoreOffsetRotate = rotate;
    }

    @Override
    public void updateTurnEventInfo(TurnEventInfo info) {
        // Stores the event index before handleTurnEvent and the change notification, since both
        // read it.
        if (info == null) {
            return;
        }
        turnEventGeoIndex = info.getCurrentEventGeoIndex();
        handleTurnEvent(info);
        notifyTargetEventChanged();
    }

    @Override
    public void setOnAnimValueChangedListener(OnAnimValueChangedListener listener) {
        valueChangedListener = listener;
    }

    private void notifyTransAnimStatus(float zoom) {
        if (valueChangedListener == null) {
            return;
        }
        if (cameraMode == CameraMode.NORTH_UP) {
            return;
        }
        if (!DriverAnimAllApollo.INSTANCE.isApproachingAnimEnabled()) {
            return;
        }
        // Reports 1 when the zoom is within 0.2 of the maximum and the tilt is fully flat, else 0;
        // with a maximum of 19, zoom 18.9 at tilt 0 reports 1.
        boolean max = zoom > (maxZoomLevel - 0.2) && currentTilt == 0;
        if (max) {
            if (valueChangedListener != null) {
                valueChangedListener.onTransAnimStatusChanged(1);
            }
        } else {
            if (valueChangedListener != null) {
                valueChangedListener.onTransAnimStatusChanged(0);
            }
        }
    }

    private void notifyTargetEventChanged() {
        if (valueChangedListener == null) {
            return;
        }
        if (cameraMode == CameraMode.NORTH_UP) {
            return;
        }
        if (!DriverAnimAllApollo.INSTANCE.isApproachingAnimEnabled()) {
            return;
        }
        // Unlike computeZoom, index 0 counts here; turnEventGeoIndex takes precedence, then
        // geoIndex, else -1.
        int currentTargetEventIndex = -1;
        if (turnEventGeoIndex >= 0) {
            currentTargetEventIndex = turnEventGeoIndex;
        } else if (geoIndex >= 0) {
            currentTargetEventIndex = geoIndex;
        }
        if (lastTargetEventIndex != currentTargetEventIndex) {
            valueChangedListener.onTargetEventChanged();
            lastTargetEventIndex = currentTargetEventIndex;
        }
    }

    /**
     * 根据当前模式获取动画层级： 车头朝上模式 --> 指定动画层级，其他模式 --> 零层级
     */
    private int getTiltForMode(CameraMode cameraMode) {
        // Returns the running tilt truncated to an int, e.g. 37.8 becomes 37, but only in
        // CAR_HEAD_UP with the Apollo settings allowed.
        if (cameraMode != CameraMode.CAR_HEAD_UP) {
            return 0;
        }
        if (DriverAnimAllApollo.INSTANCE.getAllowed()) {
            return (int) currentTilt;
        }
        return 0;
    }

    private void handleTurnEvent(TurnEventInfo turnEventInfo) {
        if (isRotateRunning()) {
            return; //过渡动画期间不调整动画层级
        }
        float eda = turnEventInfo.getEda();
        float totalDistance = turnEventInfo.getTotalDistance();
        float distance = turnEventInfo.getMoveDistance();
        // Events with a total distance under 150 or a move distance under 15 are ignored and leave
        // the tilt unchanged.
        boolean expection = totalDistance < 150 || distance < 15;
        if (expection) {
            return;
        }
        int target = 0;
        // The configured normal angle is used only when not turning continuously, the approaching
        // effect is enabled, and eda exceeds the turning threshold; every other case flattens to
        // 0.
        if (!turnEventInfo.isKeepTurning() && DriverAnimAllApollo.INSTANCE.isApproachingAnimEnabled() && eda > DriverAnimAllApollo.INSTANCE.getTurning_mode_eda()) {
            target = DriverAnimAllApollo.INSTANCE.getNormal_map_angle();
        }
        animateTilt(target);
    }

    /**
     * A target arriving while a tilt is running is dropped, not queued, and lastTiltLevel keeps
     * the earlier target. The zoom is recorded to AnimModeTracker before that check, so it is
     * recorded even for a dropped target.
     */
    private void animateTilt(int target) {
        if (lastTiltLevel == target) {
            return;
        }
        if (cameraMode == CameraMode.NORTH_UP) {
            return;
        }
        if (!DriverAnimAllApollo.INSTANCE.getAllowed()) {
            return;
        }
        //靠近动效动画数据记录
        if (followMyLocation && map != null && map.getCameraPosition() != null) {
            AnimModeTracker.INSTANCE.appendData(map.getCameraPosition().zoom);
        }

        if (tiltAnimator != null && tiltAnimator.isRunning()) {
            return;
        }
        if (carMarker != null) {
            // A positive target switches the marker to its tilted icon before the animation; zero
            // switches it to the flat icon.
            if (target > 0) {
                carMarker.change2NavTiltIcon();
            } else {
                carMarker.change2NavFlatIcon();
            }
        }
        // Animates from the last target rather than currentTilt. lastTiltLevel is updated right
        // after starting, so a later equal target returns at the first check.
        tiltAnimator = ValueAnimator.ofFloat(lastTiltLevel, target);
        long duration = getTiltDuration();
        tiltAnimator.setDuration(duration);
        tiltAnimator.setInterpolator(new LinearInterpolator());
        tiltAnimator.addUpdateListener(animation -> onTiltUpdate(animation));
        tiltAnimator.start();
        lastTiltLevel = target;
    }

    /**
     * Stores each value in currentTilt for getTiltForMode and notifyTransAnimStatus. Outside
     * CAR_HEAD_UP the ticks are ignored, leaving currentTilt at its last value.
     */
    private void onTiltUpdate(ValueAnimator animation) {
        if (cameraMode != CameraMode.CAR_HEAD_UP) {
            return;
        }
        Float value = (Float) animation.getAnimatedValue();
        currentTilt = value;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(map.getCameraPosition());
        CameraUpdate.CameraUpdateParams params = cameraUpdate.getCameraUpdateParams();
        params.tilt = value;
        map.moveCamera(cameraUpdate);
    }
}
