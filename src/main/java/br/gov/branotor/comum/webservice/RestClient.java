/*
 * Runs one JSON REST request on an AsyncTask and reports the outcome through optional success and
 * failure callbacks. asyncJson records the HTTP method, then starts MainAsyncTask with the
 * response Type, an optional body object and the URL. The background step checks the network,
 * opens an HTTPS connection, sets the timeouts, the session token header and a JSON content type,
 * writes the body, and reads the reply through connectJSON into a Retorno via Converter. A
 * non-null Retorno reaches onSuccess on the main thread, while any error is posted once to
 * onFailure. A watchdog thread reports a SocketTimeoutException and cancels the task if it is
 * still unfinished after millis.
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
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.util.Util;

import com.google.gson.GsonBuilder;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;

/**
 * ***********************************************************
 * Classe de controle de chamadas REST HTTP
 */
public class RestClient implements RestClientInterface {

  /**
   * connectJSON treats this status on its own and raises UnsuportedMediaTypeException for it.
   */
  public static final int CODIGO_HTTP_UNSUPPORTED_MEDIA_TYPE = 415;
  /**
   * Lower bound of the accepted 2xx range; the exclusive upper bound is HTTP_MULT_CHOICE, which is
   * 300.
   */
  public static final int CODIGO_HTTP_OK = 200;

  Context ctx;

  /**
   * Connect timeout, also used as the watchdog delay in createTimeoutListener; 120000 ms is two
   * minutes.
   */
  int millis = 120000;
  /**
   * Read timeout, also two minutes; it limits each blocking read, while the watchdog limits the
   * whole request.
   */
  int millisRead = 120000;
  boolean isMainTaskFinished = false;
  /**
   * Read on the background thread, so it must be set before the task executes.
   */
  private String requestMethod;

  public RestClient(Context context) {

    this.ctx = context;
  }

  /**
   * @param url
   * @param requestMethod
   * @param type
   * @param object        Inicia uma nova ccnexão assíncrona
   */
  public void asyncJson(URL url, String requestMethod, Type type, Object object) {

    this.requestMethod = requestMethod;
    mainAsyncTask = new MainAsyncTask(type, object);
    // AsyncTask.execute must be called from the main thread; the URL arrives in doInBackground as
    // params[0].
    mainAsyncTask.execute(url);
  }

  /**
   * Maps the status code to a result. A 415 throws UnsuportedMediaTypeException, and 200 to 299
   * returns a reader over the body. Any other code, such as 404, reads the error body only for the
   * log and then throws WebServiceReturnException.
   */
  public Reader connectJSON(HttpsURLConnection urlConnection) throws Exception {

    Reader reader;

    urlConnection.connect();
    if (urlConnection.getResponseCode() == CODIGO_HTTP_UNSUPPORTED_MEDIA_TYPE) {
      throw new UnsuportedMediaTypeException(ctx.getResources().getString(R.string.erro_retorno_servidor));

    } else if (urlConnection.getResponseCode() >= CODIGO_HTTP_OK && urlConnection.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE) {
      reader = new InputStreamReader(urlConnection.getInputStream());
    } else {
      InputStream in = urlConnection.getErrorStream();
      String retorno = "";
      if (in != null) {
        Scanner scanner = new Scanner(in);
        try {
          // The end-of-input delimiter makes next() return the rest of the stream as a single
          // token.
          scanner.useDelimiter("\\Z");
          if (scanner.hasNext()) {
            retorno = scanner.next();
          }
        } finally {
          scanner.close();
        }
      }
      LogUtils.LOGD("SYNC THREAD ERRO BARRAM", urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage() + " " + retorno);

      throw new WebServiceReturnException(ctx.getResources().getString(R.string.erro_retorno_servidor));
    }
    return reader;
  }

  private void desabilitaVerificacaoCertificado() throws NoSuchAlgorithmException, KeyManagementException {

    javax.net.ssl.TrustManager[] trustAllCerts = {new TrustAllX509TrustManager()};

    javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext.getInstance("SSL");
    sc.init(null, trustAllCerts, new java.security.SecureRandom());
    javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

    HostnameVerifier allHostsValid = new HostnameVerifier() {
      // Do nothing, just allow them all.
      @Override
      public boolean verify(String hostname, SSLSession session) {

        return true;
      }
    };

    javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

  }

  private void desabilitaVerificacaoCertificado(HttpsURLConnection urlConnection) throws NoSuchAlgorithmException, KeyManagementException {

    javax.net.ssl.TrustManager[] trustAllCerts = {new TrustAllX509TrustManager()};

    javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext.getInstance("SSL");
    sc.init(null, trustAllCerts, new java.security.SecureRandom());
    urlConnection.setSSLSocketFactory(sc.getSocketFactory());

    urlConnection.setHostnameVerifier(new HostnameVerifier() {
      @Override
      public boolean verify(String hostname, SSLSession session) {

        return true;
      }
    });

  }

