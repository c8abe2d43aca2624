// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps). Only
// the member the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }

    private BitmapDescriptorFactory() {
    }
}
