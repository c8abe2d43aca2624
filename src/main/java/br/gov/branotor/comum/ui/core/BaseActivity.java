/*
 * Abstract base activity for screens that call a REST service and show its results, a progress
 * indicator and errors. A subclass calls setUpActivity, which records currentActivity, takes
 * rootView and containerView from the content layout, and adds a toolbar and a progress view as
 * the activity's manifest meta-data asks. requestResults stores the request, hides the content,
 * shows progress and starts RestClient.asyncJson. A success code hands the Retorno to the
 * subclass's executeReturn; other codes and exceptions go to an inflated error view or a toast,
 * chosen by the errorview_show_mode meta-data. The stored request lets the retry button and the
 * Wi-Fi picker result send it again.
 */
package br.gov.branotor.comum.ui.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.controller.MobileApplication;
import br.gov.branotor.comum.ui.snippets.Progress;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.NetworkUnavailableException;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoCidadaos;
import br.gov.branotor.comum.webservice.TokenException;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Strings;
import com.google.common.hash.Hashing;
import com.google.gson.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

import javax.net.ssl.SSLHandshakeException;

/**
 * Subclasses must implement executeReturn, which is the only path by which a successful response
 * from requestResults reaches them.
 */
public abstract class BaseActivity<T extends ViewGroup> extends AppCompatActivity {
    /**
     * Meta-data keys: the value "simple" under extended_toolbar picks the short toolbar, loading
     * is a boolean that enables progress, and subtitle feeds the action bar subtitle.
     */
    private static final String EXTENDED_TOOLBAR = "extended_toolbar";
    private static final String PROGRESS = "loading";
    private static final String SUBTITLE = "subtitle";

    /**
     * The activity's meta-data, loaded in onPostCreate. It is null before that or when the
     * activity declares none; errorViewInflateMode then answers inflate and setErrorMode does
     * nothing.
     */
    private Bundle aBundle;
    /**
     * Root of the content layout; the toolbar, progress and error views are all added to it.
     */
    private ViewGroup rootView;
    /**
     * First child of rootView, hidden while a request runs or an error is shown in inflate mode.
     */
    private View containerView;
    private View progressView;
    /**
     * Inflated on the first error and reused after that; resetToMainView removes it and sets it
     * back to null.
     */
    private View errorView;
    /**
     * Set by setUpActivity or setCurrentActivity; requests and error handling dereference it, so
     * one of those must run before requestResults.
     */
    private BaseActivity currentActivity;

    private Toolbar toolbarView;
    /**
     * The last request's URL, method, response type and body are kept here so the retry button and
     * the Wi-Fi picker result can resend it unchanged.
     */
    private String url;
    private String requestMethod;
    private Type collectionType;
    private Object object;
    private int progressViewId = R.layout.progress;
    private int noInternetViewId = R.layout.comum_activity_no_internet;
    private Progress progress;
    private Cidadao cidadao;
    /**
     * onActivityResult matches this code to resend the last request after the Wi-Fi picker closes.
     */
    private static final int REQUEST_CODE_PICK_WIFI_NETWORK = 293;
    private Button buttonActionFooter;

    /**
     * Meta-data key plus its two accepted values; anything else is treated as inflate.
     */
    public static final String ERROR_VIEW_INFLATE_MODE = "errorview_show_mode";
    public static final String ERROR_VIEW_INFLATE_MODE_INFLATE = "inflate";
    public static final String ERROR_VIEW_INFLATE_MODE_TOAST = "toast";
    protected MobileApplication application;

    private Tracker tracker;
    private AppEventsLogger logger;
    
    /**
     * True only between onResume and onPause.
     */
    private boolean isInFront;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.LOGD("BaseActivity", "onCreate");

        // Each field is filled only while still null, so a value set before super.onCreate is
        // kept; the later methods rely on all three being set here.
        if (application == null) {
            this.application = (MobileApplication) getApplicationContext();
        }

        if (logger == null){
            logger = AppEventsLogger.newLogger(this.application);
        }

