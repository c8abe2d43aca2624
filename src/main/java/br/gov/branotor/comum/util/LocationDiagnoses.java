package br.gov.branotor.comum.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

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
     * Checks the permission on the calling thread, then the GPS through the client's location
     * settings check, whose answer (and so the GPS or success callback) comes later on the main
     * thread, after what the caller has already queued there (e.g. its last-location listener).
     */
    public void run(Context context, GoogleApiClient googleApiClient) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (onPermissionDeniedCallback != null) {
                onPermissionDeniedCallback.call();
            }
            return;
        }

        LocationSettingsRequest pedido = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).build();
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, pedido).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                if (result.getStatus().getStatusCode() != LocationSettingsStatusCodes.SUCCESS) {
                    if (onGpsUnavailableCallback != null) {
                        onGpsUnavailableCallback.call();
                    }
                } else if (onSuccessCallback != null) {
                    onSuccessCallback.call();
                }
            }
        });
    }
}
