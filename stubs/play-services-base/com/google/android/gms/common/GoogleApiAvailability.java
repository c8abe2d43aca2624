// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base), which asks
// the Google Play services app installed on the device. Here the services the app uses (location,
// maps) are the stand-ins beside this one, running in the app's own process, so they are always
// available. Only the members the app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Always {@link ConnectionResult#SUCCESS}: the stand-in services need no app on the device. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** The errors a user can fix by installing, updating or enabling the services app. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /** A dialog that tells the user what is wrong with the services app. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        String mensagem;
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                mensagem = "Este app precisa do Google Play Services, que não está instalado.";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                mensagem = "Este app precisa de uma versão mais nova do Google Play Services.";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                mensagem = "Este app precisa do Google Play Services, que está desativado.";
                break;
            default:
                mensagem = "O Google Play Services apresentou um problema (código " + errorCode + ").";
                break;
        }
        return new AlertDialog.Builder(activity).setMessage(mensagem)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
