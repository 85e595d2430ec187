package com.talnovex.meitu.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.talnovex.meitu.common.App;

import java.io.IOException;
import java.util.List;

public class GPSUtils {
    // The GPS listener of the latest call, removed before the next one registers.
    private static LocationListener gpsListener;

    public static boolean isLocationProviderEnabled(Context context) {

        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return false;
        }

        // Counts as enabled if either GPS or network location is on, not only GPS.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static Location getLastLocation() {
        // A one-element array so the anonymous listener can write the result.
        final Location[] location = {null};

        LocationManager locationManager = (LocationManager) App.myContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }

        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            // The last provider with a known fix wins; a provider without one keeps the fix found
            // before it.
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                location[0] = last;
            }
            // Always registers on GPS, whatever the loop provider is, after removing the listener
            // registered before, so at most one stays; it removes itself after its first fix.
            // Results arriving later do not change the value already returned.
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
            }
            gpsListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location newLocation) {
                    if (newLocation != null) {
                        location[0] = newLocation;
                        locationManager.removeUpdates(this);
                    }
                }
            };
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 1.0F, gpsListener);
        }
        return location[0];
    }


    public static String getAddress(double latitude, double longitude) {
        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(App.myContext);
        try {
            // Asks for at most one result; an IOException leaves addresses null and falls through
            // to the fallback.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            return addresses.get(0).getAddressLine(0);
        }

        // Fallback text returned when lookup fails or finds nothing.
        return "未知";
    }
}
