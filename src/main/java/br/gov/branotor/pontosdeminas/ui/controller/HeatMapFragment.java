/*
 * Shows a heat map of geographic points for one category, weighting each point by the digits in
 * its info text and placing an invisible, titled marker on it. Creating the view builds a Google
 * API client and a map. When the map is ready, categories are requested; when the client connects,
 * the camera moves to the user or to a fallback position. Both paths go through LocationDiagnoses,
 * which may instead ask for permission or for GPS settings, and those results come back through
 * the permission and activity result handlers. Server replies land in executeReturn, which tells
 * categories from points by the type of the first element, and points are fetched only once both a
 * category and lastUserCameraPosition exist.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LocationDiagnoses;
import br.gov.branotor.comum.util.LocationDiagnosesInterface;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.Categoria;
import br.gov.branotor.pontosdeminas.model.dto.LatLong;
import br.gov.branotor.pontosdeminas.model.dto.ObjetoGeografico;
import br.gov.branotor.pontosdeminas.model.dto.RecuperaObjetoGeografico;
import br.gov.branotor.pontosdeminas.webservice.ServicoConsultaPontos;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.reflect.TypeToken;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the base fragment for requestResults, setTitulo, getMenu and the reply hooks it
 * overrides below.
 */
public class HeatMapFragment extends BaseFragment {

    /**
     * Used both for the fine-location permission request and for the GPS settings dialog started
     * from recenterCameraToUserPosition, so a success under either one fetches the location and
     * recenters.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 4;
    /**
     * Same pairing for the categories path: a granted permission or an accepted settings dialog
     * under this code retries requestCategorias.
     */
    private static final int REQUEST_CHECK_CATEGORIAS = 2;

