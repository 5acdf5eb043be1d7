/*
 * Builds a route point from an address's coordinates, id, display name and city; a null address
 * gives null.
 */
package com.didi.addressnew.util;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.component.line.data.LinePoint;
import com.didi.sdk.address.address.entity.Address;

/** Turns picked addresses into the points of a route request. */
public final class AddressConvertUtil {
    private AddressConvertUtil() {
    }

    public static LinePoint addressToLinePoint(Address address) {
        if (address == null) {
            return null;
        }
        // The point's id is the poiId when it is set, else the uid; for example, a null poiId with
        // a uid set gives the uid.
        return new LinePoint(new LatLng(address.latitude, address.longitude),
                address.poiId != null ? address.poiId : address.uid, address.displayName, address.cityId);
    }
}
