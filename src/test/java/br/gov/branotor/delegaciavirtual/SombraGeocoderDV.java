package br.gov.branotor.delegaciavirtual;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's reverse geocoding: every Geocoder answers the addresses the run gives (Robolectric keeps them per instance). */
@Implements(Geocoder.class)
public class SombraGeocoderDV {
    public static List<Address> enderecos = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maximo) {
        return enderecos.subList(0, Math.min(maximo, enderecos.size()));
    }
}
