/*
 * Turns a map coordinate into a street address off the main thread, showing a wait dialog
 * meanwhile. onPreExecute opens the dialog, doInBackground asks the platform Geocoder for at most
 * one address at the first coordinate passed, and onPostExecute closes the dialog and reports to
 * the callback. The callback is held weakly, so if it has been collected by then nothing is
 * reported. An IOException is kept in a field and goes to onError instead of onLoad.
 */
package br.gov.branotor.comum.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import br.gov.branotor.comum.R;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class AddressFromLocationTask extends AsyncTask<LatLng, Void, Address> {

    private final WeakReference<AddressCallback> mWeakCallback;
    private final Context mContext;

    /**
     * Written on the background thread and read in onPostExecute; null means the lookup did not
     * fail.
     */
    private Exception exception;

    private ProgressDialog dialog;

    public AddressFromLocationTask(AddressCallback callback, Context context) {
        super();
        this.mWeakCallback = new WeakReference<>(callback);
        this.mContext = context;
    }

    @Override
    protected Address doInBackground(LatLng... latLng) {
        final Geocoder geoCoder = new Geocoder(this.mContext, Locale.getDefault());

        try {
            final List<Address> addresses = geoCoder.getFromLocation(
                    latLng[0].latitude,
                    latLng[0].longitude, 1);

            // A null or empty result is not an error: onLoad then receives null.
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }

        } catch (IOException e) {
            this.exception = e;
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = ProgressDialog.show(this.mContext, "", mContext.getResources().getString(R.string.msg_aguarde));
    }

    @Override
    protected void onPostExecute(Address address) {
        // The dialog is closed even when no callback is left to notify.
        dialog.dismiss();
        final AddressCallback callback = this.mWeakCallback.get();
        if (callback != null) {
            if (this.exception == null) {
                callback.onLoad(address);
            } else{
                callback.onError(exception);
            }
        }
    }
}
