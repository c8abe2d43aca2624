// Stand-in for com.google.android.gms.maps.model.TileProvider (play-services-maps): gives the tile at
// x, y of a zoom level (2^zoom tiles a side), or NO_TILE. The served android-maps-utils heat map
// implements it.
package com.google.android.gms.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