        if (tracker == null) {
            tracker = this.application.getDefaultTracker();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isInFront = false;
    }
    public boolean isInFront(){
        return isInFront;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        LogUtils.LOGD("BaseActivity", "onPostCreate");

        // Portrait is forced only below Android 8.0; from 8.0 up the declared orientation is left
        // as is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Meta-data is loaded only here, after onCreate, so errorViewInflateMode called during
        // onCreate (for example from setUpLoading) sees no bundle and returns inflate, and
        // setErrorMode called that early is ignored.
        inicializaMetaDados();
    }

    public void gravarEventoAnalytics(Bundle bundle, String eventName) {
        this.gravarEventoAnalytics(bundle, eventName, false);
    }

    public void gravarEventoAnalytics(String eventName) {
         this.gravarEventoAnalytics(null, eventName, false);
    }

    public void gravarEventoAnalytics(String eventName, boolean isEvent) {
        this.gravarEventoAnalytics(null, eventName, isEvent);
    }

    /**
     * Logs only when bundle is null; a non-null bundle makes the call a no-op. The name is the
     * application's current base event prefix followed by eventName, e.g. prefix "home_" and
     * "login" give "home_login" to both Facebook and Google Analytics. isEvent picks category
     * events with action click, otherwise pages with page_view, always with value 1.
     */
    public void gravarEventoAnalytics(Bundle bundle, String eventName, boolean isEvent) {

        if (bundle == null) {
            String eventNameCorrente = application.getEventoBaseCorrente() + eventName;

            // Registro Facebook Analytics
            logger.logEvent(eventNameCorrente);

            // Registro Google Analytics
            tracker.setScreenName(eventNameCorrente);
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(isEvent ? "events" : "pages")
                    .setAction(isEvent ? "click" : "page_view")
                    .setLabel(eventNameCorrente)
                    .setValue(1);

            tracker.send(builder.build());

            LogUtils.LOGD("EventName - Activity", eventNameCorrente);
        }
    }

    private void inicializaMetaDados() {
        try {
            // If the component is not found, aBundle stays null and the defaults apply.
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            this.aBundle = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.LOGD("BaseActivity", "onResume");

        this.isInFront = true;

        AppEventsLogger.activateApp(application);
    }



    /**
     * Both getters delegate to the application's user store; forceLogin is passed through
     * unchanged.
     */
    public Cidadao getUsuarioLogado(boolean forceLogin) {
        return application.getUsuario(forceLogin);
    }

    public Cidadao getUsuarioLogado() {
        return application.getUsuario();
    }

    public void setUsuarioLogado(Cidadao usuario) {
        application.setUsuario(usuario);
    }

    // Retorna um Cidadao contendo apenas o id do usuario logado
    public Cidadao getIdUsuarioLogado() {
        // One Cidadao is reused per activity and only its id is overwritten, so every caller gets
        // the same instance; if the application returns no user, getId throws
        // NullPointerException.
        if (cidadao == null) {
            cidadao = new Cidadao();
        }
        cidadao.setId(this.application.getUsuario().getId());
        return cidadao;
    }

    /**
     * Receives a response only when its message code equals CodigoRetorno.SUCESSO, and only after
     * resetToMainView has run.
     */
    public abstract void executeReturn(Retorno retorno);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up fecha a activity
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request is resent whatever resultCode the Wi-Fi picker returns. The second check is
        // independent: RESULT__CODE_ACESSAR is forwarded to this activity's caller and this
        // activity closes.
        if (requestCode == REQUEST_CODE_PICK_WIFI_NETWORK) {
            currentActivity.requestResults(this.url, this.requestMethod, this.collectionType, this.object);
        }

        if (resultCode == Constantes.RESULT__CODE_ACESSAR){
            setResult(resultCode, data);
            finish();
        }

    }

