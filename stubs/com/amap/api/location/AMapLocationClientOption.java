// Stand-in for AMap location SDK's AMapLocationClientOption (com.amap.api:location): the options the app sets.
package com.amap.api.location;

/** How an {@link AMapLocationClient} locates: once or repeatedly, with or without an address. */
public class AMapLocationClientOption {

    /**
     * Only Battery_Saving exists here, and the client never reads the mode; the SDK also has
     * Hight_Accuracy and Device_Sensors.
     */
    public enum AMapLocationMode {
        /** Network positioning only (no GPS). */
        Battery_Saving
    }

    AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    boolean needAddress = true;
    boolean onceLocation = false;
    boolean wifiActiveScan = true;
    boolean mockEnable = true;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /**
     * The value is only stored and copied, so nothing here scans Wi-Fi, whereas the SDK's option
     * makes its client actively refresh Wi-Fi scans.
     */
    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval < 1000 ? 1000 : interval;
        return this;
    }

    AMapLocationClientOption copy() {
        AMapLocationClientOption o = new AMapLocationClientOption();
        o.locationMode = locationMode;
        o.needAddress = needAddress;
        o.onceLocation = onceLocation;
        o.wifiActiveScan = wifiActiveScan;
        o.mockEnable = mockEnable;
        o.interval = interval;
        return o;
    }
}
