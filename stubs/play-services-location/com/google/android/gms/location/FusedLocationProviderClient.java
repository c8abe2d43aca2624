// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location):
// the last location comes from Android's LocationManager (see LocationServices), in a completed task
// of the served play-services-tasks library. Only the member the app calls.
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Activity activity;

    FusedLocationProviderClient(Activity activity) {
        this.activity = activity;
    }

    /** Succeeds with the last known location, or with null when the device has none. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.lastLocation(activity));
    }
}
