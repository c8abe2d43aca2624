/*
 * Abstract base for screens built as fragments. It restores the screen's Menu, records analytics
 * to Facebook app events and a Google Analytics tracker, shows a shared progress dialog, and sends
 * JSON requests through RestClient. Replies go to overridable handlers (executeReturn, showError,
 * showErrorServer) or to the favorite logic, which keeps an image button, the local FavoritoFacade
 * store and the server in step. onCreate must run first, because it sets rootActivity,
 * application, logger, tracker, context and collectionType. setClickFavorito must run before any
 * favorite reply arrives, because the favorite handlers use the button it stores.
 */
package br.gov.branotor.comum.ui.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.socialminas.FavoritoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.ui.controller.MobileApplication;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.NetworkUnavailableException;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoFavoritos;
import br.gov.branotor.comum.webservice.TokenException;
import br.gov.branotor.comum.webservice.WebServiceReturnException;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

/**
 * Subclasses override pesquisar, enviar, actionButtonFooter, executeReturn and the error handlers,
 * and rely on the shared state kept here.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Passed as tipoRequest to pick which family of callbacks handles a reply:
     * executeReturn/showError/showErrorServer for this one, the favorite handlers for
     * TIPO_FAVORITO.
     */
    protected final int TIPO_GENERICO = 1;
    protected final int TIPO_FAVORITO = 0;
    protected MobileApplication application;
    /**
     * Read from the local database in marcarFavorito and flipped only after a successful server
     * reply. It decides whether a tap sends DELETE or POST.
     */
    protected boolean isFavorito;
    private Tracker tracker;
    private AppEventsLogger logger;
    /**
     * favoritoAtual is the stored favorite for this menu: the first local match, or the object
     * returned by the server after adding. favorito is the request body built in eFavoritoNoBanco,
     * holding only the user id and the menu id.
     */
    private Favorito favoritoAtual, favorito;
    private List<Favorito> favoritos;
    private Cidadao cidadao;
    private Menu menu;
    private Activity rootActivity;
    /**
     * Gson type Retorno<Favorito>, built in onCreate and passed with every favorite request so the
     * reply object is deserialized as a Favorito.
     */
    private Type collectionType;
    private String requestMethod;
    private Context context;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    private ServicoFavoritos servicoFavoritos;
    private Toolbar toolbar;
    private ImageButton imageButtonFavorito;
    private ProgressDialog progressDialog;
    private Button buttonActionFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state JSON takes precedence over the intent extra, so a recreated fragment
        // keeps the menu it had. The key must match the one written in onSaveInstanceState. menu
        // stays null if neither source holds it.
        rootActivity = getActivity();
        Intent intent = getActivity().getIntent();
        if (savedInstanceState != null && savedInstanceState.containsKey("MenuSavedInstance")) {
            menu = new Gson().fromJson(savedInstanceState.getString("MenuSavedInstance"), Menu.class);
        } else {
            menu = (Menu) intent.getSerializableExtra("MENU_SERIALIZADO");
        }

        // These are filled only when still null, so a value a subclass has already assigned is
        // kept.
        if (application == null) {
            application = (MobileApplication) rootActivity.getApplicationContext();
        }
        if (logger == null) {
            logger = AppEventsLogger.newLogger(application);
        }
        if (tracker == null) {
            tracker = application.getDefaultTracker();
        }
        // The anonymous TypeToken subclass captures the full generic type, which a plain class
        // literal would erase.
        collectionType = new TypeToken<Retorno<Favorito>>() {}.getType();
        // Without setHasOptionsMenu, onCreateOptionsMenu and onOptionsItemSelected are never
        // called for this fragment. Invalidating the menu forces the activity to rebuild it now.
        setHasOptionsMenu(true);
        rootActivity.invalidateOptionsMenu();
        context = getActivity();
        // The fragment's own view does not exist yet, so the footer button is looked up in the
        // activity's layout. If it is not there, this does nothing.
        setUpConfigurationButtonActionFooter(null);
    }

    public void gravarEventoAnalytics(String eventName){
        gravarEventoAnalytics((Bundle) null, eventName, false);
    }

    public void gravarEventoAnalytics(Bundle params, String eventName){
        gravarEventoAnalytics(params, eventName, false);
    }

    public void gravarEventoAnalytics(String eventName, boolean isEvent){
        gravarEventoAnalytics((Bundle) null, eventName, isEvent);
    }

    /**
     * Logging happens only when params is null; with a bundle the method returns without sending
     * anything. The name is prefixed with the application's current base event, so a base "home_"
     * and an eventName "busca" give "home_busca". isEvent picks category and action:
     * "events"/"click" when true, "pages"/"page_view" when false.
     */
    public void gravarEventoAnalytics(Bundle params, String eventName, boolean isEvent){
        if (params == null){
            String eventNameFinal;

            eventNameFinal = application.getEventoBaseCorrente() + eventName;

            logger.logEvent(eventNameFinal);

            // The screen name stays set on the shared tracker and applies to later hits as well.
            tracker.setScreenName(eventNameFinal);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(isEvent ? "events" : "pages")
                    .setAction(isEvent ? "click" : "page_view")
                    .setLabel(eventNameFinal)
                    .setValue(1)
                    .build());

            LogUtils.LOGD("EventName - Fragment", eventNameFinal);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the menu as JSON under the key that onCreate reads back.
        savedInstanceState.putString("MenuSavedInstance", new Gson().toJson(menu));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume so Facebook app events records each activation.
        AppEventsLogger.activateApp(application);
    }

    /**
     * Shares progressDialog with showProgressMessage, so either method can close a dialog the
     * other opened.
     */
    public void showProgress(boolean show) {

        if (show) {
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.msg_aguarde));
        } else {
            // While the activity is finishing, the dismiss is skipped and the reference is kept.
            if (!rootActivity.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }
    }

    /**
     * The argument acts as a command. A String opens a non-cancelable spinner if none is open, or
     * replaces the message of the open one. Any Boolean, true or false, dismisses the open dialog.
     * Other types, and a Boolean when no dialog is open, are ignored.
     */
    public void showProgressMessage(Object object){
        if(progressDialog == null){
            if(object instanceof String){
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setMessage((String) object);
                progressDialog.show ();
            }
        }else{
            if(object instanceof String){
                progressDialog.setMessage((String) object);
            }else if(object instanceof Boolean){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Dispara operação de busca. Deve ser sobrescrito por classes filhas
     */
    public void pesquisar() {

    }

    /**
     * Dispara operação de envio. Deve ser sobrescrito por classes filhas
     */
    public void enviar() {

    }

    /**
     * Habilita voltar ao menu anterior
     */
    public boolean onBackPressed() {
        // Subclasses override this. The base always returns true.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items inflated from menu_pesquisar map to pesquisar and enviar. The method returns true
        // for every item, including ones it does not handle.
        int id = item.getItemId();

        if (id == R.id.btnConsultar) {
            pesquisar();
        }

        if (id == R.id.btnEnviar) {
            enviar();
        }
        return true;
    }

    /**
     * A null or empty name keeps the button's current text. The listener only forwards to
     * actionButtonFooter, so subclasses decide what a tap does.
     */
    public void setUpConfigurationButtonActionFooter(String name) {
        if (getButtonActionFooter() != null) {
            if (!Strings.isNullOrEmpty(name)) {
                getButtonActionFooter().setText(name);
            }
            getButtonActionFooter().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionButtonFooter();
                }
            });
        }
    }

    public void setVisibilityButtonActionFooter(int visibility) {
        if (getButtonActionFooter() != null) {
            getButtonActionFooter().setVisibility(visibility);
        }
    }

    public void actionButtonFooter() {
    }

    public void getMyLocationFunction(View view) {
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates with the activity's inflater into the menu that was passed in. The ids used in
        // onOptionsItemSelected come from this resource.
        getActivity().getMenuInflater().inflate(R.menu.menu_pesquisar, menu);
    }

    protected void setSubtitulo(TextView txtSubtitulo) {
        if (txtSubtitulo != null && menu != null) {
            txtSubtitulo.setText(menu.getDescricao());
        }
    }

    /**
     * The cast requires the host activity to be a BaseActivity, otherwise it throws
     * ClassCastException.
     */
    public void setSubtitleBaseActivity(String subtitle) throws NullPointerException {
        ((BaseActivity) getActivity()).setSubtitle(subtitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Has effect only if setCollapsingToolbar has already stored a toolbar.
        setTitulo(false);
    }

    /**
     * A submenu shows its parent's description, e.g. a menu under a parent "Y" shows "Y". A
     * top-level menu shows its own description. The title is set on both the support action bar
     * and the stored toolbar.
     */
    public void setTitulo(Boolean isFragment) {
        if (toolbar != null && menu != null) {
            if (menu.getMenuPai() == null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(menu.getDescricao());
                toolbar.setTitle(menu.getDescricao());
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(menu.getMenuPai().getDescricao());
                toolbar.setTitle(menu.getMenuPai().getDescricao());
            }
        }
    }

    protected void setTitulo(String titulo) {
        if (toolbar != null) {
            toolbar.setTitle(titulo);
        }
    }

    /**
     * Usado para definir a Toolbar que está sendo utilizada no Fragment que implementou o "CollapsingToolbar"
     *
     * @param toolbar
     */
    public void setCollapsingToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setSpinnerLabels(MaterialSpinner spinner, String hint, String floatingLabelText) {
        spinner.setHint(hint);
        spinner.setFloatingLabelText(floatingLabelText);
    }

    protected void setClickFavorito(ImageButton imageButtonFavorito) {
        // The button is first selected to match the local database, and its reference is stored
        // for the reply handlers.
        marcarFavorito(imageButtonFavorito);
        imageButtonFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is flipped at once, and the button stays disabled until a reply or
                // an error re-enables it, which blocks repeated taps.
                v.setSelected(!v.isSelected());
                v.setEnabled(false);

                servicoFavoritos = new ServicoFavoritos();
                LogUtils.LOGD("Favorito", String.valueOf(isFavorito));
                if (isFavorito) {

                    if (favoritoAtual != null) {
                        servicoFavoritos.setIdFavorito(favoritoAtual.getId());
                        requestMethod = "DELETE";
                        requestResults(servicoFavoritos.getUrl(), requestMethod, collectionType, null, TIPO_FAVORITO, false);
                    } else {
                        isFavorito = false;
                        v.setSelected(!v.isSelected());
                        v.setEnabled(true);
                    }
                } else {
                    requestMethod = "POST";
                    // POST sends the favorito body built by eFavoritoNoBanco.
                    requestResults(servicoFavoritos.getUrl(), requestMethod, collectionType, favorito, TIPO_FAVORITO, false);
                }
            }
        });
    }

    private void marcarFavorito(ImageButton imageButtonFavorito) {
        // Stores the button so executeReturnFavoritos, msgFavoritos and msgException can re-enable
        // it later.
        isFavorito = eFavoritoNoBanco();
        imageButtonFavorito.setSelected(isFavorito);
        this.imageButtonFavorito = imageButtonFavorito;
    }

    protected void escondeTeclado() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = rootActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) rootActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Método que pede requisições de Json ao serviço
     */
    protected void requestResults(String url, String method, final Type type, Object object, int tipoRequest, boolean progress) {
        // The overloads below fill in defaults: a generic type, no message, and no indeterminate
        // mode unless given. Those taking a progressMessage always request progress.
        requestResults(url, method, type, object, tipoRequest, progress, null, false);
    }

    protected void requestResults(String url, String method, final Type type, Object object, boolean progress) {
        requestResults(url, method, type, object, TIPO_GENERICO, progress, null, false);
    }

    protected void requestResults(String url, String method, final Type type, Object object) {
        requestResults(url, method, type, object, TIPO_GENERICO, false, null, false);
    }

    protected void requestResults(String url, String method, final Type type, Object object, String progressMessage) {
        requestResults(url, method, type, object, TIPO_GENERICO, true, progressMessage, false);
    }

    protected void requestResults(String url, String method, final Type type, Object object, String progressMessage, final boolean progressIndeterminado) {
        requestResults(url, method, type, object, TIPO_GENERICO, true, progressMessage, progressIndeterminado);
    }

    /**
     * Método que pede requisições de Json ao serviço
     */
    protected void requestResults(String url, String method, final Type type, Object object, final int tipoRequest, boolean progress, String progressMessage, final boolean progressIndeterminado) {

        try {
            // A message takes precedence over the plain dialog when both are requested.
            if (progressMessage != null) {
                showProgressMessage(progressMessage);
            } else if (progress) {
                showProgress(true);
            }
            RestClient restClient = new RestClient(rootActivity.getApplicationContext());
            restClient.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    // Only SUCESSO closes the dialog here. When progressIndeterminado is true, the
                    // dialog stays open for the subclass to close, for example with
                    // showProgressMessage(false).
                    if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        if(!progressIndeterminado){
                            showProgress(progressIndeterminado);
                        }

                        switch (tipoRequest) {
                            case TIPO_FAVORITO:
                                executeReturnFavoritos(retorno);
                                break;
                            case TIPO_GENERICO:
                                executeReturn(retorno);
                                break;
                            default:
                                break;
                        }
                    } else if (retorno.getCodigoMensagem().equals(CodigoRetorno.ITEM_NAO_ENCONTRADO.getCodigo()) && tipoRequest == TIPO_FAVORITO) {
                        executeReturnFavoritos(retorno);
                    } else {
                        LogUtils.LOGD("D/SYNC THREAD:", retorno.getMensagem());
                        switch (tipoRequest) {
                            case TIPO_FAVORITO:
                                showErrorFavoritos(retorno.getMensagem());
                                break;
                            case TIPO_GENERICO:
                                showError(retorno);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            restClient.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    // The failure handlers show toasts and change the button, so they are posted
                    // to the UI thread.
                    rootActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (tipoRequest) {
                                case TIPO_FAVORITO:
                                    showErrorServerFavoritos(e);
                                    break;
                                case TIPO_GENERICO:
                                    showErrorServer(e);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
            // An invalid url throws here, before any request is sent. Both catch blocks show the
            // message and close either kind of dialog.
            restClient.asyncJson(new URL(url), method, type, object);
        } catch (MalformedURLException e) {
            showErrorCloseProgress(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            showErrorCloseProgress(e.getMessage());
            e.printStackTrace();
        }
    }

    public Cidadao getUsuarioLogado() {
        return application.getUsuario();
    }
    
    public Cidadao getUsuarioLogado(boolean atualizar) {
        return application.getUsuario(atualizar);
    }

    /**
     * Builds, once per fragment, a Cidadao holding only the logged user's id. The cached object is
     * never reset.
     */
    public Cidadao getIdUsuarioLogado() {
        if (cidadao == null) {
            cidadao = new Cidadao();
            cidadao.setId(application.getUsuario().getId());
        }
        return cidadao;
    }

    protected void executeReturnFavoritos(Retorno<Object> retorno) {
        // isFavorito still holds the state from before the request. True means the reply answered
        // a DELETE, so the local record is removed; false means it answered a POST.
        if (isFavorito) {
            removerFavorito();
            isFavorito = false;
        } else {
            adicionarFavorito(retorno);
            isFavorito = true;
        }
        imageButtonFavorito.setEnabled(true);
    }

    protected void executeReturn(Retorno<Object> retorno) {
    }

    protected void showError(Retorno<Object> retorno) {
        // Default handling for a non-success generic reply; subclasses may override it.
        showErrorCloseProgress(retorno.getMensagem());
    }

    /**
     * Mostra erro e encerra pop de Espera
     */
    private void showErrorCloseProgress(String msg) {
        // showProgress(false) normally nulls the dialog, which makes the next call a no-op. If the
        // activity is finishing, showProgress leaves the dialog in place and
        // showProgressMessage(false) dismisses it.
        Toast.makeText(rootActivity, msg, Toast.LENGTH_LONG).show();
        showProgress(false);
        showProgressMessage(false);
    }

    /**
     * Mostra erro quando ocorrer Exceção e encerra pop de Espera
     */
    protected void showErrorServer(Exception exception) {
        // msgException returns "" for exception types it does not recognize, which falls back to
        // the generic failure string.
        String msg = msgException(exception);
        showErrorCloseProgress(msg.length() > 0 ? msg : context.getString(R.string.msg_falha_executar_acao));
    }

    /**
     * Mostra erro quando ocorrer Exceção para os Favoritos
     */
    protected void showErrorFavoritos(String msg) {
        // msgFavoritos also undoes the button flip from the tap and re-enables the button.
        showProgress(false);
        Toast.makeText(rootActivity, msgFavoritos() + "\n" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Mostra erro quando ocorrer Exceção para os Favoritos
     */
    protected void showErrorServerFavoritos(Exception exception) {
        String msg = msgException(exception);
        // For example, a timeout while adding gives the "failed to add favorite" text, a line
        // break, then the time-out text.
        msg = msg.length() > 0 ? msgFavoritos() + "\n" + msg : msgFavoritos();
        Toast.makeText(rootActivity, msg, Toast.LENGTH_LONG).show();
    }

    private String msgFavoritos() {
        if (imageButtonFavorito != null) {
            // Undoes the optimistic flip made on tap. isFavorito is unchanged, so true here means
            // the removal failed.
            imageButtonFavorito.setSelected(!imageButtonFavorito.isSelected());
            imageButtonFavorito.setEnabled(true);
        }
        if (isFavorito) {
            return context.getString(R.string.msg_falha_excluir_favorito);
        } else {
            return context.getString(R.string.msg_falha_cadastrar_favorito);
        }
    }

    /**
     * Metodo para limpar recursos
     *
     * @param view
     */
    protected void unbindDrawables(View view) {
        // Detaching the background callback first lets the drawable drop its reference to the
        // view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are unbound depth-first before the container removes them, since the
            // references are lost after removal.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException on removeAllViews, so its children
            // are left attached.
            if (!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Método que detalha tipos de Exceção
     */
    protected String msgException(Exception e) {
        String msgResponse = "";

        // Re-enables the favorite button whatever the exception type.
        if (imageButtonFavorito != null) {
            imageButtonFavorito.setEnabled(true);
        }

        // Network-unavailable and web-service messages are shown as they are. Socket errors and
        // timeouts get the time-out text, and an SSL handshake failure gets the certificate text.
        if ((e instanceof NetworkUnavailableException) || e instanceof WebServiceReturnException) {
            msgResponse = e.getMessage();
        } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            msgResponse = context.getString(R.string.msg_error_time_out);
        } else if (e instanceof SSLHandshakeException) {
            msgResponse = context.getString(R.string.erro_certificado_expirado_servidor);
        } else if (e instanceof TokenException) {
            // A token error also logs the user out before its message is returned.
            application.logoutUser();
            msgResponse = e.getMessage();
        }
        e.printStackTrace();

        return msgResponse;

    }

    private boolean eFavoritoNoBanco() {

        try {
            // The query object holds only the user id and a Menu carrying just the menu id. It is
            // kept as the POST body used by the tap handler.
            favorito = new Favorito();
            favorito.setIdCidadao(getIdUsuarioLogado());

            Menu m = new Menu();
            m.setId(menu.getId());
            favorito.setMenu(m);

            // A null menu or a failing lookup throws here; the catch turns that into a null list
            // and a false result.
            favoritos = FavoritoFacade.getInstance().findByObj(favorito);

        } catch (Exception e) {
            favoritos = null;
            e.printStackTrace();
        } finally {
            // Returning from finally discards anything still propagating. The result is false when
            // the lookup failed or returned an empty list.
            if (favoritos == null || favoritos.isEmpty()) {
                return false;
            } else {
                if (favoritos != null && favoritos.size() >= 1) {
                    // When nothing matches, favoritoAtual keeps whatever value it had before.
                    favoritoAtual = favoritos.get(0);
                }
                return true;
            }
        }
    }

    /**
     * Método que adiciona Favorito na Base da Mobile
     */
    private void adicionarFavorito(Retorno retorno) {

        try {
            // Called from executeReturnFavoritos before isFavorito flips, so the guard passes for
            // a POST reply.
            if (!isFavorito) {
                // The cast works because the request was sent with collectionType, so the reply
                // object was deserialized as a Favorito.
                favoritoAtual = (Favorito) retorno.getObjeto();
                FavoritoFacade.getInstance().createOrUpdate(favoritoAtual);
                // Records the server's date as the sync point of the local TBFAVORITO table.
                // Failures are only printed, and the caller still sets isFavorito to true.
                Util.atualizaTBTabela("TBFAVORITO", retorno.getDataServidor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Metodo que remove Favorito da Base da Mobile
     */
    private void removerFavorito() {
        try {
            // favoritoAtual is not cleared after the delete. The next tap sends a POST, since
            // isFavorito becomes false.
            FavoritoFacade.getInstance().delete(favoritoAtual);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cria a Api do Google
     */
    protected synchronized void buildGoogleApiClient() {
        // Builds the client only once and does not connect it; onConnected runs only after
        // connect() is called on it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(rootActivity)
                    .addConnectionCallbacks(connectionCallbacks())
                    .addOnConnectionFailedListener(connectionFailedListener())
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Callbacks quando a API do Google conecta ou desconecta
     */
    protected GoogleApiClient.ConnectionCallbacks connectionCallbacks() {

        return new GoogleApiClient.ConnectionCallbacks() {
            /**
             * Método que recebe a localização, assim que a API do Google conecta.
             */
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                LogUtils.LOGD("MapFragment", "Chamou onConnected");
                // Reads the location without the availability check, so mLastLocation may end up
                // null.
                mLastLocation = getMyLocationWithPermissionGranted(false);
            }

            /**
             * Método que recebe a suspensão da Conexão na API do Google.
             */
            @Override
            public void onConnectionSuspended(int i) {

            }
        };
    }

    /**
     * Gerencia falha de conexão com API do Google
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener() {

        return new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

            }
        };
    }

    /**
     * Método que captura a localização, caso a permissão tenha sido liberada.
     */
    protected Location getMyLocationWithPermissionGranted(boolean verificarDisponibilidade) {

        // Returns null when the client is missing or disconnected, when fine location permission
        // is not granted, when availability was requested and is false, or when no last location
        // exists.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(rootActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                if (!verificarDisponibilidade || (verificarDisponibilidade && LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient).isLocationAvailable())) {
                    // Stored in mLastLocation even when the result is null.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation != null) {
                        return mLastLocation;
                    }
                }
            }
        }
        return null;
    }

    private Button getButtonActionFooter() {
        // Looked up in the activity's layout. A missing button is not cached, so the lookup is
        // tried again on the next call.
        if (buttonActionFooter == null) {
            buttonActionFooter = (Button) rootActivity.findViewById(R.id.btnActionFooter);
        }
        return buttonActionFooter;
    }
}
