// Stand-in for com.google.android.gms.maps.model.TileOverlay (play-services-maps): a tile layer on the
// stand-in map, made by GoogleMap.addTileOverlay, which draws its provider's tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private final TileProvider tileProvider;

    /** Made by GoogleMap.addTileOverlay. */
    public TileOverlay(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /** The stand-in map keeps no tiles: it asks the provider each time it draws. */
    public void clearTileCache() {
    }
}
