// Stand-in for com.google.android.gms.maps.model.LatLngBounds (play-services-maps): the box between
// two corners, which may cross the 180th meridian. Only the members the app calls.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unlike the real class, which throws IllegalArgumentException when southwest.latitude exceeds
     * northeast.latitude, this constructor accepts any corners.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        boolean latitude = southwest.latitude <= point.latitude && point.latitude <= northeast.latitude;
        boolean longitude = southwest.longitude <= northeast.longitude
                ? southwest.longitude <= point.longitude && point.longitude <= northeast.longitude
                : southwest.longitude <= point.longitude || point.longitude <= northeast.longitude;
        return latitude && longitude;
    }

    public LatLng getCenter() {
        double leste = northeast.longitude;
        if (southwest.longitude > leste) {
            leste += 360.0;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2.0, (southwest.longitude + leste) / 2.0);
    }
}
