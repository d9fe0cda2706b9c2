package com.talmerex.arcrtcsdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known position from the network provider.
 */
public class LocationUtil {

    /**
     * Null when there is no fix, no provider or no location permission.
     */
    public static Location getLocationByNetwork(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        try {
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
