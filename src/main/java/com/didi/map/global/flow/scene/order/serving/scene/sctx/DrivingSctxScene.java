/*
 * Runs the driving stage of an order by showing one page per order state: states 0 and 1 show a
 * waiting page, and state 2 shows a drive-off page. Each real state change makes the current page
 * leave and builds and enters the next one. A background flag, set at construction and cleared on
 * resume, together with the scene's paused flag, makes new pages start in paused mode.
 */
package com.didi.map.global.flow.scene.order.serving.scene.sctx;

import com.didi.common.map.model.Padding;
import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.IScene;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.flow.utils.MapFlowApolloUtils;
import com.didi.map.utils.ApolloUtils;
import com.didi.sdk.apm.SystemUtils;

@IScene.Scene(id = 1006)
public class DrivingSctxScene extends BaseScene {
    private static final String TAG = DrivingSctxScene.class.getSimpleName();
    /**
     * Starts at -1, so the first call with state 0, 1 or 2 always swaps pages.
     */
    private int lastOrderState = -1;
    // 1: entered in background, -1: resumed after background, 0: foreground
    private int bgState = 0;

    public DrivingSctxScene(ServingParam param, MapViewHolder mapViewHolder) {
        this(param, mapViewHolder, false);
    }

    public DrivingSctxScene(ServingParam param, MapViewHolder mapViewHolder, boolean enterBackground) {
        super(param, mapViewHolder);
        bgState = enterBackground ? 1 : 0;
    }

    /**
     * Any state other than 0, 1 or 2 gives null. The page starts paused if the scene entered in
     * background and has not resumed yet, or is paused now.
     */
    public BasePage getPage(int orderState) {
        BasePage page;
        switch (orderState) {
            case 0:
            case 1:
                page = new WaitingForDrivingPage(this, mParam, mMapView, bgState == 1 || isScenePaused);
                break;
            case 2:
                page = new DriveOffPage(
                        this,
                        mParam,
                        mMapView,
                        bgState == 1 || isScenePaused);
                break;
            default:
                page = null;
                break;
        }
        return page;
    }

    @Override
    public void onOrderStateChanged(int orderState) {
        // The param is refreshed on every call, even when the state repeats.
        if (mParam != null) {
            mParam.updateParam();
        }
        if (lastOrderState == orderState) {
            return;
        }

        SystemUtils.log(3, "bg_ora", "disable bg ora v2|apollo:" + ApolloUtils.disableOraBgV2(), null,
                "com.didi.map.global.flow.scene.order.serving.scene.sctx.DrivingSctxScene", 58);
        SystemUtils.log(3, TAG, "order state changed, from " + lastOrderState
                + " to " + orderState + "|isScenePaused:" + isScenePaused, null,
                "com.didi.map.global.flow.scene.order.serving.scene.sctx.DrivingSctxScene", 59);
        // This is recorded before the validity check, so a repeat of an invalid state is also
        // skipped.
        lastOrderState = orderState;
        if (isValidState(orderState)) {
            if (mPage != null) {
                // The old page leaves before the new one is built, so the two are never active
                // together.
                mPage.leave();
            }
            mPage = getPage(orderState);
            if (mPage != null) {
                mPage.enter(true);
                // A page that was just entered is paused again only when this config switch is on.
                if (MapFlowApolloUtils.disableOraBgRequest()
                        && (bgState == 1 || isScenePaused)) {
                    mPage.onPause();
                }
            }
        } else {
            super.onOrderStateChanged(orderState);
        }
    }

    @Override
    public void doBestView(Padding padding) {
        super.doBestView(padding);
        if (mPage != null) {
            mPage.doBestView(padding);
        }
    }

    @Override
    public void onResume() {
        // Only 1 moves to -1; 0 and -1 stay as they are. Pages built later then start paused only
        // if isScenePaused is set.
        bgState = bgState == 1 ? -1 : bgState;
        super.onResume();
    }

    private boolean isValidState(int orderState) {
        return orderState == 0
                || orderState == 1
                || orderState == 2;
    }
}
