/* Stand-in for Play location services: hands on to android.location.LocationManager, taking the GPS
   and network providers as its sources (under Robolectric, ShadowLocationManager sets them).
   Not the real library. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The providers this client fuses, those of GPS and network that the device has. */
    private List<String> sources() {
        List<String> sources = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                sources.add(provider);
            }
        }
        return sources;
    }

    /** The newest last-known location of the sources, or null. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : sources()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        result.setResult(newest);
        return result.getTask();
    }

    /** Registers the callback with every source; after the request's number of updates it is removed. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            private int delivered = 0;

            @Override
            public void onLocationChanged(Location location) {
                delivered++;
                if (delivered >= request.getNumUpdates()) {
                    removeLocationUpdates(callback);
                }
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                boolean anyEnabled = false;
                for (String source : sources()) {
                    anyEnabled |= locationManager.isProviderEnabled(source);
                }
                callback.onLocationAvailability(new LocationAvailability(anyEnabled));
            }
        };
        listeners.put(callback, listener);
        for (String provider : sources()) {
            locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
        }
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        result.setResult(null);
        return result.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        result.setResult(null);
        return result.getTask();
    }
}
