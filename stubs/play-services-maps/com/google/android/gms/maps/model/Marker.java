// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): a marker on the
// stand-in map, made by GoogleMap.addMarker. Only the members the app calls, and the icon the map
// draws.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable remover;

    /** Made by GoogleMap.addMarker; remover takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        remover.run();
    }
}
