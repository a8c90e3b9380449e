package mvk.oho.tehigs.bestlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from the GPS provider or from the network (Wi-Fi / cell)
 * provider, whichever is enabled and has a fix.
 */
public class GPSorWifi_Location {
    private LocationManager locationManager;
    private Location location;

    /**
     * @param gpsFirst   ask the GPS provider before the network provider
     * @param useNetwork also ask the network provider
     */
    public GPSorWifi_Location(Context mContext, boolean gpsFirst, boolean useNetwork) {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = gpsFirst
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        // The first provider in the order that is enabled and has a last fix wins; once location
        // is set the rest are skipped.
        for (String provider : providers) {
            // With useNetwork false only the GPS provider is asked.
            if (location == null && (useNetwork || !provider.equals(LocationManager.NETWORK_PROVIDER))) {
                location = lastKnown(provider);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown(String provider) {
        // A disabled provider gives null, so the next one is tried.
        if (!locationManager.isProviderEnabled(provider)) {
            return null;
        }
        // Only the cached fix is read and no updates are requested, so the result may be old or
        // null. Without location permission this call throws SecurityException.
        return locationManager.getLastKnownLocation(provider);
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Check canGetLocation first: with no fix, including after RemoveUpLocation, both getters
     * throw NullPointerException.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * After this canGetLocation is false for good, as the manager is dropped too.
     */
    public void RemoveUpLocation() {
        location = null;
        locationManager = null;
    }
}
