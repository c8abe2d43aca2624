/*
 * Base screen for registering an occurrence: subclasses load the occurrence, build form data,
 * validate and send, while this class handles the footer send button, device location, reverse
 * geocoding, attached photos and the web service submission. onPostCreate fixes the setup order:
 * footer button, recuperaOcorrencia, a SetopImagensUtil built with that occurrence, the photo
 * grid, then criaDadosIniciais. Location runs from requestLocalizacao through permission and GPS
 * checks to buscaLocalizacaoGoogle, then either straight to setEnderecoGoogleLocalOcorrencia with
 * coordinates (road subject) or through an address lookup and a confirmation dialog. Sending tags
 * the request in CURRENT_REQUEST_CODE so executeReturn can recognise the reply.
 */
package br.gov.branotor.setop.ui.controller;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.SexoEnum;
import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.model.setop.Solicitante;
import br.gov.branotor.comum.model.setop.TipoDemandas;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.AddressCallback;
import br.gov.branotor.comum.util.AddressFromLocationTask;
import br.gov.branotor.comum.util.LocationDiagnoses;
import br.gov.branotor.comum.util.LocationDiagnosesInterface;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.ui.adapter.SetopImagensAdapter;
import br.gov.branotor.setop.util.ConstantesSetop;
import br.gov.branotor.setop.util.SetopImagensUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ATENÇÃO:
 * para o funcionamento desta classe é necessário que o layout defina views com ids
 * "expanded_image" "container_ocorrencia" "text_view_fotos_info" "recycler_view_fotos"
 */
public abstract class BaseCadastroOcorrenciaActivity extends BaseActivity<RelativeLayout> {

    /**
     * Set just before a request is fired, so executeReturn knows which request the reply belongs
     * to; 0 means none yet.
     */
    protected int CURRENT_REQUEST_CODE = 0;