  private void desabilitaVerificacaoCertificadoSDKsAntigos(HttpsURLConnection urlConnection) {

    urlConnection.setSSLSocketFactory(SSLCertificateSocketFactory.getInsecure(0, null));
    urlConnection.setHostnameVerifier(new AllowAllHostnameVerifier());

  }

  /**
   * Cancelar a tarefa assíncrona
   * Seta se a task foi finalizada
   */
  public void cancel() {
    // This does nothing before the first asyncJson call. cancel(true) may interrupt the background
    // thread, and AsyncTask then runs onCancelled instead of onPostExecute.
    if (mainAsyncTask != null) {
      mainAsyncTask.cancel(true);
      isMainTaskFinished = true;
    }
  }

  /**
   * ***********************************************************
   * AsyncTask
   */
  private MainAsyncTask mainAsyncTask;

  /**
   * Takes the URL as params[0] and produces a Retorno, or null when the task is cancelled or
   * fails.
   */
  class MainAsyncTask extends AsyncTask<Object, Void, Retorno<Object>> {
    private Type type;
    private Object object = null;


    public MainAsyncTask(Type type) {
      this.type = type;
    }

    /**
     * A non-null object is serialized as the request body.
     */
    public MainAsyncTask(Type type, Object object) {
      this.type = type;
      this.object = object;
    }

    @Override
    protected void onPreExecute() {

      super.onPreExecute();
    }


    @Override
    protected Retorno<Object> doInBackground(Object... params) {

      SessionManager sessa = new SessionManager(ctx);

      try {
        Thread.currentThread().setName("SYNC THREAD RESTCLIENT");
        LogUtils.LOGD("SYNC THREAD", "BEGIN");

        // The network check runs before the connection is opened; throwing here sends control to
        // the catch, which reports the failure.
        if (!Util.isNetworkAvailable(ctx)) {
          LogUtils.LOGD("SYNC THREAD", "NETWORK UNVAILABLE");
          throw new NetworkUnavailableException(ctx.getResources().getString(R.string.conexao_internet_indisponivel));
        }

        LogUtils.LOGD("SYNC THREAD", "START CONNECTION: " + params[0]);

        boolean appDebugMode = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // The cast requires an https URL; a plain http URL fails with ClassCastException, which is
        // reported through onFailure.
        HttpsURLConnection urlConnection = (HttpsURLConnection) ((URL) params[0]).openConnection();

        // On API 20 and below, the connection trusts only the CA loaded by importaCertificado.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
          //Certificado antigo.
          importaCertificado(urlConnection);
        }

        if (appDebugMode || !urlConnection.getURL().toString().contains("producao.example")) {
          //Está em modo debug ou qualquer web service que não é o de produção.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {// Adata o SDK para ignorar certificado
            desabilitaVerificacaoCertificadoSDKsAntigos(urlConnection);
          } else {// Adata o SDK para ignorar certificado
            desabilitaVerificacaoCertificado(urlConnection);
          }
        }

        urlConnection.setConnectTimeout(millis);
        urlConnection.setReadTimeout(millisRead); // this may be still not enough for DNS timeout

        // Started before the body is written, so its window covers writing, connecting and
        // reading.
        createTimeoutListener(urlConnection);

        urlConnection.setRequestMethod(requestMethod);

        LogUtils.LOGD("SYNC THREAD Actions: ", requestMethod);

        urlConnection.setRequestProperty("token", sessa.getUserToken());

        urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        LogUtils.LOGD("SYNC Content-Type: ", urlConnection.getRequestProperty("Content-Type"));

        LogUtils.LOGD("SYNC THREAD Token", sessa.getUserToken() != null ? "com TOKEN" : "sem TOKEN");

        Retorno<Object> retorno;
        try {
          if (object != null) {
            // Output must be enabled before putParametersConnection asks for the output stream.
            urlConnection.setDoOutput(true);
            putParametersConnection(urlConnection);
          }

          // The body is fully written and closed before connectJSON connects and reads the status.
          retorno = Converter.deserializeJson(this.type, connectJSON(urlConnection));
        } finally {
          // Runs on success and on failure alike, after deserializing has finished.
          urlConnection.disconnect();
        }

        // A cancelled task or a null Retorno returns null, so onPostExecute calls no callback and
        // this path reports no failure.
        if (!mainAsyncTask.isCancelled() && retorno != null) {

          // A reply carrying the invalid-token code becomes a TokenException, so it reaches
          // onFailure instead of onSuccess; a null codigoMensagem also ends in the catch, through
          // NullPointerException.
          if (retorno.getCodigoMensagem().equals(CodigoRetorno.TOKEN_INVALIDO.getCodigo())) {
            LogUtils.LOGD("SYNC THREAD Token Inv", retorno.getMensagem());
            throw new TokenException(retorno.getMensagem());
          }

          LogUtils.LOGD("SYNC THREAD ", "Json Resultado: " + new GsonBuilder().create().toJson(retorno));
          return retorno;

        }

