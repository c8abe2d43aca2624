// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps): the map's own controls,
// kept as data. Only the member the app calls.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
