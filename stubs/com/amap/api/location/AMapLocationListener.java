// Stand-in for AMap location SDK's AMapLocationListener (com.amap.api:location), whose client does not deliver off a device.
package com.amap.api.location;

/** Receives each fix (or failure) of an {@link AMapLocationClient}. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
