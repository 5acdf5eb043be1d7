/*
 * Declares the auto best view loop that keeps the map fitted to a trip, either when the owner asks
 * through doBestViewAction or when the loop calls back through IBestViewCallback. The caller then
 * fits to LatLngs or map elements with optional paddings.
 */
package com.didi.map.global.flow.toolkit.bestview;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;

import java.util.List;

/** Keeps the map fitted to what a trip shows. */
public interface IMapAutoBestViewLoop {
    void destroy();

    void onMapVisible(boolean isVisible);

    /**
     * DriveOffPage's callback answers by calling doBestViewExecuteByElements with its current
     * markers and trip elements.
     */
    void setOnBestViewCallback(IBestViewCallback callback);

    void setOnBestViewItemGetter(IAutoBestViewItemGetter getter);

    void doBestViewAction(boolean isResetMap);

    /**
     * from names the reason for the fit, for example NEW_LINE.
     */
    void doBestViewAction(boolean isResetMap, BestViewSource from);

    boolean doBestViewExecuteByLatLngs(List<LatLng> list, Padding padding, Padding offsetPadding, boolean isResetMap);

    boolean doBestViewExecuteByLatLngs(List<LatLng> list, LatLng center, Padding padding, Padding offsetPadding, boolean isResetMap);

    boolean doBestViewExecuteByElements(List<IMapElement> list, Padding padding, Padding offsetPadding, boolean isResetMap);

    boolean doBestViewExecuteByElements(List<IMapElement> list, LatLng center, Padding padding, Padding offsetPadding, boolean isResetMap);
}
