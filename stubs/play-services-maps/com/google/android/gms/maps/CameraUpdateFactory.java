// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps). Only the member
// the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }

    private CameraUpdateFactory() {
    }
}
