// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (play-services-location);
// see LocationServices. Only the members the app calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    LocationAvailability getLocationAvailability(GoogleApiClient client);
}
