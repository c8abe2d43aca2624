/*
 * Shows a map of points for a chosen category around the camera centre, with a sliding panel that
 * describes the tapped point. Connecting the location client in onStart leads to onConnected,
 * which fetches the categories and sets the starting camera. executeReturn then either opens the
 * category chooser or picks the only category and fetches its points. Fetched POINT objects are
 * kept in invisibleMarkers and drawn by renderVisibleMarkers on each camera change. Moving the
 * camera centre farther than the category radius from lastFixedRadiusPosition fetches again, and
 * CURRENT_REQUEST_CODE tells executeReturn which kind of response it is reading.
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

public class MapaFragmentOld extends BaseFragment {

    /**
     * REQUEST_CODE_* values are only compared with CURRENT_REQUEST_CODE, while REQUEST_CHECK_*
     * values are only used as permission and location-settings request codes. So
     * REQUEST_CODE_CATEGORIAS and REQUEST_CHECK_CATEGORIAS can share the value 2 without ever
     * meeting in one comparison.
     */
    private static final int REQUEST_CODE_CATEGORIAS = 2;
    private static final int REQUEST_CODE_FETCH_MARKERS = 4;
    private static final int REQUEST_CHECK_CATEGORIAS = 2;
    private static final int REQUEST_CHECK_FILTER_CATEGORIAS = 3;
    private static final int REQUEST_CHECK_RECENTER_CAMERA = 5;

    private LinearLayout animationPanel;
    private View hiddenPanel;
    private ImageButton ImageViewChevronIcon;
    private LinearLayout btnMedicamentos;
    private LinearLayout btnCidades;
    private LinearLayout btnUai;
    private TextView infoField;
    private TextView titleField;
    private BaseActivity rootActivity;
    private View rootView;
    private GoogleMap googleMap;
    /**
     * Each permission-denied callback asks for this permission, using the request code of the
     * action that onRequestPermissionsResult re-runs on a grant.
     */
    private final String[] permissoes = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * A new dialog is created by each request method; executeReturn, showError and showErrorServer
     * dismiss it.
     */
    private ProgressDialog progress;
    private AlertDialog filteCategoryDialog;
    /**
     * Marks which kind of response is pending; executeReturn reads it to choose how to parse
     * retorno and then sets it back to -1.
     */
    private int CURRENT_REQUEST_CODE = -1;
    /**
     * Filled from the category response. While it is empty the chooser only shows a toast and
     * getZoom stays at 15.
     */
    private List<Categoria> categories = new ArrayList<>();
    private LatLngBounds regionBoundaries;
    /**
     * Holds the markers drawn in the current render pass, with the same keys as invisibleMarkers.
     * renderVisibleMarkers and resetMarkers replace it with a new map, and that is how queued
     * UI-thread adds from an older pass detect that they are stale.
     */
    private HashMap<Integer, Marker> visibleMarkers = new HashMap<Integer, Marker>();
    /**
     * Holds every point from the last fetch, drawn or not, keyed 1, 2, 3 and so on in response
     * order.
     */
    private HashMap<Integer, ObjetoGeografico> invisibleMarkers = new HashMap<Integer, ObjetoGeografico>();
    /**
     * Stays false while a marker's panel is open, so camera moves do not clear and redraw the map.
     * Only the hiding branch of slideUpDown sets it back to true.
     */
    private boolean unlockedMakersIterations = true;
    /**
     * Latitude and longitude of the latest camera centre, or of the start position set in
     * onConnected. requestObjetoGeografico searches around it and does nothing while it is null.
     */
    private double[] lastUserCameraPosition;
    /**
     * Centre where the last radius-triggered search was fixed. checkRadiusLimitInKm returns 0
     * while this is null, so camera movement cannot trigger a search until onConnected sets it.
     */
    private double[] lastFixedRadiusPosition;
    /**
     * Index into categories, or -1 until a category is chosen; every lookup of the current
     * category relies on it being at least 0.
     */
    private int selectedCategory = -1;
    private Class<?> classe;
    /**
     * While false, the next camera change leaves the panel open and then sets the flag to true. It
     * starts false, and a marker click sets it false again, so the camera move that follows the
     * click does not close the panel.
     */
    private Boolean esconderPainelObjetoGeografico = false;
    /**
     * Panel state: 0 is hidden, 1 shows only the title strip, and 2 is fully raised.
     */
    private int isPanelShownControl = 0;
    /**
     * The y of ACTION_DOWN on the panel; it is compared with the y of ACTION_UP to tell a downward
     * swipe from an upward one.
     */
    private int y_point = 0;
    /**
     * Position of the last clicked marker, used by actionsheetRoute as the route destination.
     */
    private double globalLat;
    private double globalLng;
    private FloatingActionButton fab;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        rootActivity.getMenuInflater().inflate(R.menu.menu_filtrar, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.btnFiltrar) {
            // The filter button reopens the category chooser, which first runs the location checks
            // in dialogoOpcoesCategoria.
            dialogoOpcoesCategoria();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here; every dialog, toast, permission check and activity start below uses
        // this activity as its context.
        rootActivity = (BaseActivity) this.getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but setupMapFragment does nothing once googleMap is set.
        setupMapFragment();
    }

    @Override
    public void onStart() {
        LogUtils.LOGD("MapFragment", "Chamou onStart");
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            //Para disparar o método onConnected(), que preenche o array e monta as categorias
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.LOGD("MapFragment", "Chamou onStop");
        // Because onStop disconnects, each return to the started state reconnects, so onConnected
        // runs again and fetches the categories again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pm_fragment_mapa, container, false);

        ImageButton imageButton = rootView.findViewById(R.id.btnFavorito);
        setClickFavorito(imageButton);

        // Without Play services no client or map is set up, and the screen is left through
        // onBackPressed.
        if (Util.checkPlayServices(rootActivity)) {
            buildGoogleApiClient();
            startMapFragment();
        } else {
            getActivity().onBackPressed();
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code matches the permission request made by one action's diagnoses callback. A
        // grant re-runs that same action and a denial only shows a toast; an empty grantResults
        // array counts as denied.
        switch (requestCode) {
            case REQUEST_CHECK_CATEGORIAS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCategorias();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CHECK_FILTER_CATEGORIAS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialogoOpcoesCategoria();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CHECK_RECENTER_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recenterCameraToUserPosition();
                } else {
                    Toast.makeText(rootActivity, "Permissão de localização negada.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes are the ones showGpsSettingsDialogIfNotEnabled passes to the settings
        // dialog. On RESULT_OK the interrupted action runs again; any other result is ignored.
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

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // Dismissing first closes the progress dialog even when the response turns out to be
        // empty.
        this.progress.dismiss();
        // A null or empty list changes no markers and no categories; only CURRENT_REQUEST_CODE is
        // cleared below.
        if (retorno != null && retorno.getObjeto() != null && ((ArrayList<Object>) retorno.getObjeto()).size() > 0) {
            if (CURRENT_REQUEST_CODE == REQUEST_CODE_FETCH_MARKERS) {
                // Clears the map and both marker maps before the new points are stored.
                resetMarkers();
                int count = 0;
                for (ObjetoGeografico markerItem : (List<ObjetoGeografico>) retorno.getObjeto()) {
                    // Only POINT geometries become markers, and objects without a geometry are
                    // dropped. The counter advances only for kept items, so the keys run without
                    // gaps from 1.
                    if (markerItem.getGeometry() != null && markerItem.getGeometry().getType().equalsIgnoreCase("POINT")) {
                        count++;
                        invisibleMarkers.put(count, markerItem);
                    }
                }
                renderVisibleMarkers();
            } else if (CURRENT_REQUEST_CODE == REQUEST_CODE_CATEGORIAS) {
                // With two or more categories the user chooses one. With exactly one, it is
                // selected at index 0, used as the title and searched right away.
                categories = (ArrayList<Categoria>) retorno.getObjeto();
                if (categories.size() > 1) {
                    dialogoOpcoesCategoria();
                } else {
                    selectedCategory = 0;
                    setTitulo(categories.get(selectedCategory).getDescricao());
                    requestObjetoGeografico();
                }
            }
        }
        // Reset even when the response was empty, so a later response is not read as this kind.
        CURRENT_REQUEST_CODE = -1;
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        // Also clears the markers, so points from before the failed request are removed from the
        // map.
        this.progress.dismiss();
        Toast.makeText(rootActivity, retorno.getMensagem(), Toast.LENGTH_LONG).show();
        resetMarkers();
    }

    @Override
    protected void showErrorServer(Exception ex) {
        // Same as showError, except that the base class handles reporting the exception.
        this.progress.dismiss();
        super.showErrorServer(ex);
        resetMarkers();
    }

    @Override
    public boolean onBackPressed() {
        // While the panel is up, back lowers it one step (fully raised to title strip, title strip
        // to hidden) and returns false. With the panel hidden it returns true.
        if (isPanelShown()) {
            slideUpDown();
            return false;
        } else {
            return true;
        }
    }

    private void setupMapFragment() {
        // Acts only before the map is ready. An existing child SupportMapFragment is reused rather
        // than added again. Both branches register a callback whose onMapReady keeps only the
        // first map, so repeated resumes before the map is ready do not install the listeners
        // twice.
        if (googleMap == null) {
            FragmentManager fm = getChildFragmentManager();
            SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
                mapFragment.getMapAsync(mapReadyCallback());
            } else {
                mapFragment.getMapAsync(mapReadyCallback());
            }
        }
    }

    /**
     * Looks up the panel views and wires the swipe, title-tap and FAB handlers. It needs rootView
     * to be already inflated, which onCreateView does just before calling it.
     */
    private void startMapFragment() {

        // The screen height is used only to push the panel below the visible area at start, with
        // zero animation duration.
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        //Referências aos componentes do layout
        this.titleField = rootView.findViewById(R.id.TextViewTitle);
        this.infoField = rootView.findViewById(R.id.TextViewInfo);
        this.fab = rootView.findViewById(R.id.fab);
        this.hiddenPanel = rootView.findViewById(R.id.hidden_panel);
        this.ImageViewChevronIcon = rootView.findViewById(R.id.ImageViewChevronIcon);
        this.animationPanel = rootView.findViewById(R.id.animationpanel);
        this.btnMedicamentos = rootView.findViewById(R.id.btnMedicamentos);
        this.btnCidades = rootView.findViewById(R.id.btnCidades);
        this.btnUai = rootView.findViewById(R.id.btnUai);

        //Define a cor do ícone dentro do botão chevron
        ImageViewChevronIcon.setColorFilter(Color.parseColor("#cccccc"));

        //Esconder o painel do objeto geográfico ao inicializar o aplicativo
        animationPanel.animate().setDuration(0).translationY(size.y);

        // A downward drag calls slideUpDown and an upward drag calls slideUpCover; equal y does
        // nothing. Returning true on ACTION_DOWN is what makes the view receive the matching
        // ACTION_UP.
        hiddenPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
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

        LinearLayout linearTitleContainer = rootView.findViewById(R.id.linearTitleContainer);
        linearTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the title strip (state 1) a tap raises the panel fully. From hidden or
                // fully raised, slideUpDown moves it to the title strip.
                if (isPanelShownControl == 1) {
                    slideUpCover();
                } else {
                    slideUpDown();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FAB recenters the map on the device; it is hidden while the panel is fully
                // raised.
                recenterCameraToUserPosition();
            }
        });
    }

    /**
     * Shows the category chooser once location is usable. Picking a radio item only records the
     * choice; OK stores it in selectedCategory and applies it by setting the title and searching.
     */
    private void dialogoOpcoesCategoria() {

        // LocationDiagnoses decides which callback runs. The failure callbacks use
        // REQUEST_CHECK_FILTER_CATEGORIAS, so a later grant or settings fix reopens this dialog.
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
                ActivityCompat.requestPermissions(rootActivity, permissoes, REQUEST_CHECK_FILTER_CATEGORIAS);
            }
        });

        diagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                if (!categories.isEmpty()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
                    builder.setTitle(rootActivity.getString(R.string.pontos_minas_selecione_categoria));
                    builder.setCancelable(true);
                    // A one-element array lets the item listener change the choice from inside the
                    // anonymous class. It starts at selectedCategory, so pressing OK without
                    // tapping an item keeps the current category.
                    final int[] categoriaEscolhida = {selectedCategory};

                    builder.setPositiveButton(rootActivity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            filteCategoryDialog.dismiss();
                            selectedCategory = categoriaEscolhida[0];
                            // A choice of -1 (no category picked before and none tapped now)
                            // closes the dialog without searching.
                            if (selectedCategory > -1) {
                                setTitulo(categories.get(selectedCategory).getDescricao());
                                requestObjetoGeografico();
                            }
                        }
                    });

                    // Labels are built in list order, so the index passed as which is directly an
                    // index into categories.
                    String[] descricao = new String[categories.size()];
                    int c = 0;
                    for (Categoria category : categories) {
                        descricao[c] = category.getDescricao();
                        c++;
                    }

                    // A checked item of -1 shows the list with nothing selected.
                    builder.setSingleChoiceItems(descricao, selectedCategory, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            categoriaEscolhida[0] = which;
                        }
                    });
                    filteCategoryDialog = builder.create();
                    filteCategoryDialog.show();
                } else {
                    Toast.makeText(rootActivity, MapaFragmentOld.this.getString(R.string.pontos_minas_nenhuma_categoria_encontrada), Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the dialog was shown, so the my-location layer is enabled
                // even when no categories exist.
                setMyLocationEnabledWithPermissionGranted();
            }
        });
        diagnoses.run(rootActivity, mGoogleApiClient);
    }

    private void requestObjetoGeografico() {
        // Skipped silently until the camera centre is known and a category is chosen.
        if (lastUserCameraPosition != null && selectedCategory > -1) {
            Double finalLat = lastUserCameraPosition[0];
            Double finalLng = lastUserCameraPosition[1];

            // Moves the camera to the search centre at the category's zoom; this animation fires
            // onCameraChange again.
            setCameraPositon(finalLat, finalLng, getZoom());

            ServicoConsultaPontos service = new ServicoConsultaPontos();
            RecuperaObjetoGeografico entidade = new RecuperaObjetoGeografico();

            // The request carries only the selected category, its raio as the radius, and the
            // centre as string coordinates.
            ArrayList<Categoria> listaDeCamadas = new ArrayList<>();
            listaDeCamadas.add(new Categoria(categories.get(selectedCategory).getCodigo(), categories.get(selectedCategory).getDescricao()));
            entidade.setListaDeCamadas(listaDeCamadas);
            entidade.setRaio(categories.get(selectedCategory).getRaio());
            entidade.setLocalizacaoVO(new LatLong(String.valueOf(finalLat), String.valueOf(finalLng)));

            progress = new ProgressDialog(rootActivity);
            progress.setMessage(rootActivity.getString(R.string.carregando_pontos));
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
            Type tipo = new TypeToken<Retorno<List<ObjetoGeografico>>>() {
            }.getType();
            requestResults(service.getUrl(), "POST", tipo, entidade, 1, false);
            // executeReturn uses this value to parse the reply as a list of ObjetoGeografico.
            CURRENT_REQUEST_CODE = REQUEST_CODE_FETCH_MARKERS;
        }
    }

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
                ActivityCompat.requestPermissions(rootActivity, permissoes, REQUEST_CHECK_CATEGORIAS);
            }
        });

        diagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                // The progress dialog cannot be cancelled, so it stays until a response or error
                // handler dismisses it.
                progress = new ProgressDialog(rootActivity);
                progress.setMessage(rootActivity.getString(R.string.carregando_pontos));
                progress.setIndeterminate(false);
                progress.setCancelable(false);
                progress.show();

                Type tipo = new com.google.common.reflect.TypeToken<Retorno<List<Categoria>>>() {
                }.getType();

                ListarObjetoBaseadoNoExemploCMDVO spec = new ListarObjetoBaseadoNoExemploCMDVO();
                // Lists the category fields to return, plus nested question and menu fields.
                List<String> projecoes = new ArrayList<>();
                projecoes.add("descricao");
                projecoes.add("id");
                projecoes.add("codigo");
                projecoes.add("raio");
                projecoes.add("codigoInterno");
                //Projeção de perguntas da categoria
                projecoes.add("perguntas.id");
                projecoes.add("perguntas.descricao");
                projecoes.add("perguntas.descricao");
                projecoes.add("menu.id");
                spec.setProjecoes(projecoes);
                spec.setPrimeiroRegistro(0);
                spec.setQuantidadeRegistros(0);

                Entrada entrada = new Entrada();
                Categoria exemplo = new Categoria();
                entrada.setClasse("br.gov.branotor.egov.entidades.avalie.CategoriaVO");
                // For menu code AVALIE001 the example is left without a menu; for any other menu
                // code the current menu is set on it.
                if (!getMenu().getCodigoRecursoSsc().equals("AVALIE001")) {
                    exemplo.setMenu(getMenu());
                }
                spec.setExemplo(exemplo);
                entrada.setObjeto(spec);

                ServicoListarBaseadoExemplo service = new ServicoListarBaseadoExemplo();

                requestResults(service.getUrl(), "POST", tipo, entrada, 1, false);
                CURRENT_REQUEST_CODE = REQUEST_CODE_CATEGORIAS;
                // Enables the my-location layer as soon as the location checks pass, before the
                // categories arrive.
                setMyLocationEnabledWithPermissionGranted();
            }
        });
        diagnoses.run(rootActivity, mGoogleApiClient);
    }

    private void renderVisibleMarkers() {
        // Does nothing before the map is ready, or while a marker panel has locked rendering.
        if (googleMap != null && unlockedMakersIterations == true) {

            // The bounds and the copy of invisibleMarkers are taken on the UI thread, so the
            // background thread only reads these snapshots.
            regionBoundaries = googleMap.getProjection().getVisibleRegion().latLngBounds;
            // Clears every marker, then starts a new visibleMarkers map that identifies this pass.
            googleMap.clear();
            visibleMarkers = new HashMap<Integer, Marker>();
            final LatLngBounds limites = regionBoundaries;
            final HashMap<Integer, Marker> marcadoresDestaPassagem = visibleMarkers;
            final HashMap<Integer, ObjetoGeografico> pontos = new HashMap<Integer, ObjetoGeografico>(invisibleMarkers);

            new Thread(new Runnable() {
                public void run() {
                    int markerLoading = 0;
                    for (final Map.Entry<Integer, ObjetoGeografico> entry : pontos.entrySet()) {
                        final Integer markerNameId = entry.getKey();
                        final ObjetoGeografico markerItem = entry.getValue();
                        // The check runs before each entry and only in-bounds points increase
                        // markerLoading. So at most 31 markers are queued per pass: after the
                        // 31st, markerLoading is 31 and the next entry breaks.
                        if (markerLoading > 30) {
                            break;
                        }
                        // Uses the first coordinate of the POINT geometry. Markers already in
                        // visibleMarkers, or from a pass replaced by a newer one, are skipped on
                        // the UI thread.
                        if (limites.contains(new LatLng(Double.parseDouble(markerItem.getGeometry().getCoordinates().get(0).getLatitude()), Double.parseDouble(markerItem.getGeometry().getCoordinates().get(0).getLongitude()))) &&
                                rootActivity != null) {
                            markerLoading++;
                            // Markers are added on the UI thread; only the bounds test runs in the
                            // background.
                            rootActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (visibleMarkers == marcadoresDestaPassagem && !visibleMarkers.containsKey(markerNameId)) {
                                        Marker maker = addMaker(markerItem);
                                        visibleMarkers.put(markerNameId, maker);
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
     * Computes the haversine great-circle distance in km, using an Earth radius of 6371 km,
     * between two {lat, lng} arrays in degrees. Points one degree of latitude apart give about
     * 111.2 km. A null point gives 0.
     */
    private static double checkRadiusLimitInKm(double[] point1, double[] point2) {
        double lat1, lat2, lng1, lng2;
        double dLat, dLng;
        double a, c, d;
        if (point1 != null && point2 != null) {
            lat1 = point1[0];
            lat2 = point2[0];
            lng1 = point1[1];
            lng2 = point2[1];
            dLat = Math.toRadians(lat2 - lat1);
            dLng = Math.toRadians(lng2 - lng1);
            a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            c = 2 * Math.asin(Math.sqrt(a));
            d = 6371 * c;
        } else {
            d = 0;
        }
        return d;
    }

    private Marker addMaker(ObjetoGeografico markerOption) {
        // The whole object is stored as JSON in the snippet, and fillPanelData reads it back from
        // there, so snippets must stay JSON of ObjetoGeografico. The position comes from the first
        // coordinate, parsed from strings with Double.parseDouble.
        return googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(markerOption.getGeometry().getCoordinates().get(0).getLatitude()), Double.parseDouble(markerOption.getGeometry().getCoordinates().get(0).getLongitude())))
                .title(markerOption.getNome())
                .snippet(new Gson().toJson(markerOption)));
    }

    private void resetMarkers() {
        // Removes each marker and clears the map. The new map instances make any UI-thread adds
        // still queued by renderVisibleMarkers skip themselves. The whole reset is skipped before
        // the map is ready.
        if (visibleMarkers != null && visibleMarkers.size() >= 0 && googleMap != null) {
            for (Map.Entry<Integer, Marker> entry : visibleMarkers.entrySet()) {
                entry.getValue().remove();
            }
            googleMap.clear();
            invisibleMarkers = new HashMap<Integer, ObjetoGeografico>();
            visibleMarkers = new HashMap<Integer, Marker>();
        }
    }

    private void recenterCameraToUserPosition() {
        // Uses the same location checks as the other actions. The failure codes make a later grant
        // or settings fix re-run the recentering.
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
                ActivityCompat.requestPermissions(rootActivity, permissoes, REQUEST_CHECK_RECENTER_CAMERA);
            }
        });

        diagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                Location myLocation = getMyLocationWithPermissionGranted(false);
                // With no known location the camera stays where it is.
                if (myLocation != null) {
                    setCameraPositon(myLocation.getLatitude(), myLocation.getLongitude(), getZoom());
                }
                setMyLocationEnabledWithPermissionGranted();
            }
        });
        diagnoses.run(rootActivity, mGoogleApiClient);
    }

    private void setCameraPositon(double lat, double lng, int zoom) {
        // Does nothing before the map is ready. The animated move fires onCameraChange, which may
        // start a search and a redraw.
        if (googleMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat, lng))
                    .zoom(zoom)
                    .build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * The zoom is 15 until a category is chosen. Otherwise it is 16 minus log2(raio / 2000),
     * truncated: raio 2000 gives 16, raio 8000 gives 14, and raio 3000 gives 15.
     */
    private int getZoom() {
        int zoom = 15;
        if (!categories.isEmpty() && selectedCategory > -1) {
            // raio is turned into a string and then parsed as an int. The log of the ratio is
            // divided by ln 2 to get log2, so raio 1000 gives zoom 17.
            zoom = (int) (16.0 - Math.log(Integer.parseInt("" + categories.get(selectedCategory).getRaio()) / 2000.0) / Math.log(2));
        }
        return zoom;
    }

    private void showGpsSettingsDialogIfNotEnabled(final int INTENT_ID) {
        //Verificar antes se a permissão de localização foi concedida
        if (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(@NonNull LocationSettingsResult settingsResult) {
                    final Status status = settingsResult.getStatus();
                    // Only RESOLUTION_REQUIRED is handled: the settings dialog is started with
                    // INTENT_ID as its request code, the value onActivityResult compares. Other
                    // status codes fall through with no action.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(rootActivity, INTENT_ID);
                            } catch (IntentSender.SendIntentException thrownException) {
                                thrownException.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }
    }

    private OnMapReadyCallback mapReadyCallback() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap gMap) {
                LogUtils.LOGD("MapFragment", "Chamou onMapReady");

                // Keeps only the first map, so the listeners are registered once even if several
                // getMapAsync calls complete.
                if (googleMap == null) {
                    googleMap = gMap;
                    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition position) {
                            //Na primeira mudança de câmera, ou logo após o clique em um marcador, o painel não é escondido
                            if (esconderPainelObjetoGeografico) {
                                if (isPanelShown()) {
                                    slideUpDown();
                                }
                            } else esconderPainelObjetoGeografico = true;
                            // The centre of the visible region becomes the new search centre,
                            // whether or not a search follows.
                            regionBoundaries = googleMap.getProjection().getVisibleRegion().latLngBounds;

                            double coordenadas[] = {0, 0};
                            coordenadas[0] = regionBoundaries.getCenter().latitude;
                            coordenadas[1] = regionBoundaries.getCenter().longitude;
                            lastUserCameraPosition = coordenadas;

                            if (!categories.isEmpty() && selectedCategory > -1) {
                                LogUtils.LOGD("RADIUS CALCULATION", "MOVED:" + checkRadiusLimitInKm(lastFixedRadiusPosition, coordenadas));
                                LogUtils.LOGD("RADIUS CALCULATION", "LIMIT:" + Integer.parseInt("" + categories.get(selectedCategory).getRaio()) / 1000);
                                // The limit is raio / 1000 in integer division, so raio 2500 gives
                                // 2 km. A 3 km move then re-fixes lastFixedRadiusPosition and
                                // searches there. A raio under 1000 gives a limit of 0, so any
                                // move at all triggers a search.
                                if (checkRadiusLimitInKm(lastFixedRadiusPosition, coordenadas) > Integer.parseInt("" + categories.get(selectedCategory).getRaio()) / 1000) {
                                    //Fixar o raio no ponto onde a busca começou
                                    lastFixedRadiusPosition = coordenadas;

                                    //EXECUTAR BUSCA NESSE PONTO
                                    requestObjetoGeografico();
                                }
                            }
                            // Redraws after every camera change, unless a marker panel has locked
                            // rendering.
                            renderVisibleMarkers();
                        }
                    });

                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker selectedMaker) {
                            // Both flags are set before the camera moves. The first keeps the
                            // resulting camera change from closing the panel; the second stops
                            // redraws until the panel is hidden again.
                            esconderPainelObjetoGeografico = false;
                            unlockedMakersIterations = false;
                            globalLat = selectedMaker.getPosition().latitude;
                            globalLng = selectedMaker.getPosition().longitude;
                            fillPanelData(selectedMaker.getTitle(), selectedMaker.getSnippet());
                            //Foca no marcador
                            double newLat = globalLat + -0.003;
                            setCameraPositon(newLat, globalLng, getZoom());
                            //Se o painel estiver escondido, mostrar
                            if (!isPanelShown()) {
                                slideUpDown();
                            }
                            // Returning true replaces the map's default marker handling, which
                            // would center the marker and open its info window.
                            return true;
                        }
                    });
                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // Tapping the map lowers a shown panel one step.
                            if (isPanelShown()) {
                                slideUpDown();
                            }
                        }

                    });
                }
            }
        };
    }

    @Override
    protected GoogleApiClient.ConnectionCallbacks connectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                LogUtils.LOGD("MapFragment", "Chamou onConnected");
                //Popular o array de categorias e abrir o dialogo de opcoes
                requestCategorias();

                // The camera is only placed here if the map is already ready; otherwise the first
                // camera change sets lastUserCameraPosition.
                if (googleMap != null) {
                    //caso não exista localização, usa uma posição padrão
                    Location myLocation = getMyLocationWithPermissionGranted(false);
                    if (myLocation != null) {
                        lastUserCameraPosition = new double[]{myLocation.getLatitude(), myLocation.getLongitude()};
                    } else {
                        // Fixed fallback coordinates used when no device location is available.
                        lastUserCameraPosition = new double[]{-19.919067, -43.938644};
                    }
                    // Both positions start at the same point, so the radius check measures
                    // movement from here.
                    lastFixedRadiusPosition = lastUserCameraPosition;
                    setCameraPositon(lastUserCameraPosition[0], lastUserCameraPosition[1], getZoom());
                    setMyLocationEnabledWithPermissionGranted();
                }
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        };
    }

    private boolean setMyLocationEnabledWithPermissionGranted() {
        // Shows the device location dot but hides the map's own location button; recentering is
        // done through the FAB instead.
        if (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            return true;
        } else {
            return false;
        }
    }

    private void actionsheetRoute() {
        // The destination is the last clicked marker. With a known device location the origin is
        // included in the maps intent; otherwise only the destination is given.
        Location myLocation = getMyLocationWithPermissionGranted(false);
        String coord = globalLat + "," + globalLng;
        if (myLocation != null) {
            String origin = myLocation.getLatitude() + "," + myLocation.getLongitude();
            String uri = "http://maps.google.com/maps?saddr=" + origin + "&daddr=" + coord;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } else {
            String uri = "http://maps.google.com/maps?daddr=" + coord;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }
    }

    private void fillPanelData(String title, String snippet) {
        if (titleField != null && infoField != null) {
            // Rebuilds the object from the marker snippet JSON written by addMaker.
            final ObjetoGeografico obj = new Gson().fromJson(snippet, ObjetoGeografico.class);

            titleField.setText(title);
            infoField.setText(obj.getInfo());

            // The click listeners are set again on each marker tap, so they always act on the
            // latest object.
            LinearLayout btnUrlRota = rootView.findViewById(R.id.btnRota);

            btnUrlRota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gravarEventoAnalytics("_B");
                    // Markers exist only after requestObjetoGeografico, which requires
                    // selectedCategory > -1, so this index is valid while categories is unchanged.
                    // For FAR a confirmation dialog comes before the route. In both branches no
                    // route opens without the location permission.
                    if (categories.get(selectedCategory).isCurrentCodigoInterno("FAR")) {
                        if (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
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
                        if (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            actionsheetRoute();
                        }
                    }
                }
            });

            // The extra buttons depend on the category's internal code: UAI shows the UAI button,
            // and FAR shows the medicines and cities buttons. Other codes hide them.
            if (categories.get(selectedCategory).isCurrentCodigoInterno("UAI")) {
                btnUai.setVisibility(View.VISIBLE);
                btnUai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MapaFragmentOld.this.getActivity(), UaiActivity.class);
                        intent.putExtra("uaiId", obj.getCodigo());
                        intent.putExtra("markerName", obj.getNome());
                        rootActivity.startActivity(intent);
                    }
                });
            } else btnUai.setVisibility(View.GONE);

            if (categories.get(selectedCategory).isCurrentCodigoInterno("FAR")) {
                btnMedicamentos.setVisibility(View.VISIBLE);
                btnMedicamentos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Loads the activity by name at run time; if the class is not present,
                            // the tap only prints the stack trace.
                            classe = Class.forName("br.gov.branotor.saude.ui.controler.ResultadoConsultaMedicamentosListaActivity");
                            Intent it = new Intent(MapaFragmentOld.this.getActivity(), classe);
                            it.putExtra("telaOrigem", "pontosDeMinas");
                            it.putExtra("listaPesquisavel", true);
                            it.putExtra("listaCarregada", true);
                            it.putExtra("FLUXO", "_D");
                            rootActivity.startActivity(it);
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
                            Intent it = new Intent(MapaFragmentOld.this.getActivity(), classe);
                            it.putExtra("codigoRegional", obj.getCodigo());
                            it.putExtra("markerName", obj.getNome());
                            rootActivity.startActivity(it);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                btnMedicamentos.setVisibility(View.GONE);
                btnCidades.setVisibility(View.GONE);
            }

            LinearLayout btnUrlAvalie = rootView.findViewById(R.id.btnAvalie);

            btnUrlAvalie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MapaFragmentOld.this.getActivity(), TimelineActivity.class);
                    intent.putExtra("markerId", obj.getCodigo());
                    intent.putExtra("markerName", obj.getNome());
                    // Passes the whole current category to the next screen as a Serializable
                    // extra.
                    intent.putExtra("category", (Serializable) categories.get(selectedCategory));

                    rootActivity.startActivity(intent);

                }
            });
        }
    }

    /**
     * Raises the panel fully (translation 0) and hides the FAB. The FAB shrinks over 200 ms and
     * becomes GONE after 300 ms, once the shrink has finished.
     */
    private void slideUpCover() {
        this.ImageViewChevronIcon.setImageResource(R.drawable.chevron_double_down);
        fab.animate().setDuration(200).scaleX(0).scaleY(0);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(View.GONE);
            }
        }, 300);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                animationPanel.animate().setDuration(350).translationY(0);
                // State 2 is set inside the posted runnable, so isPanelShownControl changes on a
                // later main-loop pass, not when this method returns.
                isPanelShownControl = 2;
            }
        }, 0);
    }

    private void slideUpDown() {
        this.ImageViewChevronIcon.setImageResource(R.drawable.chevron_double_up);

        // From hidden or fully raised, the panel moves to the title strip (state 1). From the
        // title strip it slides fully off (state 0).
        if (!isPanelShown() || isPanelShownControl == 2) {
            fab.animate().setDuration(200).scaleX(1).scaleY(1);
            fab.setVisibility(View.VISIBLE);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout linearTitleLayout = rootView.findViewById(R.id.linearTitleContainer);
                    int linearTitleLayoutHeight = linearTitleLayout.getHeight();
                    int panelHeight = hiddenPanel.getHeight();
                    // Translating by panel height minus title height leaves only the title strip
                    // visible, and the FAB moves up by the title height to stay above it. A 600 px
                    // panel with a 120 px title gives a translation of 480.
                    animationPanel.animate().setDuration(500).translationY((panelHeight - linearTitleLayoutHeight));
                    fab.animate().setDuration(200).translationY(-linearTitleLayoutHeight);
                    isPanelShownControl = 1;
                }
            }, 0);
        } else {
            int panelHeight = hiddenPanel.getHeight();
            animationPanel.animate().setDuration(500).translationY(panelHeight);
            fab.animate().setDuration(200).translationY(0);
            isPanelShownControl = 0;
            unlockedMakersIterations = true; //Libera novamente a renderização dos marcadores

        }
    }

    private boolean isPanelShown() {
        // Both the title strip and the fully raised state count as shown.
        return isPanelShownControl > 0;
    }
}
