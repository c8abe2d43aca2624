// Stand-in for com.google.android.gms.maps.model.VisibleRegion (play-services-maps): the part of the
// map on screen. Only the field the app reads.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
