/*
 * Runs the app's sync with the server: it builds one request descriptor per local table (URL, HTTP
 * method, JSON body, Gson response type, target facade) and executes them one after another on a
 * single AsyncTask. Each response is parsed into a Retorno; on the success code the facade's rows
 * are replaced or merged and the table's Tabela row gets the server date, while unexpected codes
 * are collected and handed to the success callback. Any exception stops the loop and reaches the
 * failure callback once, on the main thread. A watchdog thread per connection cancels the task
 * when one request outlives the timeout.
 */
package br.gov.branotor.comum.webservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.SSLCertificateSocketFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.BannerFacade;
import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.ConfiguracaoFacade;
import br.gov.branotor.comum.facade.EmpresaFacade;
import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.cemig.CemigFacade;
import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.facade.saude.SaudeFacade;
import br.gov.branotor.comum.facade.socialminas.FavoritoFacade;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.BannerVO;
import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.Tabela;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.util.Util;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.table.DatabaseTable;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;

/**
 * Holds the current task, both callbacks and the timeouts; a Sync is meant to drive one task at a
 * time, since execute() overwrites mainAsyncTask and the running task consults that field.
 */
public class Sync implements SyncInterface {

    /**
     * Lower bound of the accepted status range in connectJSON; the upper bound is
     * HTTP_MULT_CHOICE, exclusive.
     */
    public static final int CODIGO_HTTP_OK = 200;

    private MainAsyncTask mainAsyncTask;
    private OnSuccessCallback onSuccessCallback;
    private OnFailureCallback onFailureCallback;
    boolean isMainTaskFinished = false;
    /**
     * Used both as connect timeout and as the watchdog delay, in milliseconds: 120000 ms is two
     * minutes per request.
     */
    int millis = 120000;
    /**
     * Read timeout only; the watchdog does not use it, so a slow read can be cut by the watchdog
     * at millis before this timeout fires.
     */
    int millisRead = 120000;

    SessionManager sessionManager;
    Context ctx;

    public Sync(Context context) {
        this.ctx = context;
        // The session manager supplies the token header sent with every request in syncModel.
        sessionManager = new SessionManager(this.ctx);
    }

