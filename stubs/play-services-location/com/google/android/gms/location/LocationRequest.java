// Stand-in for com.google.android.gms.location.LocationRequest (play-services-location): the accuracy
// a location is wanted with, checked by LocationServices.SettingsApi. Only the members the app calls.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** The real library's default priority (balanced power and accuracy). */
    private int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    int getPriority() {
        return priority;
    }
}
