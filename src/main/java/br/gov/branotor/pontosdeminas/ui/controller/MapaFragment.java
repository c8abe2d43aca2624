/*
 * Shows points of interest for a chosen category on a Google map, with a sliding detail panel for
 * a tapped point. On the first camera idle after each resume, the fragment checks location access,
 * fetches the category list, selects the first category and fetches that category's points around
 * the camera center; executeReturn tells the two replies apart by the type of their first element.
 * Loaded points are kept in invisibleMarkers, and only those inside the visible region, up to 31
 * per pass, are drawn, each marker carrying its point as JSON in its snippet. Moving the camera
 * farther than the category radius from the last fetch center starts a new fetch. Tapping a marker
 * opens the panel, whose buttons depend on the category's internal code.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.Categoria;
import br.gov.branotor.pontosdeminas.model.dto.LatLong;
import br.gov.branotor.pontosdeminas.model.dto.ObjetoGeografico;
import br.gov.branotor.pontosdeminas.model.dto.RecuperaObjetoGeografico;
import br.gov.branotor.pontosdeminas.webservice.ServicoConsultaPontos;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseFragment for requestResults, buildGoogleApiClient, mGoogleApiClient and
 * getMyLocationWithPermissionGranted. Network replies come back through executeReturn, showError
 * and showErrorServer.
 */
public class MapaFragment extends BaseFragment {

    /**
     * Codes used both for permission requests and for location settings resolutions. Each names
     * the action to rerun once access is granted or settings are fixed: 2 reloads categories, 3
     * reopens the category dialog and 5 recenters on the user.
     */
    private static final int REQUEST_CHECK_CATEGORIAS = 2;
    private static final int REQUEST_CHECK_FILTER_CATEGORIAS = 3;
    private static final int REQUEST_CHECK_RECENTER_CAMERA = 5;

    private View rootView;
    /**
     * The only permission asked for by every location check in this fragment.
     */
    private final String[] permissoes = {Manifest.permission.ACCESS_FINE_LOCATION};
    private BaseActivity rootActivity;
    private ProgressDialog progress;
    private GoogleMap googleMap;
    /**
     * Visible map bounds from the last render or camera change; renderVisibleMarkers uses them to
     * skip points off screen.
     */
    private LatLngBounds regionBoundaries;

    private int CURRENT_REQUEST_CODE = -1;
    private List<Categoria> categories = new ArrayList<Categoria>();
    private AlertDialog filteCategoryDialog;
    /**
     * Markers currently on the map, keyed by the same id as invisibleMarkers. The map object is
     * replaced rather than cleared in place, so UI-thread additions still pending from an older
     * render can tell that they are stale.
     */
    private HashMap<Integer, Marker> visibleMarkers = new HashMap<>();
    /**
     * Every drawable point from the latest fetch, keyed 1 to n in reply order, whether or not it
     * is drawn.
     */
    private HashMap<Integer, ObjetoGeografico> invisibleMarkers = new HashMap<>();
    /**
     * False while a marker's panel is open, so camera moves made to frame the marker don't clear
     * and redraw the map; slideUpDown sets it back to true when the panel closes.
     */
    private boolean unlockedMakersIterations = true;
    /**
     * Index into categories, or -1 until a category list has arrived; each loaded list resets it
     * to 0.
     */
    private int selectedCategory = -1;
    /**
     * Lets the first camera change after a marker tap pass without closing the panel, because that
     * tap itself animates the camera.
     */
    private Boolean esconderPainelObjetoGeografico = false;

    /**
     * Center of the visible region as {latitude, longitude}, refreshed on every camera change and
     * seeded in onConnected.
     */
    private double[] lastUserCameraPosition;
    /**
     * Center used for the last point fetch; camera moves are measured from here against the
     * category radius.
     */
    private double[] lastFixedRadiusPosition;
    /**
     * Position of the last tapped marker, used as the route destination.
     */
    private double globalLat;
    private double globalLng;

    //ACTIONSHEET
    private TextView titleField;
    private TextView infoField;
    private FloatingActionButton fab;
    private View hiddenPanel;
    private ImageButton ImageViewChevronIcon;
    /**
     * Panel state: 0 hidden, 1 only the title bar showing, 2 fully raised over the map.
     */
    private int isPanelShownControl = 0;
    /**
     * Y of the last touch-down on the panel, compared at touch-up to tell a downward swipe from an
     * upward one.
     */
    private int y_point = 0;
    private LinearLayout animationPanel;
    private LinearLayout btnMedicamentos;
    private LinearLayout btnCidades;
    private LinearLayout btnUai;
    private Class<?> classe;