    /**
     * Precondition: TabelaFacade.findAll() returns at least seven rows in the order the requests
     * expect, since row i is sent as the body of the i-th POST and get(6) throws on fewer; cidadao
     * must be non-null because its id goes into each POST service. With carregandoTabelas true
     * only the menu request precedes the common ones; otherwise the citizen request is added too,
     * using row 0.
     */
    public void initialSync(Cidadao cidadao, Boolean carregandoTabelas) throws Exception {

        List<SyncRequestObject> syncRequestObjects = new ArrayList<>();
        List<Tabela> tabelas = TabelaFacade.getInstance().findAll();


        if (carregandoTabelas) {
            //Inicialização
            Type typeMenu = new TypeToken<Retorno<List<Menu>>>() {
            }.getType();
            //Consulta por menus
            ServicoSincronizarMenu sincronizarMenu = new ServicoSincronizarMenu();
            syncRequestObjects.add(new SyncRequestObject(new URL(sincronizarMenu.getUrl()),
                    "GET",
                    null,
                    typeMenu,
                    MenuFacade.getInstance()));

            // The stored version is rewritten only when none is saved or it differs from the
            // installed version name.
            if (ConfiguracaoFacade.getInstance().getInstanceConfiguracao().getVersao() == null ||
                    !Util.getVersionName(ctx).equals(ConfiguracaoFacade.getInstance().getInstanceConfiguracao().getVersao())) {
                ConfiguracaoFacade.getInstance().getInstanceConfiguracao().setVersao(Util.getVersionName(ctx));
                ConfiguracaoFacade.getInstance().createOrUpdate(ConfiguracaoFacade.getInstance().getInstanceConfiguracao());
            }

        } else {
            //Sincronização
            Type typeMenu = new TypeToken<Retorno<List<Menu>>>() {
            }.getType();
            //Consulta por menus
            ServicoSincronizarMenu sincronizarMenu = new ServicoSincronizarMenu();
            syncRequestObjects.add(new SyncRequestObject(new URL(sincronizarMenu.getUrl()),
                    "GET",
                    null,
                    typeMenu,
                    MenuFacade.getInstance()));

            // On the sync path the version is written every time, with no comparison.
            ConfiguracaoFacade.getInstance().getInstanceConfiguracao().setVersao(Util.getVersionName(ctx));
            ConfiguracaoFacade.getInstance().createOrUpdate(ConfiguracaoFacade.getInstance().getInstanceConfiguracao());

            Type typeCidadao = new TypeToken<Retorno<Cidadao>>() {
            }.getType();
            ServicoSincronizarCidadao servicoSincronizarCidadao = new ServicoSincronizarCidadao();
            servicoSincronizarCidadao.setIdCidadao(cidadao.getId());
            // The Tabela row is serialized as the JSON body, so the server receives that table's
            // name and last sync date.
            syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarCidadao.getUrl()),
                    "POST",
                    tabelas.get(0),
                    typeCidadao,
                    CidadaoFacade.getInstance()));
        }

        Type typeFavoritos = new TypeToken<Retorno<List<Favorito>>>() {
        }.getType();
        ServicoSincronizarFavoritos servicoSincronizarFavoritos = new ServicoSincronizarFavoritos();
        servicoSincronizarFavoritos.setIdCidadao(cidadao.getId());
        // Each of these POSTs pairs a Tabela row with the facade whose table the response replaces
        // in syncModel.
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarFavoritos.getUrl()),
                "POST",
                tabelas.get(1),
                typeFavoritos,
                FavoritoFacade.getInstance()));

        Type typeEmpresas = new TypeToken<Retorno<List<Empresa>>>() {
        }.getType();
        ServicoSincronizarEmpresas servicoSincronizarEmpresas = new ServicoSincronizarEmpresas();
        servicoSincronizarEmpresas.setIdCidadao(cidadao.getId());
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarEmpresas.getUrl()),
                "POST",
                tabelas.get(2),
                typeEmpresas,
                EmpresaFacade.getInstance()));

        Type typeCondutores = new TypeToken<Retorno<List<Condutor>>>() {
        }.getType();
        ServicoSincronizarCondutores servicoSincronizarCondutores = new ServicoSincronizarCondutores();
        servicoSincronizarCondutores.setIdCidadao(cidadao.getId());
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarCondutores.getUrl()),
                "POST",
                tabelas.get(3),
                typeCondutores,
                CondutorFacade.getInstance()));

        Type typeVeiculos = new TypeToken<Retorno<List<Veiculo>>>() {
        }.getType();
        ServicoSincronizarVeiculos servicoSincronizarVeiculos = new ServicoSincronizarVeiculos();
        servicoSincronizarVeiculos.setIdCidadao(cidadao.getId());
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarVeiculos.getUrl()),
                "POST",
                tabelas.get(4),
                typeVeiculos,
                VeiculoFacade.getInstance()));

        Type typeCopasa = new TypeToken<Retorno<List<Copasa>>>() {
        }.getType();
        ServicoSincronizarCopasa servicoSincronizarCopasa = new ServicoSincronizarCopasa();
        servicoSincronizarCopasa.setIdCidadao(cidadao.getId());
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarCopasa.getUrl()),
                "POST",
                tabelas.get(5),
                typeCopasa,
                CopasaFacade.getInstance()));

        Type typeCemig = new TypeToken<Retorno<List<Cemig>>>() {
        }.getType();
        ServicoSincronizarCemig servicoSincronizarCemig = new ServicoSincronizarCemig();
        servicoSincronizarCemig.setIdCidadao(cidadao.getId());
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarCemig.getUrl()),
                "POST",
                tabelas.get(6),
                typeCemig,
                CemigFacade.getInstance()));

        //Saúde
        if (tabelas.size() == 7) {
            Tabela tabSaude = new Tabela();
            tabSaude.setNome("TBSAUDE");
            tabSaude.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
            TabelaFacade.getInstance().createOrUpdate(tabSaude);
            tabelas.add(tabSaude);
        }

        Type typeSaude = new TypeToken<Retorno<List<Saude>>>() {
        }.getType();
        ServicoSincronizarSaude servicoSincronizarSaude = new ServicoSincronizarSaude();
        servicoSincronizarSaude.setIdCidadao(cidadao.getId());
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoSincronizarSaude.getUrl()),
                "POST",
                tabelas.get(7),
                typeSaude,
                SaudeFacade.getInstance()));

        //Sincronizando os BANNERS
        Type typeBanner = new TypeToken<Retorno<List<BannerVO>>>() {
        }.getType();
        // The banner body is an Entrada wrapping a query-by-example command: an empty BannerVO as
        // the example, six projected fields, first record 0 and quantity 0.
        Entrada entrada = new Entrada();
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        BannerVO bannerVO = new BannerVO();
        entrada.setClasse("br.gov.branotor.egov.entidades.BannerVO");
        List<String> projecoes = new ArrayList<>();
        projecoes.add("nome");
        projecoes.add("descricao");
        projecoes.add("urlImagem");
        projecoes.add("urlDestino");
        projecoes.add("ordem");
        projecoes.add("informacoes");
        listarObjetoBaseadoNoExemploCMDVO.setProjecoes(projecoes);
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(bannerVO);
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);
        // Banners carry no Tabela row, but syncModel still updates a Tabela entry from
        // BannerFacade's model annotation after a successful response.
        syncRequestObjects.add(new SyncRequestObject(new URL(servicoListarBaseadoExemplo.getUrl()), "POST", entrada, typeBanner, BannerFacade.getInstance()));




        // Requests run in list order, so menus always go first and banners last.
        execute(syncRequestObjects);
    }

    //Método que desabilita a verificação do certificado
    private void desabilitaVerificacaoCertificado(HttpsURLConnection connection) throws NoSuchAlgorithmException, KeyManagementException {
        // Create a trust manager that does not validate certificate chains
        TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllX509TrustManager()};

        // Install the all-trusting trust manager on this connection only
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, new SecureRandom());
        connection.setSSLSocketFactory(sc.getSocketFactory());

        // Create all-trusting host name verifier
        HostnameVerifier allHostsValid = new HostnameVerifier() {
            @Override
            public boolean verify(String string, SSLSession ssls) {
                return true;
            }

        };

        // Install the all-trusting host verifier on this connection only
        connection.setHostnameVerifier(allHostsValid);
    }

    private void desabilitaVerificacaoCertificadoSDKsAntigos(HttpsURLConnection connection) {
        SSLSocketFactory insecureSocketFactory = SSLCertificateSocketFactory.getInsecure(0, null);
        AllowAllHostnameVerifier verifier = new AllowAllHostnameVerifier();
        connection.setSSLSocketFactory(insecureSocketFactory);
        connection.setHostnameVerifier(verifier);
    }

    /**
     * Called only when data is non-null and after setDoOutput(true); getOutputStream opens the
     * connection, so all request headers must be set before this call.
     */
    private void putParametersConnection(HttpsURLConnection connection, Object modelo) throws Exception {

        //Abre um saída de bytes para escrever o JSON que será enviado ao servidor
        OutputStream OS = connection.getOutputStream();
        //Escreve o JSON na sáida.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(OS, "utf-8"));


        // The body is JSON from Converter, trimmed and written as UTF-8, matching the Content-Type
        // header.
        String json = Converter.serializeJson(modelo); //Converte o objeto java para uma String json para realizar
        //a requisição ao servidor

        LogUtils.LOGD("SYNC THREAD JSON", json);
        writer.write(json.trim());//Escreve o JSON na requisição a ser enviada para o servidor


        writer.flush();
        // Closing the BufferedWriter flushes and closes the wrapped OutputStreamWriter and the
        // connection's output stream.
        writer.close();
        OS.close();
    }




    /**
     * AsyncTask.execute must be called from the main thread; each call builds a new task, and
     * cancel() and the running loop refer to the newest one.
     */
    public void execute(List<SyncRequestObject> syncRequestObjects){
        mainAsyncTask = new MainAsyncTask(syncRequestObjects);
        mainAsyncTask.execute();
    }

    /**
     * Runs every request in doInBackground on one background thread; it returns the collected
     * unexpected responses, or null when an exception ended the run.
     */
    class MainAsyncTask extends AsyncTask<Object, Void, List<SyncReponseObject>> {
        /**
         * Only Retorno objects whose code is not success, synced or invalid token end up here.
         */
        private List<SyncReponseObject> response = new ArrayList<>();
        private List<SyncRequestObject> request;
        /**
         * Volatile because the watchdog thread reads it; it is set just before the watchdog starts
         * and cleared when the request ends, so the watchdog acts only while its own connection is
         * still in flight.
         */
        private volatile HttpsURLConnection conexaoAtual;

        public MainAsyncTask(List<SyncRequestObject> request) {
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<SyncReponseObject> doInBackground(Object... params) {
            try {
                Thread.currentThread().setName("SYNC THREAD SINC");
                LogUtils.LOGD("SYNC THREAD", "BEGIN");

                // The network check runs before any request; its exception follows the same catch
                // path, reaching onFailure with a localized message.
                if (!Util.isNetworkAvailable(ctx)) {
                    LogUtils.LOGD("SYNC THREAD", "NETWORK UNVAILABLE");
                    throw new NetworkUnavailableException(ctx.getResources()
                            .getString(R.string.conexao_internet_indisponivel));
                }

                for (SyncRequestObject syncRequestObject : request) {

                    // Checked between requests only; a request already under way runs to its end
                    // or to its timeout.
                    if (mainAsyncTask.isCancelled()) {
                        break;
                    }

                    // Null means nothing to report (stored, already synced, or cancelled), so only
                    // other codes are kept.
                    Retorno<Object> resposta = syncModel(syncRequestObject);
                    if (resposta != null) {
                        SyncReponseObject syncReponseObject = new SyncReponseObject(resposta);
                        response.add(syncReponseObject);
                    }

                }
                // An empty list still reaches onSuccess through onPostExecute when the task is not
                // cancelled.
                return response;

            } catch (Exception e) {
                isMainTaskFinished = true;
                LogUtils.LOGD("SYNC THREAD", "ERROR: " + e.toString());
                e.printStackTrace();

                // A SocketTimeoutException on a cancelled task is skipped because the watchdog
                // already reported one; anything else is passed on, and notificaFalha drops
                // repeats anyway.
                if (!(e instanceof SocketTimeoutException) || !this.isCancelled()) {
                    notificaFalha(e);
                }
            }
            // A null result tells onPostExecute that the failure path already ran, so onSuccess is
            // not called.
            return null;
        }

        /**
         * Per task and guarded by the synchronized method, because the background thread and the
         * watchdog thread can both report.
         */
        private boolean falhaNotificada = false;

        // The failure reaches the callback once, on the main thread, as RestClient's does.
        private synchronized void notificaFalha(final Exception e) {
            if (falhaNotificada) {
                return;
            }
            falhaNotificada = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onFailure(e);
                }
            });
        }

        @Override
        protected void onPostExecute(List<SyncReponseObject> syncReponseObjects) {
            super.onPostExecute(syncReponseObjects);
            isMainTaskFinished = true;
            LogUtils.LOGD("SYNC THREAD", "POST EXECUTE");
            if (syncReponseObjects != null) {
                onSuccess(syncReponseObjects);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            LogUtils.LOGD("SYNC THREAD", "CANCELLED");
        }

        @Override
        protected void onCancelled(List<SyncReponseObject> syncReponseObjects) {
            super.onCancelled(syncReponseObjects);
            LogUtils.LOGD("SYNC THREAD", "CANCELLED object");
        }

        /**
         * Starts a thread with its own Looper for each connection; after millis it cancels the
         * task if the task is still running and the same connection is still current. The thread
         * waits the full delay even when the request ends early, then finds conexaoAtual changed
         * and simply exits: a request done in 3 s leaves its thread idle until 120 s.
         */
        public void createTimeoutListener(final HttpsURLConnection connection) {

            Thread t = new Thread() {

                @Override
                public void run() {
                    // A Handler made with no arguments needs a Looper on the current thread;
                    // without prepare() the constructor throws.
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    final Handler handler = new Handler();

                    Runnable r = new Runnable() {

                        public void run() {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);

                            // Identity comparison: if the request finished, conexaoAtual is null
                            // or a later connection, so a stale watchdog does nothing.
                            if (MainAsyncTask.this.getStatus() != Status.FINISHED && conexaoAtual == connection) {
                                LogUtils.LOGD("SYNC THREAD", "MainAsyncTask.cancel");
                                SocketTimeoutException e = new SocketTimeoutException();
                                notificaFalha(e);
                                // Reporting comes before the cancel, so the timeout, and not a
                                // later exception from the interrupted thread, is the failure the
                                // callback receives.
                                mainAsyncTask.cancel(true);
                            }
                            handler.removeCallbacks(this);
                            // Quitting ends Looper.loop() below, letting this thread finish.
                            Looper.myLooper().quit();
                        }
                    };

                    handler.postDelayed(r, millis);

                    Looper.loop(); //Loop in the message queue
                }
            };
            t.start();
        }

        /**
         * Opens the connection, sends the request, parses the reply, and on the success code
         * persists it. It returns null when the reply is null, the task was cancelled, the data
         * was stored or the server says it is already synced; it throws TokenException on an
         * invalid token and returns the Retorno for any other code.
         */
        private <T extends BaseModel> Retorno<Object> syncModel(SyncRequestObject syncRequestObject) throws Exception {
            URL url = syncRequestObject.getUrl();
            String requestMethod = syncRequestObject.getRequestMethod();

            Object data = syncRequestObject.getData();
            Type type = syncRequestObject.getType();
            BaseFacade facade = syncRequestObject.getFacade();

            // A non-HTTPS URL fails this cast, and the ClassCastException reaches onFailure
            // through doInBackground.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

            // On API 20 and below the socket factory is replaced by one that trusts the
            // certificate bundled in the assets.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH){
                importaCertificado(connection);
            }

            //Em versão de depuração ou fora do servidor de produção, desabilita a verificação do certificado.
            if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || !connection.getURL().toString().contains("mgapp.mg.gov.br")) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    desabilitaVerificacaoCertificadoSDKsAntigos(connection);
                } else {
                    desabilitaVerificacaoCertificado(connection);
                }
            }

            LogUtils.LOGD("SYNC THREAD", "START CONNECTION: " + url);
            // Both timeouts must be set before connect() for them to apply.
            connection.setConnectTimeout(millis);
            connection.setReadTimeout(millisRead);
            // Set before starting the watchdog so its identity check can match this connection.
            conexaoAtual = connection;
            createTimeoutListener(connection);
            connection.setRequestMethod(requestMethod);
            LogUtils.LOGD("SYNC THREAD Actions: ", requestMethod);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("token", sessionManager.getUserToken());
            // setRequestProperty replaces an existing value, so this is the Content-Type actually
            // sent.
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            LogUtils.LOGD("SYNC Content-Type: ", connection.getRequestProperty("Content-Type"));
            LogUtils.LOGD("SYNC THREAD Token:", sessionManager.getUserToken() != null ? "com TOKEN" : "sem TOKEN" );

            // GET descriptors carry null data and so send no body.
            if (data != null) {
                // Identifica que sairá informação do dispositivo móvel para o servidor.
                connection.setDoOutput(true);
                putParametersConnection(connection, data);
            }

            Retorno<Object> retornoResponse;
            Reader leitor = null;
            try {
                leitor = connectJSON(connection);
                retornoResponse = Converter.deserializeJson(type, leitor);
            } finally {
                conexaoAtual = null;
                if (leitor != null) {
                    leitor.close();
                }
                connection.disconnect();
            }

            // Cancellation is checked after the read so a reply arriving for a cancelled task is
            // not stored.
            if (retornoResponse == null || mainAsyncTask.isCancelled()) {
                return null;
            } else if (retornoResponse.getCodigoMensagem().equals(CodigoRetorno.TOKEN_INVALIDO.getCodigo())) {
                LogUtils.LOGD("SYNC THREAD Token Inv", retornoResponse.getMensagem());
                // Aborts the whole loop; doInBackground catches it and reports it via onFailure.
                throw new TokenException(retornoResponse.getMensagem());
            } else if (retornoResponse.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {

                LogUtils.LOGD("SYNC THREAD " , "Json Resultado: " + new GsonBuilder().create().toJson(retornoResponse));

                // Menus and the citizen are not wiped first: menus go through deletaMenus with the
                // received list, the citizen is only merged; every other facade's table is emptied
                // and refilled, a full replacement.
                if(facade instanceof MenuFacade || facade instanceof CidadaoFacade){
                    if(facade instanceof MenuFacade){
                        MenuFacade.getInstance().deletaMenus((List<Menu>) retornoResponse.getObjeto());
                    }
                }else {
                    facade.deleteAll();
                }
                // A single model object is stored alone; anything else is treated as a raw List.
                if (retornoResponse.getObjeto() instanceof gov.branotor.mobile.lib.db.model.BaseModel) {
                    facade.createOrUpdate((gov.branotor.mobile.lib.db.model.BaseModel) retornoResponse.getObjeto());
                } else {
                    facade.createOrUpdateListOfObjects((List) retornoResponse.getObjeto());
                }

                Tabela tabela = new Tabela();
                // Reads the model class from the first type argument of the facade's generic
                // superclass and takes its DatabaseTable name; a facade that is not a
                // parameterized subclass, or whose model lacks the annotation, throws here.
                DatabaseTable dbTableAnnotation = ((Class<?>) ((ParameterizedType) facade.getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getAnnotation(DatabaseTable.class);
                if (dbTableAnnotation.tableName() != null) {
                    tabela.setNome(dbTableAnnotation.tableName());
                    tabela.setDataSincronizacao(retornoResponse.getDataServidor());
                    // The Tabela entry is keyed by table name and gets the server's date, which
                    // the next sync sends back as that table's body.
                    TabelaFacade.getInstance().update(tabela);
                }

                return null;
            } else if (retornoResponse.getCodigoMensagem().equals(CodigoRetorno.SINCRONIZADO.getCodigo())) {
                return null;
            } else {
                // Any other code is handed back so the caller sees it in onSuccess.
                return retornoResponse;
            }
        }

        /**
         * Connects and accepts statuses from 200 up to 299; 300 and above, and anything under 200,
         * throw WebServiceReturnException after logging the status and error body.
         */
        private Reader connectJSON(HttpsURLConnection connection) throws Exception {

            //Inicia  conexão com a com o  HttpsURLConnection criado
            connection.connect();

            if (connection.getResponseCode() >= CODIGO_HTTP_OK && connection.getResponseCode() < HttpsURLConnection.HTTP_MULT_CHOICE) {
                // No charset is passed, so the reply is decoded with the platform default charset.
                return new InputStreamReader(connection.getInputStream());//Lê a resposta do servidor
            } else {
                String responseScanner = "";
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    Scanner s = new Scanner(errorStream);
                    try {
                        // The end-of-input delimiter makes next() return the whole error body as
                        // one token.
                        s.useDelimiter("\\Z");
                        if (s.hasNext()) {
                            responseScanner = s.next();
                        }
                    } finally {
                        s.close();
                    }
                }
                LogUtils.LOGD("SYNC THREAD ERRO BARRAM", connection.getResponseCode() + " " + connection.getResponseMessage() + " " + responseScanner);
                throw new WebServiceReturnException(ctx.getResources().getString(R.string.erro_retorno_servidor));
            }
        }

        /**
         * Cria um KeyStore especial para um certificado digital usado em determinado servidor
         * de origem dos seus dados.
         */
        private void importaCertificado(HttpsURLConnection connection) throws CertificateException{
            // Only CertificateException leaves this method; the other checked exceptions are
            // printed and swallowed, leaving the connection with its default socket factory.
            try{
                // Load CAs from an InputStream
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                //Certificado raiz da autoridade certificadora, lido dos assets
                InputStream caInput = ctx.getAssets().open("DigiCert_Global_Root_G2.crt");
                Certificate ca;
                try {
                    //Decodifica o certificado
                    ca = cf.generateCertificate(caInput);
                    System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
                } finally {
                    caInput.close();
                }

                // Cria um KeyStore contendo nosso(s) certificado(s)
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // load(null, null) initializes an empty in-memory keystore; setCertificateEntry
                // throws on one that was never loaded.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);


                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The trust managers built here accept only chains ending at the one certificate
                // in the keystore.
                tmf.init(keyStore);

                // Cria um SSLContext utilizando o TrustManager padrão que confia nas nossas CAs
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, tmf.getTrustManagers(), null);

                connection.setSSLSocketFactory(context.getSocketFactory());

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Cancels with interruption; if the interrupted request then throws anything other than
     * SocketTimeoutException, doInBackground still reports it through onFailure.
     */
    public void cancel() {
        if (mainAsyncTask != null) {
            mainAsyncTask.cancel(true);
            isMainTaskFinished = true;
        }
    }

    /**
     * Read when results are delivered, so it should be set before execute(); leaving it null is
     * allowed, as onSuccess checks.
     */
    public void setOnSuccess(OnSuccessCallback method) {
        this.onSuccessCallback = method;
    }

    public void setOnFailure(OnFailureCallback method) {
        this.onFailureCallback = method;
    }

    /**
     * Invoked from onPostExecute, on the main thread.
     */
    public interface OnSuccessCallback {
        void call(List<SyncReponseObject> syncReponseObjects);
    }

    /**
     * Invoked from a Runnable posted to the main Looper.
     */
    public interface OnFailureCallback {
        void call(Exception e);
    }

    @Override
    public void onSuccess(List<SyncReponseObject> syncReponseObjects){
        if (onSuccessCallback != null) {
            this.onSuccessCallback.call(syncReponseObjects);
        }
    }

    @Override
    public void onFailure(Exception e){
        if (onFailureCallback != null) {
            this.onFailureCallback.call(e);
        }
    }

    /**
     * Inner, non-static class, so creating one requires a Sync instance; it wraps one Retorno
     * returned by syncModel.
     */
    public class SyncReponseObject {

        private Retorno<Object> data;

        public SyncReponseObject(Retorno<Object> retorno){
            this.data = retorno;
        }

        public Retorno<Object> getData() {
            return data;
        }

        public void setData( Retorno<Object> data) {
            this.data = data;
        }
    }



}
