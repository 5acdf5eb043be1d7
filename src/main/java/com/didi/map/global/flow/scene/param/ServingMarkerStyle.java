/*
 * Builds one table of marker settings for a map showing an order in service, keyed by map element
 * id. The constructor picks one of three icon sets: the lock-screen set when isLockScreen is true,
 * otherwise the second set when MapFlowApolloUtils.enableSerialOrderOptimized() returns true,
 * otherwise the first. createMarkerParams then fills start and end markers from the order's
 * addresses, plus a waypoint marker and an OD-point marker. The table is built once in the
 * constructor, and callers read it through getMarkerParams or getMarkerParam.
 */
package com.didi.map.global.flow.scene.param;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.DisplayUtils;
import com.didi.map.global.flow.scene.order.serving.param.OrderParams;
import com.didi.map.global.flow.utils.MapFlowApolloUtils;
import com.didi.sdk.address.address.entity.Address;
import com.start3dmidia.digital.R;

import java.util.HashMap;

public class ServingMarkerStyle {

    /**
     * Anchor fractions of the icon; 0.5 on both axes puts the icon's centre on its point. Only the
     * start, end and unlabelled waypoint markers set them.
     */
    protected static final float ICON_ANCHOR_X = 0.5f;
    protected static final float ICON_ANCHOR_Y = 0.5f;

    /**
     * Set to 10 dp in pixels by the constructor and used for all four sides of the label padding
     * on the labelled waypoint marker.
     */
    private int markerPaddingPx;
    private OrderParams orderParams;
    private Context context;

    protected HashMap<MapElementId, CommonMarkerParam> mMarkerParams;

    /**
     * The three fields must be assigned before createMarkerParams runs, because it reads all of
     * them. Calling it earlier would see a null context and order and a padding of 0.
     */
    public ServingMarkerStyle(Context context, OrderParams orderParams, boolean isLockScreen) {
        this.context = context;
        markerPaddingPx = DisplayUtils.dp2px(context, 10f);
        this.orderParams = orderParams;
        mMarkerParams = createMarkerParams(isLockScreen ? new LockScreenStyle() : MapFlowApolloUtils.enableSerialOrderOptimized() ? new MarkerStyleTwo() : new MarkerStyleOne());
    }

    public HashMap<MapElementId, CommonMarkerParam> getMarkerParams() {
        return mMarkerParams;
    }


    /**
     * Returns null both when the table is missing and when the id has no entry. For example,
     * ID_MARKER_START is absent whenever orderParams or its startAddress was null.
     */
    public CommonMarkerParam getMarkerParam(MapElementId id) {
        if (mMarkerParams != null && mMarkerParams.containsKey(id)) {
            return mMarkerParams.get(id);
        }
        return null;
    }

    /**
     * Default icon set. It shares its start, waypoint and end icons with MarkerStyleTwo and
     * differs only in the two serial icons.
     */
    private class MarkerStyleOne implements MarkeStyle {
        @Override
        public int getStartMarkerIconRes() {
            return 2131233549;
        }

        @Override
        public int getWayPointMarkerIconRes() {
            return 2131233553;
        }


        @Override
        public int getEndMarkerIconRes() {
            return 2131233544;
        }

        @Override
        public int getSerialWayPointMarkerIconRes() {
            return 2131235292;
        }

        @Override
        public int getSerialEndMarkerIconRes() {
            return 2131235292;
        }
    }

    private class MarkerStyleTwo implements MarkeStyle {
        @Override
        public int getStartMarkerIconRes() {
            return 2131233549;
        }

        @Override
        public int getWayPointMarkerIconRes() {
            return 2131233553;
        }


        @Override
        public int getEndMarkerIconRes() {
            return 2131233544;
        }

        @Override
        public int getSerialWayPointMarkerIconRes() {
            return 2131233561;
        }

        @Override
        public int getSerialEndMarkerIconRes() {
            return 2131233561;
        }
    }

    /**
     * Differs from MarkerStyleOne only in the start and end icons.
     */
    private class LockScreenStyle implements MarkeStyle {
        @Override
        public int getStartMarkerIconRes() {
            return 2131233543;
        }

