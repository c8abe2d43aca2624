package br.gov.branotor.pontosdeminas;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.gov.branotor.TesteApp;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.shadows.ShadowDialog;

/** What the points tests (and the saude tests of the screens the map opens) share: the device at Praça Sete, the part's menu rows, the stand-in map and a tap on it. */
public final class Pontos {

    private Pontos() {
    }

    /** Logs in and puts the device at Praça Sete (Belo Horizonte), location allowed, GPS as given. */
    public static void entra(boolean gps) throws Exception {
        TesteApp.entra();
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) TesteApp.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        poe(-19.9191, -43.9386);
    }

    /** Puts the device (its GPS fix) at the given place. */
    public static void poe(double latitude, double longitude) {
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(latitude);
        aqui.setLongitude(longitude);
        aqui.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) TesteApp.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(aqui);
    }

    /** Opens the stand-in's menu row of a screen of the map part as MenuFragment does (SMNavigationMenuActivity, extra MENU). */
    public static SMNavigationMenuActivity abre(Class<?> classe) {
        return TesteApp.abreMenu(classe.getName());
    }

    static SupportMapFragment fragmentoDoMapa(FragmentActivity host) {
        Fragment tela = host.getSupportFragmentManager().findFragmentById(R.id.container_body);
        return (SupportMapFragment) tela.getChildFragmentManager().findFragmentById(R.id.map_container);
    }

    /** The map of the screen, once it is ready. */
    public static GoogleMap mapa(FragmentActivity host) throws Exception {
        GoogleMap[] mapa = new GoogleMap[1];
        TesteApp.espera(() -> fragmentoDoMapa(host) != null);
        fragmentoDoMapa(host).getMapAsync(m -> mapa[0] = m);
        TesteApp.espera(() -> mapa[0] != null);
        return mapa[0];
    }

    /** Picks a category in the map's filter (toolbar item, then the dialog's list and OK). */
    public static void categoria(FragmentActivity host, GoogleMap mapa, int indice) throws Exception {
        TesteApp.espera(() -> !mapa.getMarkers().isEmpty());
        Toolbar barra = host.findViewById(R.id.toolbar);
        barra.getMenu().performIdentifierAction(R.id.btnFiltrar, 0);
        escolhe(indice);
    }

    /** Waits for the category chooser, picks its item and presses OK; gives the chooser back. */
    public static AlertDialog escolhe(int indice) throws Exception {
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog filtro = (AlertDialog) ShadowDialog.getLatestDialog();
        filtro.getListView().performItemClick(null, indice, indice);
        filtro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return filtro;
    }

    static Marker marcador(GoogleMap mapa, String titulo) {
        for (Marker m : mapa.getMarkers()) if (titulo.equals(m.getTitle())) return m;
        return null;
    }

    /** Waits for the marker, then taps it on the map's view as a finger would. */
    public static void toca(FragmentActivity host, GoogleMap mapa, String titulo) throws Exception {
        TesteApp.espera(() -> marcador(mapa, titulo) != null);
        Point p = mapa.getProjection().toScreenLocation(marcador(mapa, titulo).getPosition());
        View tela = fragmentoDoMapa(host).getView();
        long t = SystemClock.uptimeMillis();
        tela.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        tela.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        TesteApp.espera(() -> true);
    }
}
