// Stand-in for com.google.android.gms.maps.model.TileOverlayOptions (play-services-maps). Only the
// member the app calls, and the getter the stand-in map reads.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
