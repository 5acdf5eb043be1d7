/*
 * Declares what the confirm page needs from its route line: drawing it for a bubble id, its create
 * and destroy lifecycle, visibility, the elements to fit the view to, and the default and selected
 * route ids.
 */
package com.didi.map.global.flow.scene.order.confirm.normal.line;

import com.didi.common.map.internal.IMapElement;
import com.didi.map.global.flow.scene.order.confirm.component.OnElementShowCallback;
import com.didi.map.sdk.proto.driver_gl.EpfOrderType;

import java.util.List;

/** The confirm page's route line. */
public interface IRouteLineWrap {
    void drawLine(String bubbleId);

    void create();

    void destroy();

    List<IMapElement> getBestViewElements();

    void setLineVisible(boolean visible);

    boolean hasLine();

    /**
     * The callback receives the line's points through onLineShowSuccess.
     */
    void setOnElementShowCallback(OnElementShowCallback callback);

    long getDefaultRouteId();

    long getSelectedRouteId();

    void setEpfOrderType(EpfOrderType epfOrderType);
}