        return null;

      } catch (Exception e) {
        isMainTaskFinished = true;
        LogUtils.LOGD("SYNC THREAD", "ERROR: " + e.toString());
        e.printStackTrace();
        // A SocketTimeoutException on a cancelled task is the watchdog case, which has already
        // reported; every other error cancels the client's current task and reports the failure.
        if (!(e instanceof SocketTimeoutException && isCancelled())) {
          RestClient.this.cancel();
          notificaFalha(e);
        }
      }


      return null;
    }

    /**
     * Per-task guard, so the watchdog and the background thread together report at most one
     * failure.
     */
    private boolean falhaNotificada = false;

    /**
     * Synchronized because both the background thread and the watchdog thread can call it. The
     * first call wins and posts onFailure to the main looper, so the callback runs on the UI
     * thread.
     */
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

    /**
     * Serializes object with Converter, trims surrounding whitespace and writes it as UTF-8;
     * closing the writer flushes and closes the stream before the response is read.
     */
    private void putParametersConnection(HttpsURLConnection urlConnection) throws Exception {
      //Converter os parametros
      OutputStream os = urlConnection.getOutputStream();
      BufferedWriter writer = new BufferedWriter(
          new OutputStreamWriter(os, "utf-8"));
      String jsonParametros = Converter.serializeJson(object);
      LogUtils.LOGD("SYNC THREAD Json Envio", jsonParametros);

      writer.write(jsonParametros.trim());

      writer.flush();
      writer.close();
      os.close();
    }

    /**
     * Builds an in-memory keystore holding one CA certificate read from the assets and gives the
     * connection a TLS socket factory that trusts only that CA. I/O, keystore and algorithm errors
     * are printed and leave the connection's factory unchanged, while a CertificateException
     * propagates and is reported as a failure.
     */
    private void importaCertificado(HttpsURLConnection urlConnection) throws CertificateException {
      try {// Load CAs from an InputStream
        // (could be from a resource or ByteArrayInputStream or ...)
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = ctx.getAssets().open("DigiCert_Global_Root_G2.crt");
        Certificate ca;
        try {
          ca = cf.generateCertificate(caInput);
          System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
          caInput.close();
        }
        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null creates an empty keystore, which must happen before
        // setCertificateEntry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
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

    /**
     * @param retorno Chama a classe sucesso, dado que teve retorno
     */
    @Override
    protected void onPostExecute(Retorno<Object> retorno) {

      super.onPostExecute(retorno);
      // Only a non-null Retorno is delivered, and this method does not run at all once the task
      // has been cancelled.
      isMainTaskFinished = true;
      LogUtils.LOGD("SYNC THREAD", "POST EXECUTE");
      // success if has object
      if (retorno != null) {
        onSuccess(retorno);
      }
    }

    /**
     * Both cancel variants only log; failures are reported by notificaFalha, never here.
     */
    @Override
    protected void onCancelled() {

      super.onCancelled();
      LogUtils.LOGD("SYNC THREAD", "CANCELLED");
    }

    @Override
    protected void onCancelled(Retorno<Object> retorno) {

      super.onCancelled(retorno);
      LogUtils.LOGD("SYNC THREAD", "CANCELLED object");

    }

    /*************************************************************
     * Listener que cancela a task caso o retorno tenha demorado muito
     * @param urlConnection
     */
    private void createTimeoutListener(HttpsURLConnection urlConnection) {

      // A dedicated thread with its own Looper waits millis, then, if the task is not FINISHED,
      // reports a SocketTimeoutException and cancels it. The thread stays alive for the full delay
      // even when the request ends early.
      new Thread() {
        @Override
        public void run() {

          // A Looper must be prepared before a Handler can be created on a thread other than the
          // main one.
          Looper.prepare();
          final Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {

              StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
              if (getStatus() != AsyncTask.Status.FINISHED) {
                LogUtils.LOGD("SYNC THREAD", "MainAsyncTask.cancel");

                // The failure is reported before cancel, so the guard is already set when the
                // background catch sees the cancellation.
                SocketTimeoutException e = new SocketTimeoutException();
                notificaFalha(e);
                MainAsyncTask.this.cancel(true);

              }
              handler.removeCallbacks(this);
              // Quitting ends Looper.loop below and lets the thread exit.
              Looper.myLooper().quit();
            }
          }, millis);

          Looper.loop();
        }
      }.start();
    }
  }

  /*****************************************************************
   * Sucesso / Falha
   */
  private OnSuccessCallback onSuccessCallback;

  public interface OnSuccessCallback {
    public void call(Retorno<Object> retorno);
  }

  public void setOnSuccess(OnSuccessCallback o) {

    this.onSuccessCallback = o;
  }

  @Override
  public void onSuccess(Retorno<Object> retorno) {

    // With no callback registered, the result is discarded.
    if (onSuccessCallback != null) {
      onSuccessCallback.call(retorno);
    }
  }

  private OnFailureCallback onFailureCallback;

  public interface OnFailureCallback {
    public void call(Exception e);
  }

  public void setOnFailure(OnFailureCallback o) {

    this.onFailureCallback = o;
  }

  @Override
  public void onFailure(Exception e) {

    // With no callback registered, an error is only logged and printed.
    if (onFailureCallback != null) {
      onFailureCallback.call(e);
    }
  }
}
