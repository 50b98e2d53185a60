/* Stand-in for Play location services: whether any location source is available. Not the real library. */
package com.google.android.gms.location;

public class LocationAvailability {
    private final boolean locationAvailable;

    LocationAvailability(boolean locationAvailable) {
        this.locationAvailable = locationAvailable;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }
}