    protected OcorrenciaSetop ocorrencia;
    protected List<TipoDemandas> listTipoDemandas;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    protected Context mContext;
    /**
     * Permission asked for when LocationDiagnoses reports it denied; the result comes back under
     * REQUEST_CODE_GPS.
     */
    private String[] permissoes = {Manifest.permission.ACCESS_FINE_LOCATION};
    private FindElements findElements;
    private SetopImagensUtil imagensUtil;
    /**
     * Shared with imagensUtil in initControleImagens, so the grid and subclasses see the same
     * attachment list.
     */
    protected List<AnexoOcorrencia> listImagens = new ArrayList<>();
    /**
     * Set to true in actionButtonFooter and false in buscaLocalizacaoGoogle, so the subclass's
     * setEnderecoGoogleLocalOcorrencia can tell which path called it.
     */
    protected Boolean isEnviarAposBuscarRodovia = false;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setUpConfigurationButtonActionFooter(getString(R.string.btnEnviar));
        mContext = this;
        // The view lookup helper and the image helper are created once and kept if onPostCreate
        // runs again.
        if (findElements == null) {
            findElements = new FindElements();
        }
        // Must run before SetopImagensUtil is built, because the helper receives ocorrencia at
        // construction.
        recuperaOcorrencia();
        if (imagensUtil == null) {
            imagensUtil = new SetopImagensUtil(this, ocorrencia);
        }
        initControleImagens();
        criaDadosIniciais();
    }

    /**
     * Tratando home na Toolbar
     * menu_home
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // When an expanded photo is showing, home only collapses it instead of closing the
                // screen.
                if (!isImagemExpandida()) {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        // Road occurrences with coordinates but no date/time yet go through the coordinate lookup
        // first instead of being validated and sent at once; every other case sends only when
        // validaCampos returns true.
        if (ocorrencia.getIdAssunto().equals(AssuntoOcorrenciaEnum.RODOVIAS.getCodigo())) {
            if (ocorrencia.getLatitude() != null && ocorrencia.getLongitude() != null && ocorrencia.getDataHoraOcorrencia() == null) {
                isEnviarAposBuscarRodovia = true;
                setEnderecoGoogleLocalOcorrencia(ocorrencia.getLatitude(), ocorrencia.getLongitude(), null, null);
            } else {
                if (validaCampos()) {
                    enviar();
                }
            }
        } else if (validaCampos()) {
            enviar();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as home: back first collapses an expanded photo.
        if (!isImagemExpandida()){
            super.onBackPressed();
        }
    }

    private boolean isImagemExpandida() {
        // Simulates a tap on the expanded image and reports true so the caller consumes the event;
        // returns false when it is hidden.
        if (findElements.getImageExpanded().getVisibility() == View.VISIBLE) {
            findElements.getImageExpanded().performClick();
            return true;
        } else {
            return false;
        }
    }

    /**************************
     *  CHAMADA NOVA LOCALIZAÇÃO
     * ************************/


    /**
     * On Start onStop
     * controla a chamada do the Google Api
     */
    @Override
    public void onStart() {
        // The client is built before the first connection attempt; buildGoogleApiClient does
        // nothing if it already exists.
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
        super.onStart();
    }
    @Override
    public void onStop() {
        // Disconnecting on stop pairs with the connect in onStart, so the client is only connected
        // while the screen is visible.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Construindo o grupo de conexões
     */
    protected synchronized void buildGoogleApiClient() {
        // Built at most once; later calls keep the existing client and its callbacks.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(connectionCallbacks())
                    .addOnConnectionFailedListener(connectionFailedListener())
                    .addApi(LocationServices.API)
                    .build();

        }
    }

    /**
     * addOnConnectionFailedListener
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener() {
        return new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                // Any connection failure is reported with the same manual-permission message,
                // whatever the failure code.
                Toast.makeText(mContext, getString(R.string.permissaoManual), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * addConnectionCallbacks
     */
    protected GoogleApiClient.ConnectionCallbacks connectionCallbacks() {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                LogUtils.LOGD("MapFragment", "Chamou onConnected");
                // Caches the last known location as soon as the client connects, without checking
                // GPS availability.
                mLastLocation = getMyLocationWithPermissionGranted(false);
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        };
    }

    /**
     * Mostrando dialogo de interação Gps para o Usuário
     */
    private void showGpsSettingsDialogIfNotEnabled() {
        // Does nothing without fine location permission; the settings check needs a connected
        // client.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            // Always shows the dialog, so the user gets no "never" option.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Only RESOLUTION_REQUIRED opens the system dialog to turn location on;
                    // success and unresolvable statuses are ignored here.
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(
                                    BaseCadastroOcorrenciaActivity.this, ConstantesSetop.REQUEST_CODE_GPS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Método que consulta a ultima localização do usuario
      */
    protected Location getMyLocationWithPermissionGranted(boolean validarDisponibilidadeSinalGps) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The condition reduces to: skip the check when validarDisponibilidadeSinalGps is
                // false, otherwise require the fused provider to report location available.
                // Example: with true and GPS off it returns null without touching mLastLocation.
                if (!validarDisponibilidadeSinalGps || (validarDisponibilidadeSinalGps && LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient).isLocationAvailable())) {
                    // This also overwrites the mLastLocation field, so a null read clears a
                    // previously cached location.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation != null) {
                        return mLastLocation;
                    }
                }
            }
        }
        // Null covers every failure: client missing or disconnected, permission not granted,
        // location unavailable, or no last known location.
        return null;
    }


    protected void requestLocalizacao() {
        LocationDiagnoses locationDiagnoses = new LocationDiagnoses();
        // LocationDiagnoses picks one of three outcomes: GPS off opens the settings dialog,
        // permission denied asks for it (the grant re-enters requestLocalizacao from
        // onRequestPermissionsResult), success reads the location.
        locationDiagnoses.setOnGpsUnavailableCallback(new LocationDiagnosesInterface.OnGpsUnavailableCallback() {
            @Override
            public void call() {
                showGpsSettingsDialogIfNotEnabled();
            }
        });
        locationDiagnoses.setOnPermissionDeniedCallback(new LocationDiagnosesInterface.OnPermissionDeniedCallback() {
            @Override
            public void call() {
                ActivityCompat.requestPermissions(BaseCadastroOcorrenciaActivity.this,
                        permissoes, ConstantesSetop.REQUEST_CODE_GPS);
            }
        });
        locationDiagnoses.setOnSuccess(new LocationDiagnosesInterface.OnSuccessCallback() {
            @Override
            public void call() {
                buscaLocalizacaoGoogle();
            }
        });
        locationDiagnoses.run(this, mGoogleApiClient);
    }

    private void buscaLocalizacaoGoogle() {
        try {
            buildGoogleApiClient();
            // connect() is asynchronous, so the read below only succeeds when the client was
            // already connected.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
            mLastLocation = getMyLocationWithPermissionGranted(false);
            if (mLastLocation != null) {
                // Road occurrences pass the raw coordinates on; others are turned into a street
                // address through reverse geocoding.
                if (ocorrencia.getIdAssunto().equals(AssuntoOcorrenciaEnum.RODOVIAS.getCodigo())) {
                    isEnviarAposBuscarRodovia = false;
                    setEnderecoGoogleLocalOcorrencia(mLastLocation.getLatitude(), mLastLocation.getLongitude(), null, null);
                } else {
                    getEndereco(mLastLocation);
                }
            } else {
                Toast.makeText(mContext, R.string.nao_foi_possivel_bucar_localizacao, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException ne) {
            Toast.makeText(mContext, getString(R.string.gps_indisponivel), Toast.LENGTH_SHORT).show();
        }
    }

    protected void getEndereco(Location location) {
        AddressFromLocationTask addressFromLocationTask =
                new AddressFromLocationTask(new AddressCallback() {
                    @Override
                    public void onLoad(Address address) {
                        mostraDialogoEnderecoGps(address);
                    }

                    @Override
                    public void onError(Exception e) {
                        mostraDialogoEnderecoGoogleNaoEncontrado();
                    }
                }, mContext);
        // Runs in the background; the result arrives in onLoad with an address or in onError.
        addressFromLocationTask.execute(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    private void mostraDialogoEnderecoGps(final Address address) {
        String numero = address.getSubThoroughfare();
        // Keeps only the part before the first dash of a number range; for example "120-130"
        // becomes "120".
        if (numero != null && numero.contains("-")) {
            numero = numero.substring(0, numero.indexOf("-"));
        }
        final String msgEndereco = address.getThoroughfare() + ", " + numero + ", " + address.getSubLocality();

        AlertDialog.Builder builderMotivoAlteracao = new AlertDialog.Builder(mContext);
        builderMotivoAlteracao.setMessage(getResources().getString(R.string.dialog_confirma_endereco_gps) + msgEndereco);
        // A null listener still creates the button; its real click handler is attached in onShow.
        builderMotivoAlteracao.setPositiveButton(getString(R.string.sim), null);
        builderMotivoAlteracao.setNegativeButton(R.string.nao, null);

        final AlertDialog mAlertDialog = builderMotivoAlteracao.create();
        mAlertDialog.setCancelable(false);


        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button's own listener replaces the dialog's automatic dismiss, so
                        // dismiss is called explicitly after passing the confirmed address text
                        // and the sub-admin area as city, with no coordinates.
                        setEnderecoGoogleLocalOcorrencia(null, null, msgEndereco, address.getSubAdminArea());

                        mAlertDialog.dismiss();
                    }
                });
            }
        });

        mAlertDialog.show();
    }

    protected void mostraDialogoEnderecoGoogleNaoEncontrado() {
        AlertDialog.Builder builderMotivoAlteracao = new AlertDialog.Builder(mContext);
        builderMotivoAlteracao.setMessage(getString(R.string.endereco_nao_encontrado_google));
        builderMotivoAlteracao.setPositiveButton(getString(android.R.string.ok), null);

        AlertDialog mAlertDialog = builderMotivoAlteracao.create();
        mAlertDialog.setCancelable(false);

        mAlertDialog.show();
    }



    /**************************
     *  RETORNO PERMISSÕES
     * ************************/


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result goes to the image helper first, so camera or storage requests it
        // made are handled there.
        imagensUtil.onRequestPermissionsResult(requestCode, grantResults);

        switch (requestCode) {
            case ConstantesSetop.REQUEST_CODE_GPS:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocalizacao();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.permissaoManual), Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }

    protected void webServiceCall_EnviarOcorrencia() {
        // The anonymous TypeToken subclass keeps the full generic type Retorno<OcorrenciaSetop>,
        // which a plain class literal would lose, so the reply can be read back as that type.
        Type classType = new TypeToken<Retorno<OcorrenciaSetop>>() {
        }.getType();


        Entrada e1 = new Entrada();
        // The server-side class name travels with the object inside the Entrada wrapper.
        e1.setClasse("br.gov.branotor.egov.setop.entidades.satu.OcorrenciaVO");
        e1.setObjeto(ocorrencia);

        ServicoGravarEgov servicoGravarEgov = new ServicoGravarEgov();
        String url = servicoGravarEgov.getUrl();
        String httpMethod = "POST";
        String msg = "Enviando dados da ocorrência! "
                +  System.getProperty("line.separator")
                + getString(R.string.msg_aguarde);
        // Must be set before requestResults so executeReturn treats the reply as the send result.
        CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA;
        this.requestResults(url, httpMethod, classType, e1, msg);
    }

    @Override
    public void executeReturn(Retorno ret) {
        try {
            if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA) {
                // The form is cleared before the confirmation; if the reply lacks the object or
                // its solicitante, the exception is caught below and no dialog appears.
                OcorrenciaSetop ocorrenciaSetop = (OcorrenciaSetop) ret.getObjeto();
                clearData();
                exibeDialogoConfirmacao(ocorrenciaSetop.getNumOcorrencia(), ocorrenciaSetop.getAnoOcorrencia(), ocorrenciaSetop.getSolicitante().getCodigoAcesso());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exibeDialogoConfirmacao(String numeroProtocolo, String anoProcolo, String senha) {
        final AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle(getString(R.string.setop_msg_ocorrencia_criada_sucesso));
        // The format string takes the occurrence number, its year and the requester's access code,
        // in that order.
        alerta.setMessage(String.format(getString(R.string.setop_msg_ocorrencia_criada_info), numeroProtocolo, anoProcolo, senha));
        alerta.setCancelable(false);
        alerta.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // RESULT_OK tells the calling screen that the occurrence was created before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
        alerta.show();

    }

    /**************************
     *  GERENCIADOR DE IMAGENS
     * ************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image helper receives activity results here, including those of the photo
        // picker or camera.
        imagensUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void initControleImagens() {
        RecyclerView.LayoutManager layoutManager;
        // The photo grid uses two columns.
        layoutManager = new GridLayoutManager(mContext, 2);

        imagensUtil.setLimiteImagens(ConstantesSetop.LIMITE_IMAGENS_OCORRENCIA);
        imagensUtil.setLayoutInflater(getLayoutInflater());
        imagensUtil.setContainer(findElements.getContainer());
        imagensUtil.setExpandedImageView(findElements.getImageExpanded());
        imagensUtil.setmShortAnimationDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        imagensUtil.setRecyclerViewImagens(findElements.getRecyclerViewImagens());
        imagensUtil.getRecyclerViewImagens().setLayoutManager(layoutManager);
        imagensUtil.setOptions(new BitmapFactory.Options());
        // The label shows the photo limit set a few lines above, so the limit must be set first.
        findElements.getTextoViewImagens().setText(String.format(getString(R.string.setop_anexar_fotos), imagensUtil.getLimiteImagens()));

        imagensUtil.setListImagens(listImagens);
        // An empty list gets one blank AnexoOcorrencia, so the grid always starts with at least
        // one item.
        if (imagensUtil.getListImagens().isEmpty()) {
            AnexoOcorrencia anexoOcorrencia = new AnexoOcorrencia();
            imagensUtil.getListImagens().add(anexoOcorrencia);
        }

        // The adapter is created last, after the list and the views are in place.
        imagensUtil.setImagensAdapter(new SetopImagensAdapter(imagensUtil));
        imagensUtil.getRecyclerViewImagens().setAdapter(imagensUtil.getImagensAdapter());
    }

    /**************************
     *  RECURSOS AUXILIAR CADA FORM
     * ************************/

    protected TipoDemandas getTipoDemanda(Long idAssunto, Long id, Integer resId, String descricao, Boolean selecionado) {
        TipoDemandas tipoDemandas = new TipoDemandas();
        tipoDemandas.setOcorrencia(ocorrencia);
        tipoDemandas.setIdAssunto(idAssunto);
        tipoDemandas.setIdTipoDemanda(id);
        // A null resId or selecionado leaves that field at the TipoDemandas default instead of
        // overwriting it.
        if (resId != null) {
            tipoDemandas.setResID(resId);
        }
        tipoDemandas.setDescricaoTipoDemanda(descricao);
        if (selecionado != null){
            tipoDemandas.setSelecionado(selecionado);
        }
        return tipoDemandas;
    }

    protected void setSolicitante() {
        Solicitante solicitante = new Solicitante();
        solicitante.setEmail(getUsuarioLogado().getEmail());
        solicitante.setNome(getUsuarioLogado().getNome());
        // Sexes matching neither code leave the form of address unset.
        if (this.getUsuarioLogado().getCidadaoExtra().getSexo().equals(SexoEnum.MASCULINO.getCodigo())) {
            solicitante.setSenhorSenhora("Sr");
        } else if (this.getUsuarioLogado().getCidadaoExtra().getSexo().equals(SexoEnum.FEMININO.getCodigo())) {
            solicitante.setSenhorSenhora("Sra");
        }
        // The user's city id is stored as the municipality IBGE code.
        solicitante.setCdMunicipioIbge(getUsuarioLogado().getCidadaoExtra().getCidade().getId());
        ocorrencia.setSolicitante(solicitante);
    }

    /* Prototipos obrigatórios para o bom funcinamento herança */
    abstract void recuperaOcorrencia();
    /**
     * Subclass contract: recuperaOcorrencia must set ocorrencia, criaDadosIniciais runs last in
     * onPostCreate, enviar runs only after validaCampos returns true, and clearData runs after a
     * successful send.
     */
    abstract void criaDadosIniciais();
    abstract void enviar();
    abstract boolean validaCampos();
    abstract void clearData();
    /**
     * Called either with coordinates and null address and city (road lookups), or with null
     * coordinates and the confirmed address text and city.
     */
    abstract void setEnderecoGoogleLocalOcorrencia(Double latitude, Double longitude, String endereco, String cidade);


    /**
     * Looks up each view the first time it is asked for and caches it; the ids named in the class
     * comment must exist in the layout, or the getters return null.
     */
    private class FindElements {
        private ImageView imageExpanded;
        private RecyclerView recyclerViewImagens;
        private TextView textoViewImagens;
        private RelativeLayout container;

        public ImageView getImageExpanded() {
            if (imageExpanded == null) {
                imageExpanded = (ImageView) findViewById(R.id.expanded_image);
            }
            return imageExpanded;
        }
        public RelativeLayout getContainer() {
            if (container == null) {
                container = (RelativeLayout) findViewById(R.id.container_ocorrencia);
            }
            return container;
        }
        public TextView getTextoViewImagens() {
            if (textoViewImagens == null) {
                textoViewImagens = (TextView) findViewById(R.id.text_view_fotos_info);
            }
            return textoViewImagens;
        }

        public RecyclerView getRecyclerViewImagens() {
            if (recyclerViewImagens == null) {
                recyclerViewImagens = (RecyclerView) findViewById(R.id.recycler_view_fotos);
            }
            return recyclerViewImagens;
        }

    }

}
