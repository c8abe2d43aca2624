/*
 * Runs the citizen login screen: it checks the CPF and password or hands off to the Brasil Cidadão
 * screen, then checks the minimum app version, authenticates, stores the returned citizen locally,
 * looks up this device's authorization and runs a sync before opening SMMainActivity. Most server
 * calls go through requestResults and come back in executeReturn, which picks its branch from
 * currentRequestCode, so that field must be set just before each such call. The direct login in
 * auth uses its own RestClient callbacks instead. The CPF path is attemptLogin, verificaVersaoWeb,
 * verificaVersaoLocal, auth, autenticacaoSucesso, webServiceCall_listarDispositivo, executeReturn,
 * sync and then startApplication. usuarioLogado carries the credentials between these steps, and
 * syncInicial decides whether a failed sync undoes the login.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.socialminas.CidadeFacade;
import br.gov.branotor.comum.facade.socialminas.EscolaridadeFacade;
import br.gov.branotor.comum.facade.socialminas.ProfissaoFacade;
import br.gov.branotor.comum.facade.socialminas.TimeFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DispositivoVO;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.TipoDispositivoVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Banco;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoAutenticacao;
import br.gov.branotor.comum.webservice.ServicoBase.AmbientEnum;
import br.gov.branotor.comum.webservice.ServicoCidadaos;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoReenviarEmail;
import br.gov.branotor.comum.webservice.Sync;
import br.gov.branotor.comum.webservice.TokenException;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.ConfiguracaoVO;
import br.gov.branotor.socialminas.model.dto.enuns.SituacaoDispositivoEnum;
import br.gov.branotor.socialminas.webservice.ServicoVersaoMinima;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Strings;
import com.google.common.hash.Hashing;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SMLoginActivity extends BaseActivity<RelativeLayout> {

    /**
     * View holder created once in onCreate; every widget lookup in this class goes through it.
     */
    private FindElements findElements;
    private Context contexto;
    /**
     * Request body that is filled step by step: attemptLogin sets the CPF, hashed password and
     * device data, and the Brasil Cidadão branch sets the email, password and token. auth and
     * reenviarEmail then post it.
     */
    private Cidadao usuarioLogado = new Cidadao();

    /**
     * Tags for the pending request. executeReturn switches on the value held in
     * currentRequestCode. REQUEST_CODE_REENVIAR_EMAIL is also the request code used to start the
     * Brasil Cidadão activity, which is why onActivityResult reads that screen's result under it.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_VERSAO = 2;
    private static final int REQUEST_CODE_REENVIAR_EMAIL = 3;
    private static final int REQUEST_CODE_BRASIL_CIDADAO = 4;
    private static final int REQUEST_CODE_DISPOSITIVO = 5;



    /**
     * Holds the tag of the last request sent. Only one value is kept, so a later request
     * overwrites it, and executeReturn handles any response by that later tag.
     */
    private int currentRequestCode = 0;
    /**
     * True when the sync after login is the first one for this session. A failed sync then clears
     * the session, and SMMainActivity is started with sincBackGround false. It is false when a
     * stored user already exists at start-up.
     */
    private Boolean syncInicial = false;
    /**
     * Set by the Brasil Cidadão button and cleared by the CPF login button and Enter key, or when
     * that activity returns anything but RESULT_OK. It sends attemptLogin and verificaVersaoLocal down the Brasil Cidadão path
     * instead of CPF and password.
     */
    private Boolean logarBrasilCidadao = false;
    /**
     * Static, so every instance of this activity shares one analytics instance and tracker, and
     * each onCreate replaces them.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setUpActivity inflates the layout, so it must run before FindElements resolves any view
        // by id.
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.sm_activity_login);
        handleIntent(getIntent());

        this.contexto = this;

        // getSupportActionBar returns null if the theme has no action bar, and then hide() would
        // throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(ContextCompat.getColor(contexto, R.color.black_translucent));

        // The null check keeps a holder that already exists, so its cached view references are
        // reused.
        if (this.findElements == null)
            findElements = new FindElements();

        //Quando o AppInfoFlags e igual a ApplicationInfo.FLAG_DEBUGGABLE, o app está em desenvolvimento
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {

            // Prefilled values only appear on debuggable builds, together with the environment
            // picker.
            findElements.getEdtEmail().setText("@empresa.example");

            findElements.getEdtSenha().setText("123456");

            // Each selection sets the in-memory environment in Constantes and also saves its
            // integer in the MGAPP_SETTINGS_KEY preferences file, so the choice survives a
            // restart. Labels not listed in the switch change nothing but still show the toast.
            final Spinner ambientes = (Spinner) findViewById(R.id.spinnerOpcoes);
            ambientes.setVisibility(View.VISIBLE);
            ambientes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                    SharedPreferences sharedPreferences = getSharedPreferences("MGAPP_SETTINGS_KEY", MODE_PRIVATE);
                    switch (parent.getSelectedItem().toString()) {
                        case "DEV":
                            Constantes.settingsSelectedAmbient = AmbientEnum.DEV;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.DEV.getValor()).apply();
                            break;
                        case "HOMO":
                            Constantes.settingsSelectedAmbient = AmbientEnum.HOMO;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.HOMO.getValor()).apply();
                            break;
                        case "PROD":
                            Constantes.settingsSelectedAmbient = AmbientEnum.PROD;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.PROD.getValor()).apply();
                            break;
                        case "LOCAL - ERI":
                            Constantes.settingsSelectedAmbient = AmbientEnum.LOCAL_ERI;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.LOCAL_ERI.getValor()).apply();
                            break;
                        case "LOCAL - MAR":
                            Constantes.settingsSelectedAmbient = AmbientEnum.LOCAL_MAR;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.LOCAL_MAR.getValor()).apply();
                            break;
                        case "LOCAL - SIL":
                            Constantes.settingsSelectedAmbient = AmbientEnum.LOCAL_SIL;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.LOCAL_SIL.getValor()).apply();
                            break;
                        case "LOCAL - LUC":
                            Constantes.settingsSelectedAmbient = AmbientEnum.LOCAL_LUC;
                            sharedPreferences.edit().putInt("MGAPP_SETTINGS_KEY_AMBIENTE", AmbientEnum.LOCAL_LUC.getValor()).apply();
                            break;
                    }
                    Toast.makeText(SMLoginActivity.this, "Ambiente " + Constantes.settingsSelectedAmbient + " selecionado.", Toast.LENGTH_SHORT).show();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                }
            });
            // Position 1 becomes the starting choice, and the listener then applies whichever
            // environment that entry names.
            ambientes.setSelection(1);

            // This container is made visible only on debuggable builds, next to the environment
            // picker.
            LinearLayout ln = (LinearLayout) findViewById(R.id.linearSharedServices);
            ln.setVisibility(View.VISIBLE);
        }

        analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are sent to the analytics service every 1800 seconds.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        // The value is read here before any login; the login paths call the same method again when
        // they fill in the device token.
        Util.getDeviceToken();

        // Formats CPF digits as they are typed, for example 12345678909 is shown as
        // 123.456.789-09. attemptLogin later passes this masked text to validaCampos.
        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));

        findElements.getTxtEntrar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before each CPF attempt keeps an earlier Brasil Cidadão choice
                // from sending this login down that path.
                logarBrasilCidadao = false;
                attemptLogin();
            }
        });

        findElements.getEdtSenha().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one press of Enter starts one login, not
                // one for down and one for up.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    logarBrasilCidadao = false;
                    attemptLogin();
                    // Returning true consumes Enter, so the key does not also reach the text
                    // field.
                    return true;
                }
                return false;
            }
        });

        findElements.getTxtFaleAqui().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickFaleAqui();
            }
        });

        findElements.getTxtCadastre().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickCadastre();
            }
        });

        findElements.getTxtEsqueciSenha().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickEsqueciSenha();
            }
        });

        findElements.getBtnBrasilCidadao().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still goes through attemptLogin so the version check runs before the Brasil
                // Cidadão screen opens.
                logarBrasilCidadao = true;
                attemptLogin();
            }
        });


        /*
         * Verifica se o usuario ja esta logado. Se sim, inicia a aplicacao.
         */
        if (getUsuarioLogado() != null) {
            syncInicial = false;
            startApplication();
        } else {
            syncInicial = true;
        }
    }

    private void handleIntent(Intent intent) {
        // Looks only at VIEW intents that carry a data URI; any other launch intent passes through
        // unchanged.
        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
            String recipeId = appLinkData.getLastPathSegment();
            Uri appData = Uri.parse("content://com.recipe_app/recipe/")
                    .buildUpon()
                    .appendPath(recipeId).build();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled but triggers no action; other items go to the
        // superclass.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // Dispatches on the tag set just before the matching requestResults call, not on anything
        // inside retorno. An unknown tag, such as REQUEST_CODE_LOGIN, falls through and does
        // nothing.
        switch (this.currentRequestCode) {
            case REQUEST_CODE_VERSAO:
                ConfiguracaoVO configuracaoVO = (ConfiguracaoVO) retorno.getObjeto();
                // A null ConfiguracaoVO stops the flow silently, so auth is never reached.
                if (configuracaoVO != null) {
                    verificaVersaoLocal((configuracaoVO.getVersaoMinima() != 0) ? configuracaoVO.getVersaoMinima() : 0);
                }
                break;

            case REQUEST_CODE_REENVIAR_EMAIL:
                Toast.makeText(this, retorno.getMensagem(), Toast.LENGTH_LONG).show();
                break;

            // The citizen loaded by id after Brasil Cidadão login goes through the same local
            // storage as a CPF login.
            case REQUEST_CODE_BRASIL_CIDADAO:
                autenticacaoSucesso((Cidadao) retorno.getObjeto());
                break;

            case REQUEST_CODE_DISPOSITIVO:
                // Only the first device in the list is checked. An authorized device gets a key
                // hashed from its id, its IMEI and the user's CPF. A listed device that is not
                // authorized leaves the key untouched, and a null or empty list stores a null key.
                // The sync runs in every case.
                if (retorno.getObjeto() != null && !((ArrayList<DispositivoVO>) retorno.getObjeto()).isEmpty()) {
                    DispositivoVO dispositivoVO = ((ArrayList<DispositivoVO>) retorno.getObjeto()).get(0);

                    if (dispositivoVO.getSituacao().equals(SituacaoDispositivoEnum.AUTORIZADO.getCodigo())) {
                        application.setKeyMGAPP(getUsuarioLogado().getId().toString(),
                                Util.getHashAutorizacao(dispositivoVO.getId(), dispositivoVO.getImei(), getUsuarioLogado().getCPF()));
                    }
                } else {
                    application.setKeyMGAPP(getUsuarioLogado().getId().toString(), null);
                }
                sync(getUsuarioLogado());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the app activation to the Facebook events logger each time the screen resumes.
        AppEventsLogger.activateApp(this.application);
    }

    /**
     * Resolves each view with findViewById on the first getter call and keeps it for later calls.
     * The activity's content view must already be set, or the lookups return null.
     */
    public class FindElements {
        private EditText edtEmail, edtSenha, edtCpf;
        private Button txtCadastre, txtFaleAqui, txtEntrar, txtEsqueciSenha;
        private LinearLayout linearLogin;
        private Button btnBrasilCidadao;
        private ProgressBar progressLogin;

        public EditText getEdtEmail() {
            if (edtEmail == null)
                edtEmail = (EditText) findViewById(R.id.edtEmail);

            return edtEmail;
        }

        public EditText getEdtSenha() {
            if (edtSenha == null)
                edtSenha = (EditText) findViewById(R.id.edtSenha);
            return edtSenha;
        }

        public EditText getEdtCpf() {
            if (edtCpf == null)
                edtCpf = (EditText) findViewById(R.id.edtCpfCidadao);
            return edtCpf;
        }

        public Button getTxtEntrar() {
            if (txtEntrar == null)
                txtEntrar = (Button) findViewById(R.id.txtEntrar);
            return txtEntrar;
        }

        public Button getTxtCadastre() {
            if (txtCadastre == null)
                txtCadastre = (Button) findViewById(R.id.txtCadastre);
            return txtCadastre;
        }

        public Button getTxtEsqueciSenha() {
            if (txtEsqueciSenha == null)
                txtEsqueciSenha = (Button) findViewById(R.id.txtEsqueciSenha);
            return txtEsqueciSenha;
        }

        public Button getTxtFaleAqui() {
            if (txtFaleAqui == null)
                txtFaleAqui = (Button) findViewById(R.id.txtFaleAqui);
            return txtFaleAqui;
        }

        public LinearLayout getLinearLogin() {
            if (linearLogin == null)
                linearLogin = (LinearLayout) findViewById(R.id.linear_login);
            return linearLogin;
        }

        public Button getBtnBrasilCidadao() {
            if (btnBrasilCidadao == null)
                btnBrasilCidadao = (Button) findViewById(R.id.btnBrasilCidadao);
            return btnBrasilCidadao;
        }

    }

    //Reenviar E-mail para ativar Cidadão
    private void reenviarEmail() {
        // Create a type of Retorno for use in the
        // reenviar servico
        Type type = new TypeToken<Retorno<Cidadao>>() {
        }.getType();
        //Declare o servico de client de reenviar Email
        ServicoReenviarEmail service = new ServicoReenviarEmail();

        // The tag must be set before the request so executeReturn shows the server message as a
        // toast.
        setCurrentRequestCode(REQUEST_CODE_REENVIAR_EMAIL);
        // Posts usuarioLogado as filled by the last login attempt, with the CPF, password hash and
        // device token.
        requestResults(service.getUrl(), "POST", type, usuarioLogado);
    }

    private void verificaVersaoWeb() {
        // Create a type of Retorno for use in the
        // versao de servico
        Type type = new TypeToken<Retorno<ConfiguracaoVO>>() {
        }.getType();

        ServicoVersaoMinima service = new ServicoVersaoMinima();

        // GET with no body; the reply comes back as ConfiguracaoVO under REQUEST_CODE_VERSAO.
        setCurrentRequestCode(REQUEST_CODE_VERSAO);
        requestResults(service.getUrl(), "GET", type, null, null, true);
    }

    /**
     * When Util.versaoAtualizada rejects the installed version, this method does nothing further.
     */
    private void verificaVersaoLocal(int versaoMinima) {
        if (Util.versaoAtualizada(contexto, versaoMinima)) {
            if (!logarBrasilCidadao)
                auth(usuarioLogado);

            else {
                // The progress indicator is hidden before handing over to the Brasil Cidadão
                // screen, whose result arrives in onActivityResult.
                showProgress(false);
                Intent i = new Intent();
                i.setClass(contexto, SMLogarBrasilCidadaoActivity.class);
                startActivityForResult(i, REQUEST_CODE_REENVIAR_EMAIL);
            }
        }
    }

    private void setCurrentRequestCode(int currentRequestCode) {
        this.currentRequestCode = currentRequestCode;
    }

    private void clickCadastre() {
        Intent i = new Intent();
        i.setClass(contexto, SMCadastroCidadaoActivity.class);
        startActivity(i);
    }

    private void clickFaleAqui() {
        Intent intent = new Intent("FALE_AQUI_INTENT_FILTER");
        // Tells the contact screen the user is not logged in.
        intent.putExtra("Logado", false);
        startActivity(intent);
    }

    private void clickEsqueciSenha() {
        Intent i = new Intent();
        i.setClass(contexto, SMRecuperaSenhaCidadaoActivity.class);
        // Passes the email field's current text to the password recovery screen.
        i.putExtra("email", findElements.getEdtEmail().getText());
        startActivity(i);
    }

    /**
     * Parses the JSON returned by the Brasil Cidadão screen and copies its email, password and
     * token into usuarioLogado, with this device's token and device type 1. It then saves that
     * user and loads the full citizen by id. A null or unreadable JSON string ends in the catch
     * block, which shows a toast, and no request is sent.
     */
    private void trataInforcaoesBrasilCidadao(String strCidadao) {
        try {
            Type cidadao = new TypeToken<Cidadao>() {
            }.getType();
            ServicoCidadaos service = new ServicoCidadaos();
            Cidadao c = (Cidadao) Converter.deserializeJson(cidadao, strCidadao);
            usuarioLogado.setEmail(c.getEmail());
            usuarioLogado.setSenha(c.getSenha());
            usuarioLogado.setToken(c.getToken());
            usuarioLogado.setTokenDispositivo(Util.getDeviceToken());
            usuarioLogado.setTipoDispositivo(new TipoDispositivoVO(1L));
            // The user is stored before the GET, so the request can use these credentials and the
            // stored user is already in place when executeReturn passes the citizen to
            // autenticacaoSucesso.
            setUsuarioLogado(usuarioLogado);

            service.setIdCidadao(c.getId());
            currentRequestCode = REQUEST_CODE_BRASIL_CIDADAO;
            Type t = new TypeToken<Retorno<Cidadao>>() {
            }.getType();
            requestResults(service.getUrl(), "GET", t, null, null, true);
        } catch (Exception e) {
            Toast.makeText(contexto, "Não foi possivel logar com o Brasil Cidadão", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When SMMainActivity returns with the back-button code, this screen closes as well
        // instead of showing the login form again.
        if (requestCode == Constantes.MAINACTIVITY && resultCode == Constantes.BACKBUTTON) {
            finish();
        } else if (requestCode == REQUEST_CODE_REENVIAR_EMAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // The extra named "user" holds the citizen as JSON.
                String json = data.getStringExtra("user");
                trataInforcaoesBrasilCidadao(json);
            } else {
                // Any result other than RESULT_OK puts the next attempt back on the CPF path.
                logarBrasilCidadao = false;
            }
        } else {
            // Any other request code marks the next sync as the first one.
            syncInicial = true;
        }
    }

    private void clickInfo() {
        Toast.makeText(contexto, "Click Info", Toast.LENGTH_LONG).show();
    }

    //Faz login e verifica se foi sucesso
    private void attemptLogin() {
        // The CPF path validates the fields before any request is made. The Brasil Cidadão path
        // goes straight to the version check and takes its credentials later from the other
        // activity.
        if (!logarBrasilCidadao) {
            String email = findElements.getEdtEmail().getText().toString().trim(), senhaCrip = "",
                    cpf = "";

            if (!Strings.isNullOrEmpty(findElements.getEdtSenha().getText().toString().trim())) {
                // Only the hex SHA-256 of the trimmed password is kept and sent, never the plain
                // text. An empty field leaves senhaCrip as "", which validaCampos then flags as
                // missing.
                senhaCrip = Hashing.sha256().hashString(findElements.getEdtSenha().getText().toString().trim(), Charset.defaultCharset()).toString();
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtCpf().getText().toString().trim())) {
                cpf = findElements.getEdtCpf().getText().toString().trim();
            }

            if (validaCampos(email, senhaCrip, cpf)) {
                // The masked CPF is validated, and the value stored goes through Mask.unmask.
                usuarioLogado.setCPF(Mask.unmask(cpf));
                usuarioLogado.setSenha(senhaCrip);
                usuarioLogado.setTokenDispositivo(Util.getDeviceToken());
                usuarioLogado.setTipoDispositivo(new TipoDispositivoVO(1L));
                // Authentication waits until the server's minimum version has passed the check in
                // verificaVersaoLocal.
                verificaVersaoWeb();
            }

        } else
            verificaVersaoWeb();
    }

    /**
     * Posts the user asynchronously through RestClient and handles the reply in its own callbacks,
     * not in executeReturn. A success code stores the citizen, the inactive-user code offers to
     * resend the activation email, and any other code shows the server message.
     */
    private void auth(final Cidadao user) {

        try {
            setCurrentRequestCode(REQUEST_CODE_LOGIN);
            ServicoAutenticacao service = new ServicoAutenticacao();

            RestClient client = new RestClient(contexto);
            client.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    if (CodigoRetorno.SUCESSO.getCodigo().equals(retorno.getCodigoMensagem())) {
                        autenticacaoSucesso((Cidadao) retorno.getObjeto());
                    } else if (CodigoRetorno.USUARIO_INATIVO.getCodigo().equals(retorno.getCodigoMensagem())) {
                        // The progress indicator is hidden before the dialog so the user can
                        // interact with it.
                        showProgress(false);
                        //Dialog para perguntar se deseja receber o email de novo
                        AlertDialog.Builder builder = new AlertDialog.Builder(SMLoginActivity.this);
                        builder.setMessage(retorno.getMensagem() +
                                " \nCaso não tenha recebido o email de ativação, clique abaixo " +
                                "para reenviar o mesmo.");
                        //Botão Cancelar
                        builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        //Botão reenviar
                        builder.setPositiveButton(R.string.reenviar, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resending reuses usuarioLogado, the same object just posted for
                                // login.
                                reenviarEmail();
                            }
                        });

                        builder.show();
                    } else {
                        showError(retorno.getMensagem());
                    }
                }
            });
            client.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    // The error view is shown on the UI thread because this callback may run off
                    // it.
                    showProgress(false);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorServerView(e);
                        }
                    });
                }
            });


            Type t = new TypeToken<Retorno<Cidadao>>() {
            }.getType();

            // Building the URL or starting the call can throw; that is caught below and shown as a
            // login failure toast.
            client.asyncJson(new URL(service.getUrl()), "POST", t, user);

        } catch (Exception e) {
            showProgress(false);
            Toast.makeText(contexto, getResources().getString(R.string.msg_falha_login), Toast.LENGTH_LONG).show();
            LogUtils.LOGD(e.toString(), e.getMessage());
        }

    }

    /**
     * Saves the citizen's lookup records, such as schooling, profession, team and city, before the
     * citizen itself, and each one only when it has an id. It then creates the initial data, sets
     * the logged user and starts the device lookup. A null citizen clears the session and reports
     * invalid credentials. Any exception shows a database error and tries to delete the initial
     * database.
     */
    private void autenticacaoSucesso(Cidadao cidadaoReturn) {
        try {
            if (cidadaoReturn != null) {
                if (cidadaoReturn.getCidadaoExtra() != null) {
                    if (cidadaoReturn.getCidadaoExtra().getEscolaridade() != null && cidadaoReturn.getCidadaoExtra().getEscolaridade().getId() != null) {
                        EscolaridadeFacade.getInstance().createOrUpdate(cidadaoReturn.getCidadaoExtra().getEscolaridade());
                    }
                    if (cidadaoReturn.getCidadaoExtra().getProfissao() != null && cidadaoReturn.getCidadaoExtra().getProfissao().getId() != null) {
                        ProfissaoFacade.getInstance().createOrUpdate(cidadaoReturn.getCidadaoExtra().getProfissao());
                    }
                    if (cidadaoReturn.getCidadaoExtra().getTime() != null && cidadaoReturn.getCidadaoExtra().getTime().getId() != null) {
                        TimeFacade.getInstance().createOrUpdate(cidadaoReturn.getCidadaoExtra().getTime());
                    }
                    if (cidadaoReturn.getCidadaoExtra().getCidade() != null && cidadaoReturn.getCidadaoExtra().getCidade().getId() != null) {
                        CidadeFacade.getInstance().createOrUpdate(cidadaoReturn.getCidadaoExtra().getCidade());
                    }
                }

                CidadaoFacade.getInstance().createOrUpdate(cidadaoReturn);
                Banco.criaDadosInicais(cidadaoReturn);
                // The logged user must be set before the device lookup, because that request and
                // its reply read the user's id and CPF.
                setUsuarioLogado(cidadaoReturn);

                //Gravando as key do usuario logado
                this.webServiceCall_listarDispositivo();
            } else {
                application.clearSessionUser();
                Toast.makeText(contexto, getString(R.string.usuario_senha_invalidos), Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            showError(getString(R.string.msg_erro_banco));
            try {
                Banco.deleteInitDataBase(this);
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }
    }

    /**
     * Runs Sync.initialSync for the citizen. A non-empty response list counts as failure. On a
     * first sync, a failure clears the session and keeps the user on this screen, while an empty
     * list opens the app. On a later sync, failures only show an error; a TokenException logs the
     * user out.
     */
    private void sync(Cidadao cidadao) {
        try {
            Sync sync = new Sync(getApplicationContext());
            sync.setOnSuccess(new Sync.OnSuccessCallback() {

                @Override
                public void call(List<Sync.SyncReponseObject> retorno) {
                    // Every result hides the progress indicator first, including one with errors.
                    showProgress(false);

                    if (syncInicial) {
                        if (!retorno.isEmpty()) {
                            application.clearSessionUser();
                            showError(getString(R.string.msg_error_sync_inicial));
                        } else {
                            startApplication();
                        }
                    } else {
                        if (!retorno.isEmpty()) {
                            showError(getString(R.string.msg_error_sync_background));
                        }
                    }
                }
            });

            sync.setOnFailure(new Sync.OnFailureCallback() {
                @Override
                public void call(final Exception exception) {
                    showProgress(false);
                    // The failure callback may run off the UI thread, so the dialogs and toasts
                    // are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (syncInicial) {
                                application.clearSessionUser();
                                showErrorServerView(exception);
                            } else {
                                if (exception instanceof TokenException) {
                                    application.logoutUser();
                                    Toast.makeText(contexto, exception.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    showError(getString(R.string.msg_error_sync_background));
                                }
                            }
                        }
                    });
                }
            });

            // syncInicial is passed along as well, so the sync itself also knows whether it is the
            // first run.
            sync.initialSync(cidadao, syncInicial);
        } catch (Exception e) {
            showError(e.getMessage());
            e.printStackTrace();
        }
    }

    private void startApplication() {
        //Assinatura dos topicos geral e Android
        FirebaseMessaging.getInstance().subscribeToTopic("geral");
        FirebaseMessaging.getInstance().subscribeToTopic("android");

        Intent i = new Intent();
        i.setClass(contexto, SMMainActivity.class);
        // sincBackGround is true when a stored user skipped login.
        i.putExtra("sincBackGround", !syncInicial);
        startActivity(i);
        // Finishing this screen keeps login out of the back stack.
        finish();
    }

    /**
     * Sends a query-by-example for the devices that match this device's IMEI and the logged
     * citizen's id, asking only for the id, imei and situacao fields. The reply comes back under
     * REQUEST_CODE_DISPOSITIVO and decides the stored authorization key.
     */
    private void webServiceCall_listarDispositivo() {
        Type tipoRetorno = new com.google.common.reflect.TypeToken<Retorno<List<DispositivoVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO listarDispositivoCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();

        List<String> projections = new ArrayList<>();
        projections.add("id");
        projections.add("imei");
        projections.add("situacao");

        listarDispositivoCMDVO.setProjecoes(projections);
        listarDispositivoCMDVO.setPrimeiroRegistro(0);
        listarDispositivoCMDVO.setQuantidadeRegistros(0);

        Entrada entradaObject = new Entrada();

        DispositivoVO dispositivoExample = new DispositivoVO();
        dispositivoExample.setImei(Util.getDispositivo(contexto, true));
        dispositivoExample.setCidadao(getIdUsuarioLogado());

        // The entity class name is sent as a string inside Entrada, so it must match what the
        // server expects.
        entradaObject.setClasse("br.gov.branotor.egov.entidades.DispositivoVO");
        listarDispositivoCMDVO.setExemplo(dispositivoExample);
        entradaObject.setObjeto(listarDispositivoCMDVO);

        ServicoListarBaseadoExemplo service = new ServicoListarBaseadoExemplo();

        currentRequestCode = REQUEST_CODE_DISPOSITIVO;
        // The tag is set on the line above, before the call, so that executeReturn sees
        // REQUEST_CODE_DISPOSITIVO.
        requestResults(service.getUrl(), "POST", tipoRetorno, entradaObject, R.string.msg_aguarde, true);
    }

    /**
     * Checks the password hash and the CPF. Every failing field gets its own error, so the user
     * sees all problems at once. An empty CPF shows the required-field error, and a filled but
     * invalid one shows the invalid-CPF error.
     */
    private boolean validaCampos(String email, String senha, String cpfCidadao) {
        // Preenchendo ou não a senha?
        boolean valido = true;
        if (senha.equals("")) {
            findElements.getEdtSenha().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        if (cpfCidadao.equals("")) {
            findElements.getEdtCpf().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        } else if (!Validator.isCPF(cpfCidadao)) {
            findElements.getEdtCpf().setError(getResources().getString(R.string.msg_cpf_invalido));
            valido = false;
        }
        return valido;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu is empty.
        return true;
    }

}