    /**
     * In inflate mode it discards the error view and shows the content again. With
     * progressEncadeado true the spinner stays on so a follow-up request can continue it; passing
     * null throws on unboxing.
     */
    public void resetToMainView(Boolean progressEncadeado) {

        if (errorViewInflateMode().equalsIgnoreCase(ERROR_VIEW_INFLATE_MODE_INFLATE)) {
            if (errorView != null){
                errorView.setVisibility(View.INVISIBLE);
                rootView.removeView(errorView);
                errorView = null;
            }

            if (containerView != null){
                containerView.setVisibility(View.VISIBLE);
            }
        }

        // com progress encadeado, o progress permanece ativo
        if (!progressEncadeado) {
            showProgress(false);
        }
    }

    protected void requestBaseResults(String url, String requestMethod, Type collectionType, Object object) {
        this.requestBaseResults(url, requestMethod, collectionType, object, null);
    }

    /**
     * Records the request first, which retry relies on. Content and error view are hidden only in
     * inflate mode, so in toast mode the content stays visible under the progress. A null progress
     * shows the plain spinner; any other object goes to showProgressMessage.
     */
    private void requestBaseResults(String url, String requestMethod, Type collectionType, Object object, Object progress) {

        this.url = url;
        this.collectionType = collectionType;
        this.object = object;
        this.requestMethod = requestMethod;

        if (errorViewInflateMode().equalsIgnoreCase(ERROR_VIEW_INFLATE_MODE_INFLATE)) {
            if (containerView != null) {
                containerView.setVisibility(View.INVISIBLE);
            }
            if (errorView != null){
                errorView.setVisibility(View.INVISIBLE);
            }
        }

        if (progress == null)
            showProgress(true);
        else
            showProgressMessage(progress);
    }

    protected void requestResults(String url, String requestMethod, Type collectionType, Object object) {
        this.requestResults(url, requestMethod, collectionType, object, null, false);
    }

    protected void requestResults(String url, String requestMethod, Type collectionType, Object object, Object progress) {
        this.requestResults(url, requestMethod, collectionType, object, progress, false);
    }

