/* Stand-in for Play location services: receives location updates; both methods may be overridden
   and do nothing by default. Not the real library. */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
