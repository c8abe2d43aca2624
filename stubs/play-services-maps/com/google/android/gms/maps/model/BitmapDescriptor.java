// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): a marker's
// image, kept as the bitmap it was made from (read by the stand-in map to draw the marker).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