    /**
     * progressEncadeado is captured by the success callback and decides whether resetToMainView
     * hides the progress.
     */
    protected void requestResults(String url, String requestMethod, Type collectionType, Object object, Object progress, final boolean progressEncadeado) {
        this.requestBaseResults(url, requestMethod, collectionType, object, progress);
        try {
            // Uses currentActivity's application context, so a missing setUpActivity or
            // setCurrentActivity call throws here and ends in showError.
            RestClient restClient = new RestClient(this.currentActivity.getApplicationContext());

            restClient.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    // Three outcomes: SUCESSO restores the view and calls executeReturn,
                    // ITEM_NAO_ENCONTRADO and any other code show the server message as an error.
                    // In the error branches the progress is hidden by showErrorServerOverrider,
                    // not by resetToMainView.
                    if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        resetToMainView(progressEncadeado);
                        executeReturn(retorno);
                    }else if(retorno.getCodigoMensagem().equals(CodigoRetorno.ITEM_NAO_ENCONTRADO.getCodigo())){
                        showItemNaoEncontrado(retorno.getMensagem());
                    }else{
                        showError(retorno.getMensagem());
                    }
                }
            });

            restClient.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    // Failures are posted to the UI thread before views are touched; the success
                    // callback is not posted, so it runs on whichever thread RestClient calls it
                    // from.
                    BaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        showErrorServerView(e);
                        }
                    });
                }
            });

            // The URL is parsed here, so a malformed URL fails after requestBaseResults has
            // already hidden the content, and showError then replaces it with the error view.
            restClient.asyncJson(new URL(url), requestMethod, collectionType, object);

        } catch (MalformedURLException e) {
            showError(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            showError(e.getMessage());
            e.printStackTrace();
        }
    }

    protected void showErrorServerView(String mensagens[]) {
        this.showErrorServerOverrider(null,mensagens);
    }
    public void showErrorServerViewFromAdapter(Exception ex){
        this.showErrorServerView(ex);
    }

    /**
     * Chooses a string-array resource by exception type: no network, socket timeout, SSL
     * handshake, or a generic server error. setErrorViewInfo uses these arrays only when they hold
     * three entries: title, text and button label.
     */
    protected void showErrorServerView(Exception ex){
        String msgs[];
        if (ex instanceof NetworkUnavailableException) {
            msgs=this.currentActivity.getResources().getStringArray(R.array.flag_no_wifi_array);

        }else if(ex instanceof SocketTimeoutException){
            msgs = this.currentActivity.getResources().getStringArray(R.array.flag_error_time_out_array);
        }
        else if(ex instanceof SSLHandshakeException){
            msgs = this.currentActivity.getResources().getStringArray(R.array.flag_error_certificado_expirado_array);
        }
        else {
            msgs=this.currentActivity.getResources().getStringArray(R.array.flag_error_return_server_array);
        }
        this.showErrorServerOverrider(ex,msgs);
    }

    /**
     * Retry action per exception type: no network opens the Wi-Fi picker, whose result resends the
     * request; a timeout resends the stored request at once; every other case, including a null
     * exception from showError, closes the activity.
     */
    private View.OnClickListener getBtnClickListener(final Exception ex){
        View.OnClickListener onClickListener;
        if (ex instanceof NetworkUnavailableException) {
            onClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    final Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivityForResult(intent, REQUEST_CODE_PICK_WIFI_NETWORK);
                }
            };
        }else if(ex instanceof SocketTimeoutException){
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.requestResults(url, requestMethod, collectionType, object);
                }
            };
        }
        else {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentActivity.finish();
                }
            };
        }
        return onClickListener;
    }

    /**
     * Progress is hidden first in every branch. A TokenException logs the user out, toasts its
     * message and closes the activity without showing any error view.
     */
    protected void showErrorServerOverrider(Exception ex, String mensagens[]) {

        this.showProgress(false);
        this.showProgressMessage(false);

        // Se o token for recusado faz logout
        if (ex instanceof TokenException) {
            application.logoutUser();
            Toast.makeText(this.currentActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
            this.currentActivity.finish();
        }
        // Mostra erro inflando a view de erro
        else if (errorViewInflateMode().equalsIgnoreCase(ERROR_VIEW_INFLATE_MODE_INFLATE)) {
            // The first error inflates the no-internet layout and adds it to rootView; later
            // errors only refresh its texts and listener. containerView must be set here or this
            // throws.
            if (errorView == null) {
                LayoutInflater mInflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                errorView = mInflater.inflate(this.noInternetViewId, null);
                setErrorViewInfo(ex, mensagens);
                rootView.addView(errorView);
                containerView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                this.setErrorViewInfo(ex, mensagens);
                containerView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            }

        }
        // Mostra erro usando toast
        else{
            // Toast mode shows only the middle entry, and only when the array has exactly three
            // entries.
            if (mensagens.length == 3 && mensagens[1] != null) {
                Toast.makeText(this.currentActivity, mensagens[1], Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Texts change only for a three-entry array, and null entries keep the layout's defaults; the
     * listener is always replaced so it matches the latest exception.
     */
    private void setErrorViewInfo(final Exception ex, final String mensagens[]){

        SnippetLabel slTitulo = (SnippetLabel) errorView.findViewById(R.id.msg);
        Button btnRetryConnection = (Button) errorView.findViewById(R.id.btnRetry);
        if (mensagens.length == 3) {
            if (mensagens[0] != null) {
                slTitulo.setLabelText(mensagens[0]);
            }
            if (mensagens[1] != null) {
                slTitulo.setContentText(mensagens[1]);
            }
            if (mensagens[2] != null) {
                btnRetryConnection.setText(mensagens[2]);
            }
        }
        btnRetryConnection.setOnClickListener(getBtnClickListener(ex));
    }

    public void setUpActivity(BaseActivity activity, int idContentView, boolean createToolbar) {
        this.setUpActivityOverrider(activity, idContentView, createToolbar);
    }

    public void setUpActivity(BaseActivity activity, int idContentView) {
        this.setUpActivityOverrider(activity, idContentView, true);
    }

    public void setUpActivityOverrider(BaseActivity activity, int idContentView, boolean createToolbar) {
        currentActivity = activity;
        currentActivity.setContentView(idContentView);

        // rootView is the top view of the idContentView layout and containerView its first child.
        // The toolbar and progress are appended after it, so containerView stays at index 0.
        rootView = (ViewGroup) ((ViewGroup) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
        containerView = rootView.getChildAt(0);

        if (createToolbar) {
            setUpToolbar();
        }

        setUpLoading();
    }


    /**
     * Takes effect only once aBundle is loaded and only for the two known values; it edits the
     * loaded bundle in place.
     */
    public void setErrorMode(String mode){
        if (aBundle != null) {
            switch (mode) {
                case ERROR_VIEW_INFLATE_MODE_INFLATE:
                    aBundle.putString(ERROR_VIEW_INFLATE_MODE, ERROR_VIEW_INFLATE_MODE_INFLATE);
                    break;
                case ERROR_VIEW_INFLATE_MODE_TOAST:
                    aBundle.putString(ERROR_VIEW_INFLATE_MODE, ERROR_VIEW_INFLATE_MODE_TOAST);
                    break;
                default:
                    break;
            }
        }
    }

    public void setCurrentActivity(BaseActivity activity)
    {
        this.currentActivity = activity;
        // Unlike setUpActivityOverrider, the root here is the window's decor view, so
        // containerView becomes the decor's first child.
        rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        containerView = rootView.getChildAt(0);
    }

    /**
     * Comparison ignores case; a missing, empty or unknown value falls back to inflate.
     */
    public String errorViewInflateMode() {
        if (aBundle != null) {
            String mode = aBundle.getString(ERROR_VIEW_INFLATE_MODE);
            if (!Strings.isNullOrEmpty(mode)) {
                if (mode.equalsIgnoreCase(ERROR_VIEW_INFLATE_MODE_INFLATE))
                    return ERROR_VIEW_INFLATE_MODE_INFLATE;
                else if (mode.equalsIgnoreCase(ERROR_VIEW_INFLATE_MODE_TOAST))
                    return ERROR_VIEW_INFLATE_MODE_TOAST;
            }
        }
        // padrao
        return ERROR_VIEW_INFLATE_MODE_INFLATE;
    }

    /**
     * The local aBundle shadows the field. "simple" picks toolbar_simple at wrap_content height;
     * any other value or no meta-data picks toolbar at extend_toolbar_height. Any exception is
     * only printed and setup stops where it failed, so the toolbar may already be added without
     * the up button.
     */
    public void setUpToolbar() {
        LayoutInflater mInflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle aBundle = info.metaData;
            int idToolbar;
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
            if (aBundle != null) {
                String extendedToolbar = aBundle.getString(EXTENDED_TOOLBAR);
                if (!Strings.isNullOrEmpty(extendedToolbar) && extendedToolbar.equals("simple")) {
                    idToolbar = R.layout.toolbar_simple;
                } else {
                    idToolbar = R.layout.toolbar;
                    params.height = (int) getResources().getDimension(R.dimen.extend_toolbar_height);

                }
            } else {
                idToolbar = R.layout.toolbar;
                params.height = (int) getResources().getDimension(R.dimen.extend_toolbar_height);

            }

            toolbarView = (Toolbar) mInflater.inflate(idToolbar, null);
            toolbarView.setLayoutParams(params);
            rootView.addView(toolbarView);

            setSupportActionBar(toolbarView);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            br.gov.branotor.comum.util.Util.setToolbarColor(toolbarView, currentActivity, currentActivity.getClass().getName());

            if (aBundle != null) {
                String subtitle = aBundle.getString(SUBTITLE);
                if (!Strings.isNullOrEmpty(subtitle)) {
                    getSupportActionBar().setSubtitle(subtitle);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getSupportActionBar returns null when no action bar was set, and this call then throws
     * NullPointerException.
     */
    public void setSubtitle(String subtitle) throws NullPointerException {
        getSupportActionBar().setSubtitle(subtitle);
    }

    public void setUpLoading() {

        try {
            ActivityInfo info = this.getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // Progress exists only when the loading flag is true; otherwise progress stays null
            // and showProgress and showProgressMessage do nothing.
            if (bundle != null && bundle.getBoolean(PROGRESS, false)) {
                // Called during onCreate this always sees inflate mode, since aBundle is loaded
                // later in onPostCreate.
                if (errorViewInflateMode().equalsIgnoreCase(ERROR_VIEW_INFLATE_MODE_INFLATE)) {
                    LayoutInflater inflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    progressView = inflater.inflate(this.progressViewId, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Centring takes effect only when rootView is a RelativeLayout.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    progressView.setLayoutParams(params);
                    rootView.addView(progressView);

                    // The cast requires the progress layout's root view to be a ProgressBar.
                    br.gov.branotor.comum.util.Util.setProgressColor((ProgressBar) progressView, currentActivity, currentActivity.getClass().getName());
                }

                progress = new Progress(this);

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    public void showProgress(boolean show) {

        if (progress != null) {
            progress.showProgress(show);
        }
    }

    public void showProgressMessage(Object msg) {
        if (progress != null) {
            progress.showProgressMessage(msg);
        }
    }

    protected void showError(String message) {
        this.showErrorServerView(new String[]{this.getResources().getString(R.string.flag_error_title),
                        message, this.getResources().getString(R.string.flag_error_btn)}
        );
    }

    protected void showItemNaoEncontrado(String message) {
        showErrorServerView(new String[]
                {
                        this.getResources().getString(R.string.flag_error_title),
                        message, this.getResources().getString(R.string.flag_error_btn)
                }
        );
    }

    public View getContainerView() {
        return containerView;
    }

    public View getProgressView() {
        return progressView;
    }

    public Toolbar getToolbarView() {
        return toolbarView;
    }


    /**
     * Recursively clears background callbacks down the tree, then empties each group except
     * AdapterView, which throws UnsupportedOperationException on removeAllViews.
     */
    protected void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof AdapterView))
                ((ViewGroup) view).removeAllViews();
        }
    }

    protected void cadastraMApp(Cidadao cidadao) {
        ServicoCidadaos servicoCidadao = new ServicoCidadaos();
        Type type = new TypeToken<Retorno<Cidadao>>() {}.getType();
        // The password is the lowercase SHA-256 hex of a SecureRandom long's decimal text, e.g.
        // "-42" hashes to 64 hex characters, so it is random and not known to the user. The
        // citizen is then POSTed to the service URL.
        String randNumero = String.valueOf(new SecureRandom().nextLong());
        cidadao.setSenha(Hashing.sha256().hashString(randNumero, Charset.defaultCharset()).toString());
        this.requestResults(servicoCidadao.getUrl(), "POST", type, cidadao);
    }

    protected void vinculaSSCMGAPP(Cidadao cidadao) {
        Type type = new TypeToken<Retorno<Cidadao>>() {}.getType();
        ServicoCidadaos servicoCidadaos = new ServicoCidadaos();
        // The citizen id is set on the service before its URL is read, and the citizen is sent
        // with PUT.
        servicoCidadaos.setIdCidadao(cidadao.getId());
        this.requestResults(servicoCidadaos.getUrl(), "PUT", type, cidadao);
    }

    protected static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Does nothing if the layout has no btnActionFooter; a null or empty name keeps the current
     * text. Clicks call actionButtonFooter, which is empty unless a subclass overrides it.
     */
    public void setUpConfigurationButtonActionFooter(String nomeBotao) {
        if (getButtonActionFooter() != null) {
            if (!Strings.isNullOrEmpty(nomeBotao)) {
                getButtonActionFooter().setText(nomeBotao);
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


    protected void actionButtonFooter() {
    }

    private Button getButtonActionFooter() {
        // The button is cached once found; while the lookup returns null it is repeated on every
        // call.
        if (buttonActionFooter == null) {
            buttonActionFooter = (Button) findViewById(R.id.btnActionFooter);
        }
        return buttonActionFooter;
    }

    public void setSpinnerLabels(MaterialSpinner materialSpinner, String hint, String floatingLabelText) {
        materialSpinner.setHint(hint);
        materialSpinner.setFloatingLabelText(floatingLabelText);
    }
}
