// Stand-in for com.google.android.gms.location.LocationAvailability (play-services-location): whether
// a location can be had now (see LocationServices). Only the member the app calls.
package com.google.android.gms.location;

public final class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