    /**
     * Set once the first camera idle after resume has started the category load, so later idles
     * don't reload; onResume clears it.
     */
    private boolean carregarPontosInicial = false;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds the filter item that onOptionsItemSelected turns into the
        // category dialog.
        rootActivity.getMenuInflater().inflate(R.menu.menu_filtrar, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnFiltrar) {
            dialogoOpcoesCategoria();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once; every dialog, toast and permission request in this class uses this
        // activity.
        rootActivity = (BaseActivity) getActivity();
        setVisibilityButtonActionFooter(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag after setupMapFragment makes the next camera-idle event fetch the
        // categories again, so each resume reloads the list.
        setupMapFragment();
        carregarPontosInicial = false;
    }

    @Override
    public void onStart() {
        LogUtils.LOGD("MapFragment", "Chamou onStart");
        // The client is built in onCreateView, which runs before the first onStart. Connecting
        // leads to onConnected, which places the camera once the map exists.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.LOGD("MapFragment", "Chamou onStop");
        // Pairs with the connect in onStart, so the client is only connected while the fragment is
        // started.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pm_fragment_mapa, container, false);
        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));
        // Without Play services, neither the client nor the panel views are set up, and the
        // fragment backs out.
        if (Util.checkPlayServices(rootActivity)) {
            buildGoogleApiClient();
            startMapFragment();
        } else {
            getActivity().onBackPressed();
        }
        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code reruns the action that asked for the permission. An empty grantResults, as
        // when the request is interrupted, counts as a denial and shows the toast.
        switch (requestCode) {

            case REQUEST_CHECK_CATEGORIAS: {
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    requestCategorias();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case REQUEST_CHECK_FILTER_CATEGORIAS: {
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    dialogoOpcoesCategoria();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_CHECK_RECENTER_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    recenterCameraToUserPosition();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results of the settings resolution started in showGpsSettingsDialogIfNotEnabled arrive
        // under the caller's code. Only RESULT_OK reruns the action; a cancel does nothing.
        if (requestCode == REQUEST_CHECK_CATEGORIAS) {
            if (resultCode == Activity.RESULT_OK) {
                requestCategorias();
            }
        } else if (requestCode == REQUEST_CHECK_FILTER_CATEGORIAS) {
            if (resultCode == Activity.RESULT_OK) {
                dialogoOpcoesCategoria();
            }
        } else if (requestCode == REQUEST_CHECK_RECENTER_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                recenterCameraToUserPosition();
            }
        }

    }


    /**
     * Codes stored in CURRENT_REQUEST_CODE after each request is sent; they are kept apart from
     * the permission codes above.
     */
    private static final int REQUEST_CODE_CATEGORIAS = 2;
    private static final int REQUEST_CODE_FETCH_MARKERS = 4;

    /**
     * Handles both kinds of reply. The list's first element decides its kind, so an empty or null
     * reply changes nothing, and a mixed list is treated as whatever comes first.
     */
    @Override
    protected void executeReturn(Retorno<Object> ret) {
        // The isFinishing check avoids touching a dialog whose activity is going away.
        if (!rootActivity.isFinishing() && progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (ret != null && ret.getObjeto() != null && ((ArrayList) ret.getObjeto()).size() > 0) {
            if (((ArrayList) ret.getObjeto()).get(0) instanceof ObjetoGeografico) {
                // A new points reply replaces the old set and clears the map before the redraw.
                resetMarkers();
                int contador = 0;
                for (ObjetoGeografico map : (List<ObjetoGeografico>) ret.getObjeto()) {
                    // Only POINT and MULTIPOINT geometries become markers. Other types are dropped
                    // and use up no id, so the ids of kept points run 1..n with no gaps.
                    if (map.getGeometry() != null &&
                            (map.getGeometry().getType().equalsIgnoreCase("POINT") || map.getGeometry().getType().equalsIgnoreCase("MULTIPOINT"))) {
                        contador = contador + 1;
                        invisibleMarkers.put(contador, map);
                    }
                }
                renderVisibleMarkers();

            } else if (((ArrayList) ret.getObjeto()).get(0) instanceof Categoria) {
                // A fresh category list always selects its first entry, retitles the screen and
                // fetches that category's points at once.
                categories = (ArrayList<Categoria>) ret.getObjeto();
                selectedCategory = 0;
                setTitulo(categories.get(selectedCategory).getDescricao());
                requestObjetoGeografico();
            }
        }

    }

    /**
     * Expects progress to exist; each request in this class creates it before calling
     * requestResults. On error the markers are cleared, so the map is left empty rather than
     * stale.
     */
    @Override
    protected void showError(Retorno<Object> ret) {
        progress.dismiss();
        Toast.makeText(rootActivity, ret.getMensagem(), Toast.LENGTH_LONG).show();
        resetMarkers();
    }

    @Override
    protected void showErrorServer(Exception e) {
        progress.dismiss();
        super.showErrorServer(e);
        resetMarkers();
    }


    /**
     * With the panel open, back steps it down one state (full to title bar, title bar to hidden)
     * and returns false; otherwise it returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (isPanelShown()) {
            slideUpDown();
            return false;
        }
        return true;
    }

    /**
     * Runs on every resume until a map has been obtained. The map fragment is reused if the child
     * manager already holds one, as after recreation, so it isn't added twice.
     */
    private void setupMapFragment() {
        if (googleMap == null) {
            FragmentManager mg = getChildFragmentManager();
            SupportMapFragment mapFrag = ((SupportMapFragment) mg
                    .findFragmentById(R.id.map_container));
            if (mapFrag == null) {
                mapFrag = SupportMapFragment.newInstance();
                mg.beginTransaction().replace(R.id.map_container, mapFrag)
                        .commit();
                mapFrag.getMapAsync(mapReadyCallback());
            } else {
                mapFrag.getMapAsync(mapReadyCallback());
            }
        }
    }

    /**
     * Binds the panel views and their gestures; called only from onCreateView, after rootView is
     * inflated.
     */
    private void startMapFragment() {

        final Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        Point displaysize = new Point();
        display.getSize(displaysize);

        titleField = (TextView) rootView.findViewById(R.id.TextViewTitle);
        infoField = (TextView) rootView.findViewById(R.id.TextViewInfo);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        hiddenPanel = rootView.findViewById(R.id.hidden_panel);
        ImageViewChevronIcon = (ImageButton) rootView.findViewById(R.id.ImageViewChevronIcon);
        animationPanel = (LinearLayout) rootView.findViewById(R.id.animationpanel);
        btnMedicamentos = (LinearLayout) rootView.findViewById(R.id.btnMedicamentos);
        btnCidades = (LinearLayout) rootView.findViewById(R.id.btnCidades);
        btnUai = (LinearLayout) rootView.findViewById(R.id.btnUai);

        this.ImageViewChevronIcon.setColorFilter(Color.parseColor("#cccccc"));
        // A zero duration moves the panel below the screen at once, so it starts hidden.
        animationPanel.animate().setDuration(0).translationY(displaysize.y);

        // Returning true consumes every touch, so the map under the panel never gets it. A swipe
        // down steps the panel down, a swipe up raises it fully, and a touch with no vertical
        // change does nothing.
        hiddenPanel.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        /** User pressed down */
                        y_point = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (y_point < (int) event.getY()) {
                            slideUpDown();
                        } else if (y_point > (int) event.getY()) {
                            slideUpCover();
                        }
                        break;

                }
                return true;
            }
        });

        /** Handle the top bar click */
        LinearLayout linearTitleContainer = (LinearLayout) rootView.findViewById(R.id.linearTitleContainer);
        // Tapping the title bar raises the panel fully when only the title shows. In states 0 and
        // 2 it calls slideUpDown, which from state 2 drops back to the title bar.
        linearTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPanelShownControl == 1) {
                    slideUpCover();
                } else {
                    slideUpDown();
                }
            }
        });

        /** Handle FloatingActionButton click */
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recenterCameraToUserPosition();
            }
        });
    }

    /**
     * Runs the location checks first. GPS off asks for the settings change and missing permission
     * asks for it, both under code 3 so the dialog reopens afterwards; only success shows the
     * dialog.
     */
    private void dialogoOpcoesCategoria() {
        LocationDiagnoses diagnoses = new LocationDiagnoses();
        diagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled(REQUEST_CHECK_FILTER_CATEGORIAS);
            }
        });
        diagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions(rootActivity,
                        permissoes, REQUEST_CHECK_FILTER_CATEGORIAS);
            }
        });
        diagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                if (!categories.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
                    builder.setTitle(rootActivity.getString(R.string.pontos_minas_selecione_categoria));
                    builder.setCancelable(true);
                    builder.setPositiveButton(rootActivity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            filteCategoryDialog.dismiss();
                            if (selectedCategory > -1) {
                                setTitulo(categories.get(selectedCategory).getDescricao());
                                requestObjetoGeografico();
                            }
                        }
                    });
                    String[] options = new String[categories.size()];
                    int count = 0;
                    for (Categoria category : categories) {
                        options[count] = category.getDescricao();
                        count += 1;
                    }
                    // The tapped item becomes the selection at once. Only OK retitles and
                    // refetches, so closing the dialog another way keeps the new index without
                    // loading its points.
                    builder.setSingleChoiceItems(options, selectedCategory, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            selectedCategory = position;
                        }
                    });
                    filteCategoryDialog = builder.create();
                    filteCategoryDialog.show();
                } else {
                    Toast.makeText(rootActivity, getString(R.string.pontos_minas_nenhuma_categoria_encontrada), Toast.LENGTH_LONG).show();
                }
                // Turns on the my-location layer whether or not the list was empty.
                setMyLocationEnabledWithPermissionGranted();
            }
        });
        diagnoses.run(rootActivity, mGoogleApiClient);

    }

    /**
     * Does nothing until both a camera center and a category exist. It animates back to the stored
     * center at the category's zoom, then asks for points of that single category within its
     * radius around that center.
     */
    private void requestObjetoGeografico() {
        if (lastUserCameraPosition != null && selectedCategory > -1) {
            Double currentLatitude = lastUserCameraPosition[0];
            Double currentLongitude = lastUserCameraPosition[1];
            setCameraPositon(currentLatitude, currentLongitude, getZoom());

            //SETUP
            ServicoConsultaPontos service = new ServicoConsultaPontos();
            RecuperaObjetoGeografico recupera = new RecuperaObjetoGeografico();
            ArrayList<Categoria> camadas = new ArrayList<>();
            camadas.add(new Categoria(categories.get(selectedCategory).getCodigo(), categories.get(selectedCategory).getDescricao()));
            recupera.setListaDeCamadas(camadas);
            recupera.setRaio(categories.get(selectedCategory).getRaio());
            // Coordinates are sent as decimal strings.
            recupera.setLocalizacaoVO(new LatLong(String.valueOf(currentLatitude), String.valueOf(currentLongitude)));
            // A new dialog for each fetch; executeReturn and the error handlers dismiss it.
            progress = new ProgressDialog(rootActivity);
            progress.setMessage(rootActivity.getString(R.string.carregando_pontos));
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
            // Gson's type token keeps the generic type, so the reply parses as a list of
            // ObjetoGeografico inside Retorno.
            Type tipo = new TypeToken<Retorno<List<ObjetoGeografico>>>() {
            }.getType();
            //RUN
            requestResults(service.getUrl(), "POST", tipo, recupera, 1, false);
            CURRENT_REQUEST_CODE = REQUEST_CODE_FETCH_MARKERS;
        }
    }

    /**
     * Runs the same location checks as the filter dialog, under code 2. On success it posts a
     * query for the categories of the current menu and then enables the my-location layer.
     */
    private void requestCategorias() {
        LocationDiagnoses diagnoses = new LocationDiagnoses();
        diagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled(REQUEST_CHECK_CATEGORIAS);
            }
        });
        diagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions(rootActivity,
                        permissoes, REQUEST_CHECK_CATEGORIAS);
            }
        });
        diagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                progress = new ProgressDialog(rootActivity);
                progress.setMessage(rootActivity.getString(R.string.carregando_pontos));
                progress.setIndeterminate(false);
                progress.setCancelable(false);
                progress.show();
                // This token comes from Guava's reflect package rather than Gson; either gives
                // requestResults the same java.lang.reflect.Type.
                Type tipo = new com.google.common.reflect.TypeToken<Retorno<List<Categoria>>>() {
                }.getType();

                //FAZ A CHAMADA PARA TRAZER A LISTA DE CAMADAS
                ListarObjetoBaseadoNoExemploCMDVO cmd = new ListarObjetoBaseadoNoExemploCMDVO();
                // Field paths the server should fill in each category, including the radius that
                // getZoom and the camera listener parse.
                List<String> projecoes = new ArrayList<String>();
                projecoes.add("descricao");
                projecoes.add("id");
                projecoes.add("codigo");
                projecoes.add("raio");
                projecoes.add("codigoInterno");
                projecoes.add("perguntas.id");
                projecoes.add("perguntas.descricao");
                projecoes.add("perguntas.descricao");
                projecoes.add("menu.id");
                cmd.setProjecoes(projecoes);
                cmd.setPrimeiroRegistro(0);
                cmd.setQuantidadeRegistros(0);
                Entrada entrada = new Entrada();
                Categoria exemplo = new Categoria();
                entrada.setClasse("br.gov.branotor.egov.entidades.avalie.CategoriaVO");
                // The example category carries the current menu as a filter, except when the
                // menu's resource code equals the fixed code checked here; then no menu filter is
                // set.
                if (!getMenu().getCodigoRecursoSsc().equals("AVALIE001")) {
                    exemplo.setMenu(getMenu());
                }
                cmd.setExemplo(exemplo);
                entrada.setObjeto(cmd);

                ServicoListarBaseadoExemplo service = new ServicoListarBaseadoExemplo();

                requestResults(service.getUrl(), "POST", tipo, entrada, 1, false);
                CURRENT_REQUEST_CODE = REQUEST_CODE_CATEGORIAS;
                setMyLocationEnabledWithPermissionGranted();
            }
        });
        diagnoses.run(rootActivity, mGoogleApiClient);
    }

    /**
     * Redraws the map from invisibleMarkers. The map is cleared and visibleMarkers replaced on the
     * UI thread. A background thread then picks the points inside the bounds captured now, and
     * each point is posted back to the UI thread to be added.
     */
    private void renderVisibleMarkers() {
        if (googleMap != null && unlockedMakersIterations) {
            regionBoundaries = googleMap.getProjection().getVisibleRegion().latLngBounds;
            googleMap.clear();
            visibleMarkers = new HashMap<>();
            final HashMap<Integer, Marker> passMarkers = visibleMarkers;
            final LatLngBounds passBounds = regionBoundaries;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int markerLimiter = 0;
                    for (Map.Entry<Integer, ObjetoGeografico> entry : invisibleMarkers.entrySet()) {
                        final Integer id = entry.getKey();
                        final ObjetoGeografico markerItem = entry.getValue();
                        // Caps a pass. The count rises only for points inside the bounds, and the
                        // check runs before each entry, so at most 31 markers are queued; which
                        // ones depends on HashMap order.
                        if (markerLimiter > 30) {
                            break;
                        }
                        // Only the first coordinate is tested, so a MULTIPOINT is placed at its
                        // first point. Parsing needs numeric latitude and longitude strings.
                        if (passBounds.contains(new LatLng(Double.parseDouble(markerItem.getGeometry().getCoordinates().get(0).getLatitude()), Double.parseDouble(markerItem.getGeometry().getCoordinates().get(0).getLongitude())))
                                && rootActivity != null) {
                            markerLimiter += 1;
                            rootActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the post if a later render or reset has swapped in a
                                    // new visibleMarkers map, and never adds the same id twice.
                                    if (visibleMarkers == passMarkers && !passMarkers.containsKey(id)) {
                                        Marker marker = addMaker(markerItem);
                                        visibleMarkers.put(id, marker);
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Great-circle distance in km between two {lat, lng} arrays, by the haversine formula; a null
     * argument gives 0. Example: {0, 0} to {0.01, 0} gives dLat of about 0.000175 rad and c of
     * about 0.000175, so about 1.11 km.
     */
    private static double checkRadiusLimitInKm(double[] initialPoint, double[] finalPoint) {
        double c = 0;
        if (initialPoint != null && finalPoint != null) {
            double lat1 = initialPoint[0];
            double lat2 = finalPoint[0];
            double lon1 = initialPoint[1];
            double lon2 = finalPoint[1];
            double dLat = Math.toRadians((lat2 - lat1));
            double dLon = Math.toRadians((lon2 - lon1));
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            c = 2 * Math.asin(Math.sqrt(a));
        }
        double R = 6371; // Radius of the earth in km
        double d = R * c;
        return d;
    }

    /**
     * The whole point is stored as JSON in the snippet, and fillPanelData parses it back on a tap.
     */
    private Marker addMaker(ObjetoGeografico markerItem) {
        String markerItemString = new Gson().toJson(markerItem);
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(markerItem.getGeometry().getCoordinates().get(0).getLatitude()), Double.parseDouble(markerItem.getGeometry().getCoordinates().get(0).getLongitude())))
                .title(markerItem.getNome())
                .snippet(markerItemString));
        return marker;
    }

    /**
     * Removes every marker, clears the map and drops all loaded points. Both maps become new
     * objects, which also voids UI posts still queued by a running render. Nothing is cleared
     * while the map isn't ready.
     */
    private void resetMarkers() {
        if (visibleMarkers != null && visibleMarkers.size() >= 0 && googleMap != null) {
            for (Map.Entry<Integer, Marker> entry : visibleMarkers.entrySet()) {
                entry.getValue().remove();
            }
            googleMap.clear();
            invisibleMarkers = new HashMap<>();
            visibleMarkers = new HashMap<>();
        }
    }

    /**
     * Runs the location checks under code 5. On success it moves the camera to the device location
     * at the category zoom; with no location fix, the camera stays where it is.
     */
    private void recenterCameraToUserPosition() {
        LocationDiagnoses diagnoses = new LocationDiagnoses();
        diagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled(REQUEST_CHECK_RECENTER_CAMERA);
            }
        });
        diagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions(rootActivity,
                        permissoes, REQUEST_CHECK_RECENTER_CAMERA);
            }
        });
        diagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                // The location can be null when no fix is available, so the camera move is skipped
                // then.
                Location currentLocation = getMyLocationWithPermissionGranted(false);
                if (currentLocation != null) {
                    setCameraPositon(currentLocation.getLatitude(), currentLocation.getLongitude(), getZoom());
                }
                setMyLocationEnabledWithPermissionGranted();
            }
        });
        diagnoses.run(rootActivity, mGoogleApiClient);
    }

    /**
     * No-op until the map is ready. The move fires the camera change listener, which may refetch
     * points and redraw them.
     */
    private void setCameraPositon(double lat, double lng, int zoom) {
        if (googleMap != null) {
            CameraPosition cameraPos = new CameraPosition.Builder()
                    .target(new LatLng(lat, lng)).zoom(zoom).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPos));
        }
    }

    private int getZoom() {
        // 15 is used while no category is selected; otherwise the formula below replaces it.
        int zoom = 15;
        if (!categories.isEmpty() && selectedCategory > -1) {
            // Zoom is 16 minus log2(raio / 2000), truncated to an int. A raio
            // of 8000 gives 8000 / 2000 = 4, log2(4) = 2, so zoom 14. A raio of 3000 gives
            // 1.5, so zoom 15. getRaio() is turned into text and parsed, so it must print as a plain
            // integer or this throws NumberFormatException.
            zoom = (int) (16 - Math.log(Integer.parseInt("" + categories.get(selectedCategory).getRaio()) / 2000.0) / Math.log(2));
        }
        return zoom;
    }

    /**
     * Acts only when fine location is granted. It asks Play services whether high-accuracy
     * settings are met. When the user can fix them, it shows the system dialog under the caller's
     * code so onActivityResult can resume the same action; other statuses are ignored.
     */
    private void showGpsSettingsDialogIfNotEnabled(int specialCaseCode) {

        if (ContextCompat.checkSelfPermission(rootActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {

                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // A SendIntentException is only logged, and the action is not
                                // resumed.
                                status.startResolutionForResult(rootActivity, specialCaseCode);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });

        }
    }

    /**
     * Only the first map delivered is kept and wired, so repeated getMapAsync calls don't stack
     * listeners.
     */
    private OnMapReadyCallback mapReadyCallback() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                LogUtils.LOGD("MapFragment", "Chamou onMapReady");
                if (MapaFragment.this.googleMap == null) {
                    MapaFragment.this.googleMap = googleMap;
                    MapaFragment.this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            LogUtils.LOGD("parou", "paro");
                            // The first idle after resume starts the category load. Until it
                            // completes no category is selected, so no points are fetched.
                            if(!carregarPontosInicial){
                                requestCategorias();
                                carregarPontosInicial = true;
                            }
                        }
                    });
                    MapaFragment.this.googleMap
                            .setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                @Override
                                public void onCameraChange(
                                        CameraPosition cameraPosition) {
                                    // A camera move closes the panel, except the move right after
                                    // a marker tap, which only re-arms the flag.
                                    if(esconderPainelObjetoGeografico){
                                        if(isPanelShown()){
                                            slideUpDown();
                                        }
                                    }else{
                                        esconderPainelObjetoGeografico = true;
                                    }

                                    regionBoundaries = MapaFragment.this.googleMap.getProjection().getVisibleRegion().latLngBounds;
                                    // A new array each time, so lastFixedRadiusPosition can keep
                                    // pointing at the old center without changing along with it.
                                    double[] lastUserCameraPosition = new double[]{0.0, 0.0};
                                    lastUserCameraPosition[0] = regionBoundaries.getCenter().latitude;
                                    lastUserCameraPosition[1] = regionBoundaries.getCenter().longitude;

                                    MapaFragment.this.lastUserCameraPosition = lastUserCameraPosition;
                                    if (!categories.isEmpty() && selectedCategory > -1) {
                                        LogUtils.LOGD("RADIUS CALCULATION", "MOVED:" + checkRadiusLimitInKm(lastFixedRadiusPosition, lastUserCameraPosition));
                                        LogUtils.LOGD("RADIUS CALCULATION", "LIMIT:" + ((Integer.parseInt("" + categories.get(selectedCategory).getRaio())) / 1000));
                                        // Refetches once the center has moved farther than the
                                        // radius in whole km, by integer division. Example: a
                                        // radius of 8000 gives 8 km, so a 1.11 km pan keeps the
                                        // current points; a radius of 500 gives 0, so any move
                                        // refetches. Before onConnected seeds
                                        // lastFixedRadiusPosition, the distance is 0.
                                        if (checkRadiusLimitInKm(lastFixedRadiusPosition, lastUserCameraPosition) > ((Integer.parseInt("" + categories.get(selectedCategory).getRaio())) / 1000)) {
                                            lastFixedRadiusPosition = lastUserCameraPosition;
                                            requestObjetoGeografico();
                                        }
                                    }
                                    // Runs after every change, but does nothing while a marker
                                    // panel has locked rendering.
                                    renderVisibleMarkers();
                                }
                            });
                    MapaFragment.this.googleMap
                            .setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    // Locks rendering, stores the marker as the route target,
                                    // fills the panel from the marker's JSON snippet and opens the
                                    // panel to the title bar. The camera aims 0.003 degrees of
                                    // latitude, about 0.33 km, south of the marker, so the marker
                                    // sits above the center. Returning true replaces the default
                                    // info window and centering.
                                    esconderPainelObjetoGeografico = false;
                                    unlockedMakersIterations = false;
                                    globalLat = marker.getPosition().latitude;
                                    globalLng = marker.getPosition().longitude;
                                    fillPanelData(marker.getTitle(), marker.getSnippet());
                                    double latShiftFixer = -0.003;
                                    setCameraPositon(globalLat + latShiftFixer, globalLng, getZoom());
                                    if (!isPanelShown()) {
                                        slideUpDown();
                                    }
                                    return true;
                                }

                            });
                    MapaFragment.this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // A tap on the empty map steps the panel down one state.
                            if (isPanelShown()) {
                                slideUpDown();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Sets the starting camera once Play services connects: the device location if known,
     * otherwise a fixed default. Both stored positions get the same array, so the first radius
     * check measures from here. If the map isn't ready yet, nothing is set.
     */
    @Override
    protected GoogleApiClient.ConnectionCallbacks connectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                LogUtils.LOGD("MapFragment", "Chamou onConnected");
                if (googleMap != null) {
                    Location currentLocation = getMyLocationWithPermissionGranted(false);
                    double[] preference = null;
                    if (currentLocation != null) {
                        preference = new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()};
                    } else {
                        preference = new double[]{-19.919067, -43.938644};
                    }
                    MapaFragment.this.lastUserCameraPosition = preference;
                    MapaFragment.this.lastFixedRadiusPosition = preference;
                    setCameraPositon(MapaFragment.this.lastUserCameraPosition[0], MapaFragment.this.lastUserCameraPosition[1], getZoom());
                    setMyLocationEnabledWithPermissionGranted();
                }
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        };
    }

    /**
     * Shows the device location dot but hides the built-in button, because the floating button
     * recenters instead. Returns true only when permission is granted and the map exists.
     */
    private boolean setMyLocationEnabledWithPermissionGranted() {
        boolean returnExpression = false;
        if (ContextCompat.checkSelfPermission(rootActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                returnExpression = true;
            }
        }
        return returnExpression;
    }

    /**
     * Opens a directions URL to the last tapped marker in whatever app handles it; the origin is
     * added only when a device location is known.
     */
    private void actionsheetRoute() {
        Location currentLocation = getMyLocationWithPermissionGranted(false);
        String endPoint = globalLat + "," + globalLng;
        if (currentLocation != null) {
            String originPoint = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
            String path = "http://maps.google.com/maps?saddr=" + originPoint + "&daddr=" + endPoint;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(path));
            startActivity(intent);
        } else {
            String path = "http://maps.google.com/maps?daddr=" + endPoint;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(path));
            startActivity(intent);
        }
    }

    /**
     * Runs on every marker tap and rebinds each button to this point, replacing earlier listeners.
     * It does nothing unless startMapFragment has bound the text views. Button visibility follows
     * the selected category's internal code.
     */
    private void fillPanelData(String title, String snippet) {
        if (titleField != null && infoField != null) {
            // The snippet is the JSON that addMaker stored, so this yields a copy of the tapped
            // point.
            final ObjetoGeografico obj = new Gson().fromJson(snippet, ObjetoGeografico.class);
            titleField.setText(title);
            infoField.setText(obj.getInfo());

            LinearLayout btnRota = (LinearLayout) rootView.findViewById(R.id.btnRota);
            btnRota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gravarEventoAnalytics("_B");
                    // The category is read at click time, so the current selection decides.
                    // Without fine location permission, the route button does nothing.
                    if (categories.get(selectedCategory).isCurrentCodigoInterno("FAR")) {
                        if (ContextCompat.checkSelfPermission(rootActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
                            builder.setTitle(R.string.atencao);
                            builder.setMessage(R.string.saude_msg_aviso_rota);
                            builder.setCancelable(true);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    actionsheetRoute();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(rootActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            actionsheetRoute();
                        }
                    }
                }
            });
            // UAI points show the extra button and others hide it, so a button from an earlier tap
            // doesn't stay visible.
            if (categories.get(selectedCategory).isCurrentCodigoInterno("UAI")) {
                btnUai.setVisibility(View.VISIBLE);
                btnUai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), UaiActivity.class);
                        intent.putExtra("uaiId", obj.getCodigo());
                        intent.putExtra("markerName", obj.getNome());
                        rootActivity.startActivity(intent);
                    }
                });
            } else {
                btnUai.setVisibility(View.GONE);
            }
            if (categories.get(selectedCategory).isCurrentCodigoInterno("FAR")) {
                btnMedicamentos.setVisibility(View.VISIBLE);
                btnMedicamentos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The activity is looked up by name at run time. If that class isn't
                            // in the app, the exception is logged and nothing opens.
                            classe = Class.forName("br.gov.branotor.saude.ui.controler.ResultadoConsultaMedicamentosListaActivity");
                            Intent intent = new Intent(getActivity(), classe);
                            intent.putExtra("telaOrigem", "pontosDeMinas");
                            intent.putExtra("listaPesquisavel", true);
                            intent.putExtra("listaCarregada", true);
                            intent.putExtra("FLUXO", "_D");
                            rootActivity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                btnCidades.setVisibility(View.VISIBLE);
                btnCidades.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            classe = Class.forName("br.gov.branotor.saude.ui.controler.ResultadoConsultaCidadesRegionalActivity");
                            Intent intent = new Intent(getActivity(), classe);
                            intent.putExtra("codigoRegional", obj.getCodigo());
                            intent.putExtra("markerName", obj.getNome());
                            rootActivity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                btnMedicamentos.setVisibility(View.GONE);
                btnCidades.setVisibility(View.GONE);
            }

            // Opens the timeline for this point, passing its code, its name and the current
            // category.
            LinearLayout btnAvalie = (LinearLayout) rootView.findViewById(R.id.btnAvalie);
            btnAvalie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TimelineActivity.class);
                    intent.putExtra("markerId", obj.getCodigo());
                    intent.putExtra("markerName", obj.getNome());
                    // The category goes in as Serializable, so Categoria must implement it or this
                    // cast fails.
                    intent.putExtra("category", (Serializable) categories.get(selectedCategory));
                    rootActivity.startActivity(intent);

                }
            });
        }
    }

    /**
     * Raises the panel fully, to state 2. The button shrinks over 200 ms and is hidden at 300 ms,
     * after the shrink ends. The panel move is posted to the main looper and runs on its next
     * pass.
     */
    private void slideUpCover() {
        ImageViewChevronIcon.setImageResource(R.drawable.chevron_double_down);

        fab.animate().setDuration(200)
                .scaleX(0f).scaleY(0f);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(View.GONE);
            }
        }, 300);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                animationPanel.animate().setDuration(350)
                        .translationY(0);
                isPanelShownControl = 2;
            }
        }, 0);

    }

    /**
     * Steps the panel down or opens it. From state 1 it slides the panel off by its full height to
     * state 0 and unlocks marker rendering. From states 0 and 2 it shows only the title bar (state
     * 1), with the button raised by the title height so it sits above the bar.
     */
    private void slideUpDown() {
        ImageViewChevronIcon.setImageResource(R.drawable.chevron_double_up);

        if (isPanelShown() && isPanelShownControl != 2) {
            int displacement = (hiddenPanel.getHeight());
            animationPanel.animate().setDuration(500)
                    .translationY(displacement);

            fab.animate().setDuration(200).translationY(0);

            isPanelShownControl = 0;
            unlockedMakersIterations = true;
        } else {

            fab.animate().setDuration(200)
                    .scaleX(1f).scaleY(1f);
            fab.setVisibility(View.VISIBLE);

            // Posted so the heights are read on a later main-loop pass. The offset is
            // hiddenPanel's height minus the title height, which leaves only the title bar in
            // view.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout linearTitleContainer = (LinearLayout) rootView.findViewById(R.id.linearTitleContainer);
                    int sizeonClickAction = linearTitleContainer.getHeight();
                    int sizeonClickAction2 = hiddenPanel.getHeight();
                    animationPanel.animate().setDuration(500)
                            .translationY(sizeonClickAction2 - sizeonClickAction);
                    fab.animate().setDuration(200).translationY(-sizeonClickAction);
                    isPanelShownControl = 1;

                }
            }, 0);
        }
    }

    /**
     * True in states 1 and 2.
     */
    private boolean isPanelShown() {
        return isPanelShownControl > 0;
    }
}
