/*
 * Draws two concentric circles on a map around a fixed center point. Each circle grows from a tiny
 * radius to maxRadius and fades out over three seconds. startRippleAnim registers a gesture
 * listener and starts a handler loop that ticks every two seconds. The first tick creates the
 * first circle, the second tick creates the second, and later ticks restart whichever animator has
 * finished, so the ripples alternate. stopRippleAnim posts a stop message that ends the loop and
 * hides the circles but keeps them for reuse, while destroy removes everything for good. The
 * target radius is rescaled to the visible map width when the user changes the zoom.
 */
package com.didi.map.global.flow.scene.order.waiting.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.listener.OnMapGestureListener;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.common.map.util.DLog;
import com.didi.common.map.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RippleAnimComponent {

    private String logTag = "ripple";

    private Context context;

    private Map map;

    private LatLng center;

    private AnimatorSet firstAnimator;

    private AnimatorSet secondAnimator;

    private Circle firstCircle;

    private Circle secondCircle;

    /**
     * Radius each ripple grows to. applyRadius reads it on every frame, so a change made by
     * updateCircleRadius also affects ripples already in flight; it starts at 500 until first
     * recomputed.
     */
    private int maxRadius = 500;

    /**
     * Once set by destroy it is never cleared; both the handler and startRippleAnim return early
     * on it.
     */
    private boolean destroyed = false;

    private boolean running = false;

    /**
     * Set on the first touch-down and cleared only by destroy, so zoom-driven radius updates wait
     * until the user has touched the map once.
     */
    private boolean touching = false;

    /**
     * Peak alpha values, out of 255, that a ripple starts at; updateCircleColor scales them down
     * to 0 as the ripple expands.
     */
    private int fillAlpha = 21;

    private int strokeAlpha = 31;

    private int rippleColor;

    /**
     * Zoom at the last radius recompute. Starting at 0 means the first stable-map event after a
     * touch recomputes unless the zoom is within 0.2 of 0.
     */
    private double lastZoom = 0;

    // 涟漪动画
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }

            // Message 0 is the pulse tick, and it always reschedules itself. With 3000 ms runs and
            // a 2000 ms period: t=0 creates the first circle, t=2s creates the second, t=4s
            // restarts the first (which ended at 3s), and t=6s restarts the second (which ended at
            // 5s), keeping the ripples two seconds apart.
            if (msg.what == 0) {
                if (firstCircle == null) {
                    startFirstRipple();
                } else if (secondCircle == null) {
                    startSecondRipple();
                } else if (firstAnimator != null && !firstAnimator.isRunning()) {
                    firstAnimator.start();
                } else if (secondAnimator != null && !secondAnimator.isRunning()) {
                    secondAnimator.start();
                } else {
                    DLog.d(logTag, "other");
                }
                sendEmptyMessageDelayed(0, 2000);
            } else if (msg.what == 1) {
                removeCallbacksAndMessages(null);
                if (firstAnimator != null && firstAnimator.isRunning()) {
                    firstAnimator.cancel();
                }
                if (secondAnimator != null && secondAnimator.isRunning()) {
                    secondAnimator.cancel();
                }
            }
        }
    };

    private OnMapGestureListener gestureListener = new OnMapGestureListener() {

        @Override
        public boolean onDoubleTap(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onDown(float arg0, float arg1) {
            touching = true;
            return false;
        }

        @Override
        public boolean onFling(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onLongPress(float arg0, float arg1) {
            return false;
        }

        @Override
        public void onMapStable() {
            if (running && !destroyed && touching) {
                // Recomputes only when the zoom moved more than 0.2 since the last recompute, e.g.
                // from 15.0 to 15.3 but not to 15.1. The zoom is then read again to record the new
                // baseline.
                if (Math.abs(map.getCameraPosition().zoom - lastZoom) > 0.2) {
                    updateCircleRadius();
                    lastZoom = map.getCameraPosition().zoom;
                }
            }
        }

        @Override
        public boolean onScroll(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onUp(float arg0, float arg1) {
            return false;
        }
    };

    /**
     * Nothing is drawn yet; circles appear on the first tick after startRippleAnim. The map is
     * stored only when non-null, and the colour's RGB channels are later reused with varying
     * alpha.
     */
    public RippleAnimComponent(Context context, LatLng center, Map map) {
        this.context = context;
        if (map != null) {
            this.map = map;
        }
        this.center = center;

        this.rippleColor = Color.parseColor("#00BEFF");
    }

    /**
     * Creates the first circle and its animator only once; later ticks reuse both through
     * firstAnimator.start().
     */
    private void startFirstRipple() {
        if (firstCircle != null) {
            return;
        }
        firstCircle = createCircle();
        firstAnimator = buildRippleAnimator(firstCircle);
        firstAnimator.start();
    }

    /**
     * Same one-time creation for the second ripple, which the loop starts one tick after the
     * first.
     */
    private void startSecondRipple() {
        if (secondCircle != null) {
            return;
        }
        secondCircle = createCircle();
        secondAnimator = buildRippleAnimator(secondCircle);
        secondAnimator.start();
    }

    /**
     * Starts at radius 1 with the full peak alphas; from the first frame onward the animator
     * overwrites both radius and colour.
     */
    private Circle createCircle() {
        CircleOptions co = new CircleOptions();
        co.center(center);
        co.fillColor(Color.argb(fillAlpha, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)));
        co.strokeColor(Color.argb(strokeAlpha, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)));
        co.radius(1);
        co.strokeWidth(2);

        Circle circle = map.addCircle(co);
        return circle;
    }

    /**
     * Runs a fade animator and a growth animator together under the set's shared 3000 ms duration,
     * each running once.
     */
    private AnimatorSet buildRippleAnimator(final Circle circle) {
        AnimatorSet as = new AnimatorSet();

        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1);
        // The fade uses an accelerating curve (f² by default) below 0.8 and a decelerating one
        // (1-(1-f)²) from 0.8 on, e.g. 0.5 gives 0.25 and 0.9 gives 0.99.
        colorAnimator.setInterpolator(f -> {
            if (f >= 0.8) {
                return new DecelerateInterpolator().getInterpolation(f);
            } else {
                return new AccelerateInterpolator().getInterpolation(f);
            }
        });
        colorAnimator.setRepeatCount(0);
        colorAnimator.addUpdateListener(animation -> updateCircleColor(circle, animation));

        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0, 1);
        sizeAnimator.addUpdateListener(animation -> applyRadius(circle, animation));
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.setRepeatCount(0);

        as.setDuration(3000);
        as.playTogether(colorAnimator, sizeAnimator);
        // Visibility follows the run: the circle is shown at start and hidden at a normal end or
        // cancel, because the same circle is replayed on a later tick.
        as.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (circle != null) {
                    circle.setVisible(false);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (circle != null) {
                    circle.setVisible(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (circle != null) {
                    circle.setVisible(false);
                }
            }

        });
        return as;
    }

    /**
     * Alpha falls from the peak to 0 as the eased value rises. For example, an eased value of 0.25
     * gives f=0.75, fill alpha (int)(21*0.75)=15 and stroke alpha (int)(31*0.75)=23.
     */
    private void updateCircleColor(Circle circle, ValueAnimator animation) {
        float f = (float) (animation.getAnimatedValue());
        if (circle != null) {
            f = 1 - f;
            circle.setFillColor(Color.argb((int) (fillAlpha * f), Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)));
            circle.setStrokeColor(Color.argb((int) (f * strokeAlpha), Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)));
        }
    }

    /**
     * Linear growth from 0 to maxRadius; with maxRadius 500, the midpoint of a run gives a radius
     * of 250.
     */
    private void applyRadius(Circle circle, ValueAnimator animation) {
        float f = (float) (animation.getAnimatedValue());
        if (circle != null) {
            circle.setRadius(maxRadius * f);
        }
    }

    /**
     * The double from computeScreenRadius is truncated to int.
     */
    public void updateCircleRadius() {
        maxRadius = (int) computeScreenRadius();
    }

    /**
     * Ignored after destroy or while already running. Clearing the queue first drops a stop
     * message not yet handled. The immediate tick 0 then either creates the first circle or
     * restarts a finished animator.
     */
    public void startRippleAnim() {
        DLog.d(logTag, "startRippleAnim");
        if (destroyed || running) {
            return;
        }
        running = true;
        if (map != null) {
            map.addOnMapGestureListener(gestureListener);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Stops through a message instead of cancelling directly, so the cancel runs on the handler's
     * thread after messages already queued. It is not gated by running, and after destroy it skips
     * the handler because the handler is null.
     */
    public void stopRippleAnim() {
        DLog.d(logTag, "stopRippleAnim");
        running = false;
        if (map != null) {
            map.removeOnMapGestureListener(gestureListener);
        }
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns a new list of the circles created so far, from zero to two, in creation order.
     */
    public List<IMapElement> getMapElements() {
        List<IMapElement> elementList = new ArrayList<>();
        if (firstCircle != null) {
            elementList.add(firstCircle);
        }
        if (secondCircle != null) {
            elementList.add(secondCircle);
        }
        return elementList;
    }

    /**
     * Flags are set first, so handler ticks and startRippleAnim return early. The listener and
     * handler are then unregistered and dropped, the animators cancelled and both circles removed
     * from the map.
     */
    public void destroy() {
        DLog.d(logTag, "destroy");
        running = false;
        destroyed = true;
        touching = false;

        if (map != null) {
            map.removeOnMapGestureListener(gestureListener);
            gestureListener = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (firstAnimator != null) {
            if (firstAnimator.isRunning()) {
                firstAnimator.cancel();
            }
            firstAnimator = null;
        }
        if (firstCircle != null && map != null) {
            map.remove(firstCircle);
            firstCircle = null;
        }
        if (secondAnimator != null) {
            if (secondAnimator.isRunning()) {
                secondAnimator.cancel();
            }
            secondAnimator = null;
        }
        if (secondCircle != null && map != null) {
            map.remove(secondCircle);
            secondCircle = null;
        }
    }

    /**
     * Projects two points, 10 px in from the left and right edges at mid-height, onto the map and
     * returns half their ground distance, e.g. 900 apart gives 450. Returns 500 when the window
     * size is unavailable, and 0 when the distance is not positive.
     */
    private double computeScreenRadius() {
        if (context == null || DisplayUtils.getWindowHeight(context) <= 0
                || DisplayUtils.getWindowWidth(context) <= 0) {
            return 500;
        }
        PointF left = new PointF(10, DisplayUtils.getWindowHeight(context) / 2);
        PointF right = new PointF(DisplayUtils.getWindowWidth(context) - 10,
                DisplayUtils.getWindowHeight(context) / 2);
        LatLng leftLatlng = map.getProjection().fromScreenLocation(left);
        LatLng rightLatlng = map.getProjection().fromScreenLocation(right);
        double radius = 0;
        if (DDSphericalUtil.computeDistanceBetween(leftLatlng, rightLatlng) > 0) {
            radius = DDSphericalUtil.computeDistanceBetween(leftLatlng, rightLatlng) / 2;
        }
        DLog.d(logTag, "radius" + radius);
        return radius;
    }
}
