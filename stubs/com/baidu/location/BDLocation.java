/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it.
 * Loc type 161 is a network fix (the only kind this stand-in gives), 61 a GPS fix.
 */
package com.baidu.location;

public class BDLocation {
    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;

    BDLocation(String time, int locType, double latitude, double longitude, float radius, String addrStr) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
    }

    public String getTime() { return time; }

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    /** Accuracy in metres. */
    public float getRadius() { return radius; }

    /** Speed in km/h; a standing device reports 0. */
    public float getSpeed() { return 0f; }

    public int getSatelliteNumber() { return 0; }

    /** Heading in degrees; a standing device reports 0. */
    public float getDerect() { return 0f; }

    /** The address, or null when the option did not ask for it. */
    public String getAddrStr() { return addrStr; }

    /**
     * Always false here, and getPoi always null, even when POI extras are asked for, where the
     * Baidu SDK can return nearby POIs with a fix.
     */
    public boolean hasPoi() { return false; }

    public String getPoi() { return null; }
}