        @Override
        public int getWayPointMarkerIconRes() {
            return 2131233553;
        }


        @Override
        public int getEndMarkerIconRes() {
            return 2131233542;
        }

        @Override
        public int getSerialWayPointMarkerIconRes() {
            return 2131235292;
        }

        @Override
        public int getSerialEndMarkerIconRes() {
            return 2131235292;
        }
    }


    /**
     * Each getter supplies one icon resource id to createMarkerParams, which calls each at most
     * once per build.
     */
    private interface MarkeStyle {
        public int getStartMarkerIconRes();

        public int getWayPointMarkerIconRes();

        public int getEndMarkerIconRes();

        public int getSerialWayPointMarkerIconRes();

        public int getSerialEndMarkerIconRes();
    }

    /**
     * The result always holds ID_MARKER_WAYPOINT and ID_MARKER_ODPOINT. Start and end entries
     * appear only when orderParams and the matching address are non-null.
     */
    private HashMap<MapElementId, CommonMarkerParam> createMarkerParams(MarkeStyle style) {
        HashMap<MapElementId, CommonMarkerParam> params = new HashMap<>();
        if (orderParams != null) {
            Address startAddress = orderParams.startAddress;
            Address endAddress = orderParams.endAddress;
            if (startAddress != null) {
                // Only the start marker carries a poiId, taken from the address uid; the end
                // marker below sets none.
                CommonMarkerParam startParam = new CommonMarkerParam(new CommonMarkerParam.Builder()
                        .markerIconResId(style.getStartMarkerIconRes())
                        .addressNameColorResId(R.color.white)
                        .anchorU(ICON_ANCHOR_X)
                        .anchorV(ICON_ANCHOR_Y)
                        .poiId(startAddress.uid)
                        .point(new LatLng(startAddress.getLatitude(), startAddress.getLongitude())));
                params.put(MapElementId.ID_MARKER_START, startParam);
            }

            if (endAddress != null) {
                CommonMarkerParam endParam = new CommonMarkerParam(new CommonMarkerParam.Builder()
                        .markerIconResId(style.getEndMarkerIconRes())
                        .addressNameColorResId(R.color.white)
                        .anchorU(ICON_ANCHOR_X)
                        .anchorV(ICON_ANCHOR_Y)
                        .point(new LatLng(endAddress.getLatitude(), endAddress.getLongitude())));
                params.put(MapElementId.ID_MARKER_END, endParam);
            }
        }

        CommonMarkerParam wayPointParam = new CommonMarkerParam(new CommonMarkerParam.Builder()
                .markerIconResId(style.getWayPointMarkerIconRes())
                .addressNameColorResId(R.color.design_default_color_background)
                .anchorU(ICON_ANCHOR_X)
                .anchorV(ICON_ANCHOR_Y));
        params.put(MapElementId.ID_MARKER_WAYPOINT, wayPointParam);

        // The labelled version sets no anchors, so the 0.5 anchors stay on ID_MARKER_WAYPOINT only
        // when context is null. Its text needs a string resource, which is why a context is
        // required. It uses the serial end icon with zIndex 122.
        if (context != null) {
            // Replaces the plain waypoint marker with a labelled one when a context is available
            CommonMarkerParam endParam = new CommonMarkerParam(new CommonMarkerParam.Builder()
                    .markerIconResId(style.getSerialEndMarkerIconRes())
                    .addressName(context.getString(R.string.serving_model_end_later_marker))
                    .zIndex(122)
                    .addressNameColorResId(R.color.design_default_color_background)
                    .labelAnchorPadding(new Padding(markerPaddingPx, markerPaddingPx, markerPaddingPx, markerPaddingPx)));
            params.put(MapElementId.ID_MARKER_WAYPOINT, endParam);
        }

        // The OD-point marker uses the serial waypoint icon and sets no point, anchor or label
        // text.
        CommonMarkerParam odPointParam = new CommonMarkerParam(new CommonMarkerParam.Builder()
                .markerIconResId(style.getSerialWayPointMarkerIconRes())
                .addressNameColorResId(R.color.design_default_color_background));
        params.put(MapElementId.ID_MARKER_ODPOINT, odPointParam);
        return params;
    }
}
