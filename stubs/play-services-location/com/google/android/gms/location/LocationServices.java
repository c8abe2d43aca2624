// Stand-in for com.google.android.gms.location.LocationServices (play-services-location), whose
// fused location provider lives in the Google Play services app. Here locations come from Android's
// LocationManager (a run sets them, e.g. through Robolectric's ShadowLocationManager), and the
// location settings are its providers' on/off state. Only the members the app calls.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return lastLocation(client.getContext());
        }

        @Override
        public LocationAvailability getLocationAvailability(GoogleApiClient client) {
            LocationManager lm = locationManager(client.getContext());
            // Availability here is worked out from LocationManager alone: at least one of the GPS
            // and network providers must be on, and some provider must already hold a last known
            // location.
            boolean ligado = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return new LocationAvailability(ligado && lastLocation(client.getContext()) != null);
        }
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                            LocationSettingsRequest request) {
            Context context = client.getContext();
            LocationManager lm = locationManager(context);
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean rede = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean atendido = true;
            for (LocationRequest r : request.getLocationRequests()) {
                // High accuracy needs the GPS; the other priorities are met by any provider.
                atendido &= r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || rede;
            }
            Status status;
            if (atendido) {
                status = new Status(LocationSettingsStatusCodes.SUCCESS);
            } else {
                // The resolution opens the device's location settings, where the user turns it on.
                PendingIntent resolucao = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings are off", resolucao);
            }
            final LocationSettingsResult result = new LocationSettingsResult(status);
            return new PendingResult<LocationSettingsResult>() {
                @Override
                public void setResultCallback(final ResultCallback<? super LocationSettingsResult> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            };
        }
    };

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The most recent last-known location among the device's providers, or null when none has one. */
    static Location lastLocation(Context context) {
        LocationManager lm = locationManager(context);
        Location melhor = null;
        // Each provider's last fix is compared only by its time, so the newest fix wins whatever
        // its accuracy. A provider the app lacks permission for counts as having no fix, where the
        // real library throws SecurityException.
        for (String provedor : lm.getAllProviders()) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provedor);
            } catch (SecurityException e) {
                l = null;
            }
            if (l != null && (melhor == null || l.getTime() > melhor.getTime())) {
                melhor = l;
            }
        }
        return melhor;
    }

    private LocationServices() {
    }
}
