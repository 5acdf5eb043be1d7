/*
 * Builds MarkerModel objects for start, end and way point markers, choosing the icon and default
 * z-order from the MapElementId. distributeWayPointId maps a way point's position in a list to one
 * of four way point ids. That id can then be passed to packagePointMarkerModel, so each way point
 * gets its own marker id and default z-order.
 */
package com.didi.map.global.flow.scene.param;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.component.markers.view.MarkerModel;
import com.didi.sdk.util.TextUtil;

public class MarkerParamPackageUtil {

    /**
     * 生产点marker的MarkerModel对象
     */
    public static MarkerModel packagePointMarkerModel(Context context, MapElementId elementId, LatLng point, int zIndex, String addressName) {
        // No icon can be decoded without a Context, so null is returned and callers must handle
        // it.
        if (context == null) {
            return null;
        }
        MarkerModel params = new MarkerModel();
        int defaultZIndex = 0;
        // A positive zIndex overrides the per-id default, while zero or a negative value uses it;
        // for example, ID_MARKER_WAYPOINT_2 with zIndex 0 gets 100 and with zIndex 5 gets 5. Start
        // has the highest default at 102, and way point defaults rise from 98 to 101 with their
        // index.
        switch (elementId){
            case ID_MARKER_START:
                defaultZIndex = 102;
                params.setZOrder(zIndex <= 0 ? defaultZIndex:zIndex);
                params.setMarkerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_lib_flow_icon_start));
                break;
            case ID_MARKER_END:
                defaultZIndex = 100;
                params.setZOrder(zIndex <= 0 ? defaultZIndex:zIndex);
                params.setMarkerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_lib_flow_icon_end));
                break;
            case ID_MARKER_WAYPOINT:
                defaultZIndex = 98;
                params.setZOrder(zIndex <= 0 ? defaultZIndex:zIndex);
                params.setMarkerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_lib_flow_icon_waypoint));
                break;
            case ID_MARKER_WAYPOINT_1:
                defaultZIndex = 99;
                params.setZOrder(zIndex <= 0 ? defaultZIndex:zIndex);
                params.setMarkerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_lib_flow_icon_waypoint));
                break;
            case ID_MARKER_WAYPOINT_2:
                defaultZIndex = 100;
                params.setZOrder(zIndex <= 0 ? defaultZIndex:zIndex);
                params.setMarkerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_lib_flow_icon_waypoint));
                break;
            case ID_MARKER_WAYPOINT_3:
                defaultZIndex = 101;
                params.setZOrder(zIndex <= 0 ? defaultZIndex:zIndex);
                params.setMarkerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_lib_flow_icon_waypoint));
                break;
            // Any other id gets no icon and no z-order here, only the id, point, anchor and name
            // set below.
            default:
                break;
        }
        params.setId(elementId.name());
        params.setPoint(point);
        // An anchor of 0.5, 0.5 places the icon's center on the point.
        params.setAnchorU(0.5f);
        params.setAnchorV(0.5f);
        // An empty name leaves the model's address name unset.
        if(!TextUtil.isEmpty(addressName)) {
            params.setAddressName(addressName);
        }
        return params;
    }

    /**
     * Indexes 0, 1 and 2 get their own ids, and every other int, including negatives, falls to
     * ID_MARKER_WAYPOINT_3; for example, indexes 3 and 7 share that id and its default z-order of
     * 101.
     */
    public static MapElementId distributeWayPointId(int index){
        MapElementId elementId;
        switch (index){
            case 0:
                elementId = MapElementId.ID_MARKER_WAYPOINT;
                break;
            case 1:
                elementId = MapElementId.ID_MARKER_WAYPOINT_1;
                break;
            case 2:
                elementId = MapElementId.ID_MARKER_WAYPOINT_2;
                break;
            default:
                elementId = MapElementId.ID_MARKER_WAYPOINT_3;
                break;
        }
        return elementId;
    }
}
