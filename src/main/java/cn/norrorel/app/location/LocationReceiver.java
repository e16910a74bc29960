/*
 * Receives location callbacks for LocateService and copies each non-null fix into the service's
 * lastRadius, lastLocation and address fields, which the service exposes to bound clients. Both
 * callbacks build a readable summary of the fix; only onReceiveLocation updates the service.
 */
package cn.norrorel.app.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver
    implements BDLocationListener {

    final LocateService service;

    private LocationReceiver(LocateService instance) {
        service = instance;
    }

    /**
     * The byte argument is ignored; this overload only forwards to the private constructor.
     */
    LocationReceiver(LocateService instance, byte flag) {
        this(instance);
    }

    public final void onReceiveLocation(BDLocation location) {
        // A null fix is dropped, so the service keeps its previous values.
        if (location != null) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // Speed and satellite count are appended only for location type 61, and the address
            // only for type 161.
            if (location.getLocType() == 61) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
            } else
            if (location.getLocType() == 161)
                sb.append((new StringBuilder("\naddr : ")).append(location.getAddrStr()).toString());
            // Each accepted fix replaces all three values together, so after this step they
            // describe the same fix.
            service.lastRadius = location.getRadius();
            service.lastLocation = location;
            service.address=location.getAddrStr();
        }
    }

    /**
     * Builds the same kind of summary plus point-of-interest details, but writes nothing to the
     * service.
     */
    public final void onReceivePoi(BDLocation location) {
        if (location != null) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("Poi time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == 161) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }
            if (location.hasPoi()) {
                sb.append("\nPoi:");
                sb.append(location.getPoi());
            } else {
                sb.append("noPoi information");
            }
        }
    }

}
