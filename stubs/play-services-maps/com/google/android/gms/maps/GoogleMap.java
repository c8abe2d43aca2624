// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps), whose map is drawn by the
// Google Play services app. This map keeps its camera, markers and tile overlays as data, draws them
// plainly (MapCanvasView), and reports camera moves and taps like the real one: a camera move is
// followed, on a later turn of the main looper, by the camera-change and camera-idle listeners (also
// once when the map is first shown); a tap on a marker goes to the marker-click listener (when it
// returns false the camera centres on the marker, the real default), any other tap to the map-click
// listener. Only the members the app calls, plus getMarkers and getTileOverlays, through which a run
// can see what is on the map.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapCanvasView view;
    /** The real map's first view: the whole world around 0, 0. */
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean myLocationEnabled;
    private boolean cameraEventsPending;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraChangeListener onCameraChangeListener;

    GoogleMap(MapCanvasView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(marker[0]);
                view.invalidate();
            }
        });
        markers.add(marker[0]);
        view.invalidate();
        return marker[0];
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options.getTileProvider());
        tileOverlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every marker and tile overlay. */
    public void clear() {
        markers.clear();
        tileOverlays.clear();
        view.invalidate();
    }

    /** Moves the camera; the move ends (listeners called) on a later turn of the main looper. */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
        cameraMoved();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The projection of the current camera over the map view (the screen's size before layout). */
    public Projection getProjection() {
        DisplayMetrics tela = view.getResources().getDisplayMetrics();
        int largura = view.getWidth() > 0 ? view.getWidth() : tela.widthPixels;
        int altura = view.getHeight() > 0 ? view.getHeight() : tela.heightPixels;
        return new Projection(camera, largura, altura, tela.density);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    /** The markers on the map, oldest first (not in the real API: lets a run see the map). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The tile overlays on the map (not in the real API: lets a run see the map). */
    public List<TileOverlay> getTileOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(tileOverlays));
    }

    List<Marker> markers() {
        return markers;
    }

    List<TileOverlay> tileOverlays() {
        return tileOverlays;
    }

    /** The map is on screen: the camera is reported as for a move that ended. */
    void shown() {
        cameraMoved();
    }

    void markerTapped(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(), camera.zoom)));
        }
    }

    void mapTapped(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    private void cameraMoved() {
        // Moves made before the listeners run end as one: one change and one idle report.
        if (cameraEventsPending) {
            return;
        }
        cameraEventsPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraEventsPending = false;
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(camera);
                }
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }
}
