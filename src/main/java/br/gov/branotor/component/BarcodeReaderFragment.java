package br.gov.branotor.component;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

/**
 * Stand-in for the camera barcode reader fragment (a camera preview that decodes QR codes with
 * Google Play services vision). The camera and Play services are not on this host, so this plain
 * Fragment shows a placeholder and decodes nothing by itself: a run hands it the code it would
 * have read through {@link #scan(String)}, and it answers through its listener the way the reader
 * does, with a {@link Barcode} carrying that raw value. pauseScanning/resumeScanning gate the
 * delivery as they gate the camera detector.
 */
public class BarcodeReaderFragment extends Fragment {

    private static final String ARG_AUTO_FOCUS = "autoFocus";
    private static final String ARG_USE_FLASH = "useFlash";

    private BarcodeReaderListener listener;
    private boolean scanning = true;

    public static BarcodeReaderFragment newInstance(boolean autoFocus, boolean useFlash) {
        BarcodeReaderFragment fragment = new BarcodeReaderFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_AUTO_FOCUS, autoFocus);
        args.putBoolean(ARG_USE_FLASH, useFlash);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (160 * inflater.getContext().getResources().getDisplayMetrics().density));
        placeholder.setText("Leitor de QR Code");
        return placeholder;
    }

    public void pauseScanning() {
        scanning = false;
    }

    public void resumeScanning() {
        scanning = true;
    }

    /**
     * Delivers a read code to the listener as the camera detector would. Nothing is delivered
     * while scanning is paused or when no listener is set; the return value tells whether the code
     * was delivered.
     */
    public boolean scan(String rawValue) {
        if (!scanning || listener == null) {
            return false;
        }
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.valueFormat = Barcode.TEXT;
        barcode.rawValue = rawValue;
        barcode.displayValue = rawValue;
        listener.onScanned(barcode);
        return true;
    }

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }
}
