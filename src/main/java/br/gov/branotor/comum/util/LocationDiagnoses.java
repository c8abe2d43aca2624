package br.gov.branotor.comum.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Checks, before the device location is asked for, that the app holds the location permission
 * and that the GPS is on, and calls back the first thing missing, or success when both hold.
 */
public class LocationDiagnoses {

    private LocationDiagnosesInterface.OnGpsUnavailableCallback onGpsUnavailableCallback;
    private LocationDiagnosesInterface.OnPermissionDeniedCallback onPermissionDeniedCallback;
    private LocationDiagnosesInterface.OnSuccessCallback onSuccessCallback;

    public void setOnGpsUnavailableCallback(LocationDiagnosesInterface.OnGpsUnavailableCallback callback) {
        this.onGpsUnavailableCallback = callback;
    }

    public void setOnPermissionDeniedCallback(LocationDiagnosesInterface.OnPermissionDeniedCallback callback) {
        this.onPermissionDeniedCallback = callback;
    }

    public void setOnSuccess(LocationDiagnosesInterface.OnSuccessCallback callback) {
        this.onSuccessCallback = callback;
    }

    /**
     * Runs the checks on the calling thread. The client is the one the caller will read the
     * location through; the checks themselves do not need it to be connected.
     */
    public void run(Context context, GoogleApiClient googleApiClient) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (onPermissionDeniedCallback != null) {
                onPermissionDeniedCallback.call();
            }
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsUnavailableCallback != null) {
                onGpsUnavailableCallback.call();
            }
            return;
        }

        if (onSuccessCallback != null) {
            onSuccessCallback.call();
        }
    }
}