    private View rootView;
    private BaseActivity rootActivity;
    /**
     * Replaced by each request that shows a dialog; the reply and error handlers dismiss whichever
     * dialog was created last.
     */
    private ProgressDialog progress;
    private String[] permissoes = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private List<Categoria> categories = new ArrayList<>();
    /**
     * Index into categories; it stays -1 until a category list arrives, and while it does,
     * requestObjetoGeografico sends nothing.
     */
    private int selectedCategory = -1;
    /**
     * Holds latitude then longitude. It is null until the first successful recenter, and the
     * change from null to set is what triggers the first point request.
     */
    private double[] lastUserCameraPosition;
    private FloatingActionButton fab;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap googleMap;
    /**
     * Filled asynchronously by getMyLocationWithPermissionGranted; it stays null until a last
     * known location is delivered.
     */
    private Location mylocation;
    /**
     * Created from the first batch of points together with mOverlay; later batches reuse both.
     */
    private HeatmapTileProvider mProvider;
    private TileOverlay mOverlay;
    /**
     * Every weighted point received so far; the heat map provider is always handed this whole
     * list.
     */
    private ArrayList<WeightedLatLng> listWeight = new ArrayList<>();
    private ArrayList<LatLng> listLatLng = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the cached host activity's inflater rather than the one passed in.
        rootActivity.getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because every later callback, dialog and request uses the activity; onCreate
        // runs before onCreateView, which already needs it.
        rootActivity = (BaseActivity) getActivity();
        setVisibilityButtonActionFooter(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pm_fragment_heat_mapa, container, false);
        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));
        // Without Play services the client and map are never created and the screen backs out,
        // though the fab below is still wired.
        if (Util.checkPlayServices(rootActivity)) {
            buildGoogleApiClient();
            setupMapFragment();
        } else {
            getActivity().onBackPressed();
        }

        // Once lastUserCameraPosition has been set, a tap only refreshes the location and moves
        // the camera, without fetching points again.
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location lookup finishes asynchronously, so the recenter on the next line
                // may still read the previous mylocation, or null, and then use the fallback
                // coordinates.
                getMyLocationWithPermissionGranted();
                recenterCameraToUserPosition();
            }
        });

        return rootView;
    }


    @Override
    public void onStart() {
        Log.d("MapFragment", "Chamou onStart");
        // Connecting here makes onConnected, and with it a recenter, run each time the fragment
        // restarts after onStop disconnected it.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("MapFragment", "Chamou onStop");
        // The null check covers the case where Play services were missing and no client was built.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Each request code is handled on its own, so a fine-location result only recenters
            // the camera.
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getMyLocationWithPermissionGranted();
                    recenterCameraToUserPosition();
                } else {
                    // A denied location permission closes the whole host activity instead of
                    // showing the map without location.
                    Toast.makeText(rootActivity, "Permissão de GPS negada.", Toast.LENGTH_SHORT).show();
                    rootActivity.finish();
                }
                break;
            case REQUEST_CHECK_CATEGORIAS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granting retries the whole category flow, starting again from its location
                    // check.
                    requestCategorias();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.", Toast.LENGTH_SHORT).show();
                    rootActivity.finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when the GPS settings dialog opened with this code closes; any result other than
        // OK finishes the activity.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {

            if (resultCode == Activity.RESULT_OK) {
                getMyLocationWithPermissionGranted();
                recenterCameraToUserPosition();
            } else {
                Toast.makeText(rootActivity, "Permissão de localização negada.", Toast.LENGTH_SHORT).show();
                rootActivity.finish();
            }
        }
        // Declining the dialog on the categories path does nothing, which leaves the category list
        // unloaded.
        if (requestCode == REQUEST_CHECK_CATEGORIAS) {
            if (resultCode == Activity.RESULT_OK) {
                requestCategorias();
            }
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * Location API.
     */
    @Override
    protected synchronized void buildGoogleApiClient() {
        // Built only once; the client is connected in onStart, and its connection callback starts
        // the first recenter.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(rootActivity)
                    .addConnectionCallbacks(connectionCallbacks())
                    .addOnConnectionFailedListener(connectionFailedListener())
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Instantiates the Google Maps Fragment and registers the map ready callback.
     */
    public void setupMapFragment() {
        // Skipped once a map is held, so repeated calls don't register more ready callbacks.
        if (googleMap == null) {

            FragmentManager fm = getChildFragmentManager();

            SupportMapFragment supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);

            // A map fragment already present in the child manager is reused; otherwise a new one
            // is added. Either way the ready callback is registered on it.
            if (supportMapFragment == null) {
                supportMapFragment = SupportMapFragment.newInstance();
                fm.beginTransaction().replace(R.id.map_container, supportMapFragment).commit();
                supportMapFragment.getMapAsync(mapReadyCallback());
            } else {
                supportMapFragment.getMapAsync(mapReadyCallback());
            }

        }
    }

    /**
     * Callback da conexão ao Google Api Client.
     *
     * @return ConnectionCallbacks instance.
     */
    @Override
    protected GoogleApiClient.ConnectionCallbacks connectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                Log.d("MapFragment", "Chamou onConnected");
                // Fetches the last location and recenters; as with the fab, the recenter may run
                // before the lookup delivers and use the fallback position.
                getMyLocationWithPermissionGranted();
                recenterCameraToUserPosition();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        };
    }

    /**
     * Callback executed when the connection to the Google Api Client failed.
     *
     * @return Api callback.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener() {
        return new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            }
        };
    }

    /**
     * Callback of the Google Maps is ready.
     *
     * @return OnMapReadyCallback
     */
    private OnMapReadyCallback mapReadyCallback() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                Log.d("MapFragment", "Chamou onMapReady");
                // Only the first ready map is kept and configured, so categories are requested
                // from here only once.
                if (HeatMapFragment.this.googleMap == null) {
                    HeatMapFragment.this.googleMap = googleMap;
                    HeatMapFragment.this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Returning false keeps the map's default click behavior, which shows
                            // the marker's title in an info window.
                            Toast.makeText(rootActivity, marker.getPosition().toString(), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    });

                    // Categories are requested only after the map exists, since their reply leads
                    // to requestObjetoGeografico, which animates the camera and whose reply draws
                    // on googleMap.
                    requestCategorias();
                }
            }
        };
    }

    /**
     * Markers use a transparent icon so the heat map stays visible while each point can still be
     * tapped to show its title. Requires googleMap to be non-null.
     */
    private void addMarker(LatLng location, String nome) {
        //Cria um marcador sem visibilidade.
        Log.d("TESTE",location.latitude+" "+location.longitude);
        Bitmap noIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent);
        googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(noIcon))
                .position(new LatLng(location.latitude, location.longitude))
                .title(nome));
    }

    /**
     * Recenters the camera to the user position, or to a default position when it is unknown.
     */
    private void recenterCameraToUserPosition() {
        // Its callbacks send a missing GPS to the settings dialog and a missing permission to a
        // permission request, both under the fine-location code, so either result comes back here
        // to recenter again.
        LocationDiagnoses locationDiagnoses = new LocationDiagnoses();
        locationDiagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled(MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        });
        locationDiagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions(rootActivity,
                        permissoes,
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        });
        locationDiagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                Log.d("MapFragment", "Setou camera 1");
                // Read before the assignment below, so only the first successful recenter triggers
                // a point request.
                boolean primeiraPosicao = lastUserCameraPosition == null;
                // With no known location the camera goes to fixed fallback coordinates, and the
                // point request is then centered on those same coordinates.
                lastUserCameraPosition = mylocation != null ? new double[]{mylocation.getLatitude(), mylocation.getLongitude()} : new double[]{-19.919067, -43.938644};
                setCameraPositon(lastUserCameraPosition[0], lastUserCameraPosition[1], getZoom());
                // The helper checks the permission again itself before enabling the location
                // layer.
                setMyLocationEnabledWithPermissionGranted();
                if (primeiraPosicao) {
                    // Does nothing while no category is selected; in that case the category reply
                    // makes the request instead.
                    requestObjetoGeografico();
                }
            }
        });
        locationDiagnoses.run(rootActivity, mGoogleApiClient);
    }

    /**
     * Runs the settings check only when fine-location permission is already granted; otherwise it
     * returns without showing anything.
     */
    private void showGpsSettingsDialogIfNotEnabled(final int REQUEST_ID) {
        if (ContextCompat.checkSelfPermission(rootActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // With always-show set, the dialog is offered without a never option.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // Location are already ON.
                            break;

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location are OFF. Show the user a dialog to upgrade location settings
                            try {
                                // The dialog's result is reported under REQUEST_ID, the code
                                // onActivityResult uses to choose between recentering and
                                // reloading categories.
                                status.startResolutionForResult(rootActivity, REQUEST_ID);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied and no way to fix it.
                            break;
                    }

                }
            });
        }
    }

    /**
     * Method to set a new camera zoom and position.
     *
     * @param latitude  new camera target latitude.
     * @param longitude new camera target longitude.
     * @param zoom      new camera zoom.
     */
    private void setCameraPositon(double latitude, double longitude, int zoom) {
        // A call made before the map is ready is dropped, not queued.
        if (googleMap != null) {
            Log.d("MapFragment", "Chamou setCameraPosition");
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude))
                    .zoom(zoom)
                    .build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Method to set the last position (latitude and longitude) of the user.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private void getMyLocationWithPermissionGranted() {
        // All three conditions must hold; while the client is not connected nothing is fetched and
        // mylocation keeps its old value.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && ContextCompat.checkSelfPermission(rootActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(rootActivity);
            // Two separate getLastLocation calls are made, one for the success listener and one
            // for the failure listener. A successful result can be null when no location is known,
            // and that null is stored too.
            fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    Log.d("MapFragment", "Setou myLocation");
                    mylocation = location;
                }
            });
            fusedLocationClient.getLastLocation().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d("MapFragment", "On Fairule myLocation");
                }
            });

        }
    }

    /**
     * Method to enable the user location layer on the map, when the permission is granted.
     *
     * @return true if the layer was enabled.
     */
    private boolean setMyLocationEnabledWithPermissionGranted() {
        // Returns false when permission is missing or the map isn't ready; both callers ignore the
        // result.
        if (ContextCompat.checkSelfPermission(rootActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                // The built-in button is hidden; recentering goes through the fab instead.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                return true;
            }
        }

        return false;
    }

    /**
     * Return the initial zoom.
     *
     * @return the initial zoom value.
     */
    private int getZoom() {
        Log.d("MapFragment", "Chamou getZoom");
        // A fixed zoom used for every camera move in this class.
        return  5;
    }


    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // The dialog is dismissed only while the activity is alive, but the reply is processed
        // either way.
        if(!rootActivity.isFinishing()) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
        // Null, empty or object-less replies are ignored. Otherwise the type of the first element
        // decides whether this is a point list or a category list.
        if(retorno != null && retorno.getObjeto() != null && ((ArrayList<Object>)retorno.getObjeto()).size()> 0){
                if(((ArrayList<Object>)retorno.getObjeto()).get(0) instanceof  ObjetoGeografico){
                    for(ObjetoGeografico obj : ((List<ObjetoGeografico>)retorno.getObjeto())){
                        // define o peso pra não ficar igual e muito poucos.
                        if(obj.getGeometry()!=null && (obj.getGeometry().getType().equalsIgnoreCase("POINT") || obj.getGeometry().getType().equalsIgnoreCase("MULTIPOINT"))) {
                            // Every non-digit is removed, so digits from separate numbers are
                            // joined. "1 de 20" becomes "120", which weighs 5.0. An info text
                            // without digits weighs 1.0.
                            String info = obj.getInfo().replaceAll("[^0-9]", "");
                            Double alt;
                            if (info.isEmpty()) {
                                alt = 1.0;
                            } else {
                                BigInteger valor = new BigInteger(info);
                                // Example: digits "37" are over 5 but not over 50, giving 2.0;
                                // "100" is not over 100, giving 3.0; "101" gives 5.0. BigInteger
                                // accepts digit strings of any length.
                                alt = valor.compareTo(BigInteger.valueOf(100)) > 0 ? 5.0 : (valor.compareTo(BigInteger.valueOf(50)) > 0 ? 3.0 : (valor.compareTo(BigInteger.valueOf(5)) > 0 ? 2.0 : 1.0));
                            }
                            // Only the first coordinate is used, so a MULTIPOINT adds a single
                            // weighted point and a single marker.
                            LatLng position = new LatLng(Double.valueOf(obj.getGeometry().getCoordinates().get(0).getLatitude()), Double.valueOf(obj.getGeometry().getCoordinates().get(0).getLongitude()));
                            listWeight.add(new WeightedLatLng(position,alt));
                            // The marker title is the name followed by the same digits that set
                            // the weight.
                            addMarker(position,obj.getNome()+" "+info);
                        }
                    }
                    // The provider and overlay are created on the first batch of points; later
                    // batches give the whole listWeight to the provider again. listWeight is never
                    // cleared, so later batches keep appending to it.
                    if (mProvider == null) {
                        mProvider = new HeatmapTileProvider.Builder().weightedData(listWeight).build();
                        mOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mProvider));
                    } else {
                        mProvider.setWeightedData(listWeight);
                        mOverlay.clearTileCache();
                    }
                }else{
                    if(((ArrayList<Object>)retorno.getObjeto()).get(0) instanceof  Categoria){
                        // Replaces the list and always picks the first category; an empty list
                        // can't reach here because of the size check above.
                        categories = (ArrayList<Categoria>) retorno.getObjeto();
                        selectedCategory = 0;
                        setTitulo(categories.get(selectedCategory).getDescricao());
                        // Fetches points only if a recenter has already set
                        // lastUserCameraPosition; otherwise the first recenter does it.
                        requestObjetoGeografico();

                    }
                }
        }
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        // Both request methods create a dialog before calling requestResults, so one exists by the
        // time an error comes back.
        progress.dismiss();
        Toast.makeText(rootActivity, retorno.getMensagem(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void showErrorServer(Exception exception) {
        progress.dismiss();
        super.showErrorServer(exception);
    }


    /**
         * Method that starts the request for the categories.
         */
    private void requestCategorias() {
        // Same diagnoses routing as recenterCameraToUserPosition, but under
        // REQUEST_CHECK_CATEGORIAS, so a granted permission or an accepted settings dialog retries
        // this method.
        LocationDiagnoses locationDiagnoses = new LocationDiagnoses();
        locationDiagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled(REQUEST_CHECK_CATEGORIAS);
            }
        });
        locationDiagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions(rootActivity,
                        permissoes,
                        REQUEST_CHECK_CATEGORIAS);
            }
        });
        locationDiagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {


                progress = new ProgressDialog(rootActivity);
                progress.setMessage(rootActivity.getString(R.string.carregando_pontos));
                progress.setIndeterminate(false);
                progress.setCancelable(false);
                progress.show();

        // Describes the expected reply as a list of Categoria, the element type executeReturn
        // branches on.
        Type tipo = new TypeToken<Retorno<List<Categoria>>>() {
        }.getType();
        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        // Names the fields the server should return for each category, including nested question
        // and menu fields.
        List<String> projecoes = new ArrayList<>();
        projecoes.add("descricao");
        projecoes.add("id");
        projecoes.add("codigo");
        projecoes.add("raio");
        projecoes.add("codigoInterno");
        projecoes.add("perguntas.id");
        projecoes.add("perguntas.descricao");
        projecoes.add("perguntas.descricao");
        projecoes.add("menu.id");
        listarObjetoBaseadoNoExemploCMDVO.setProjecoes(projecoes);
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);
        Entrada<ListarObjetoBaseadoNoExemploCMDVO> ob= new Entrada<>();
        Categoria entidade = new Categoria();
        ob.setClasse("br.gov.branotor.egov.entidades.avalie.CategoriaVO");

        // For menu code AVALIE001 the example category carries no menu, so the listing is not
        // narrowed by menu; any other menu is set on the example.
        if(!getMenu().getCodigoRecursoSsc().equals("AVALIE001")) {
            entidade.setMenu(getMenu());
        }
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(entidade);
        ob.setObjeto(listarObjetoBaseadoNoExemploCMDVO);
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        // Sent as POST with the Entrada wrapper around the example query.
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", tipo, ob, 1, false);
        setMyLocationEnabledWithPermissionGranted();
            }
        });
        locationDiagnoses.run(rootActivity, mGoogleApiClient);
    }




    /**
     * Method that starts the request for the objetoLocalizacao.
     */
    private void requestObjetoGeografico() {

        // Needs both a position and a category. Recenter and the category reply each call this,
        // and only the call that comes second sends a request.
        if (lastUserCameraPosition!=null && selectedCategory > -1) {
            Double latitude = lastUserCameraPosition[0];
            Double longitude = lastUserCameraPosition[1];
            setCameraPositon(latitude, longitude, getZoom());

            ServicoConsultaPontos servicoConsultaPontos = new ServicoConsultaPontos();
            RecuperaObjetoGeografico recuperaObjetoGeografico = new RecuperaObjetoGeografico();
            ArrayList<Categoria> camadas = new ArrayList<>();
            // Exactly one layer is sent, built from the selected category's code and description,
            // and that category's radius becomes the search radius.
            camadas.add(new Categoria(categories.get(selectedCategory).getCodigo(), categories.get(selectedCategory).getDescricao()));
            recuperaObjetoGeografico.setListaDeCamadas(camadas);
            recuperaObjetoGeografico.setRaio(categories.get(selectedCategory).getRaio());
            // The center is the stored position, possibly the fallback coordinates, not the
            // current camera target, and it is sent as strings.
            recuperaObjetoGeografico.setLocalizacaoVO(new LatLong(String.valueOf(latitude), String.valueOf(longitude)));

            progress = new ProgressDialog(rootActivity);
            progress.setMessage(rootActivity.getString(R.string.carregando_pontos));
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();

            Type tipo = new com.google.gson.reflect.TypeToken<Retorno<List<ObjetoGeografico>>>() {
            }.getType();
            // The ObjetoGeografico type token makes this reply match the point branch of
            // executeReturn, which appends to listWeight.
            requestResults(servicoConsultaPontos.getUrl(), "POST", tipo, recuperaObjetoGeografico, 1, false);
        }

    }
}
