/*
 * Base of the serving scenes: it holds the param, the map holder and the one page shown. Pause and
 * resume set isScenePaused and pass on to that page, while leave and a state change that the
 * subclass does not handle make the page leave and drop it. Subclasses are the ones that create
 * and set mPage.
 */
package com.didi.map.global.flow.scene.order.serving.scene.sctx;

import com.didi.common.map.model.Padding;
import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.IScene;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;

/** A serving scene: shows one page at a time for the order's state. */
public abstract class BaseScene implements IScene {
    protected ServingParam mParam;
    protected MapViewHolder mMapView;
    /**
     * Null whenever no page is shown; every call below checks it first.
     */
    protected BasePage mPage;
    protected boolean isScenePaused;

    public BaseScene(ServingParam param, MapViewHolder mapViewHolder) {
        mParam = param;
        mMapView = mapViewHolder;
    }

    /** A state that the scene has no page for: the page shown leaves. */
    @Override
    public void onOrderStateChanged(int orderState) {
        if (mPage != null) {
            mPage.leave();
            // The page is dropped after it leaves, so a later onPause or onResume does not reach a
            // page that is already off the map.
            mPage = null;
        }
    }

    /**
     * Does nothing here; a subclass that wants a fit must override it.
     */
    @Override
    public void doBestView(Padding padding) {
    }

    @Override
    public void onResume() {
        isScenePaused = false;
        if (mPage != null) {
            mPage.onResume();
        }
    }

    @Override
    public void onPause() {
        isScenePaused = true;
        if (mPage != null) {
            mPage.onPause();
        }
    }

    @Override
    public void leave() {
        if (mPage != null) {
            mPage.leave();
            mPage = null;
        }
    }

    public BasePage getCurrentPage() {
        return mPage;
    }
}
