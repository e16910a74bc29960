/*
 * Stand-in for the Baidu location SDK's LocationClientOption. Only the address type changes what
 * the stand-in reports; GPS, coordinate type, scan span, POI and cache settings are accepted and
 * have no effect on a device that reports one configured position.
 */
package com.baidu.location;

public class LocationClientOption {
    String addrType = "";

    /** "all" asks for the address with each fix. */
    public void setAddrType(String addrType) { this.addrType = addrType; }

    public void setOpenGps(boolean openGps) { }

    public void setCoorType(String coorType) { }

    public void setScanSpan(int scanSpan) { }

    public void setPoiExtraInfo(boolean poiExtraInfo) { }

    public void disableCache(boolean disable) { }
}
