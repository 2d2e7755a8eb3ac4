/*
 * Lets an AMap map receive fixes from LocationHelper: activate stores the map's listener in
 * helper.mapListener, and deactivate clears it. helper must be assigned first.
 */
package com.vellevan.laikeyi.util;

import com.amap.api.maps2d.LocationSource;

class LocationSourceAdapter implements LocationSource {
    LocationHelper helper;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        helper.mapListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        helper.mapListener = null;
    }
}
