/*
 * Shows the Brasil Cidadão login page in a WebView and hands the user data the page sends back to
 * the calling activity. carregaWebViewBrasilCidadao installs a WebViewClient that keeps navigation
 * inside the WebView, strips page elements with injected scripts and answers subframe favicon
 * requests with an empty image. It then exposes JavaScriptInterface under the name JSInterface and
 * loads the login URL. The bridge accepts data only while the current page's host equals the login
 * host, then returns it as the "user" extra and finishes.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoLogarBrasilCidadao;
import br.gov.branotor.socialminas.R;

public class SMLogarBrasilCidadaoActivity extends BaseActivity<RelativeLayout> {

    private Context contexto;
    private FindElements findElements;
    /**
     * Bridge object registered with the WebView and held for the activity's lifetime.
     */
    JavaScriptInterface JSInterface;
    /**
     * Host of the login URL, set once before loading; volatile because the bridge method runs on a
     * WebView thread rather than the UI thread.
     */
    private volatile String hostLogin;
    /**
     * Host of the page now loading, written in onPageStarted and read by the bridge.
     */
    private volatile String hostPaginaAtual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setUpActivity(this, R.layout.sm_activity_logar_brasil_cidadao);

        this.gravarEventoAnalytics(savedInstanceState,"LOGIN_BR_CIDADAO");

        this.getSupportActionBar().hide();

        this.contexto = this;

        // The null check keeps an existing FindElements and its cached WebView.
        if (this.findElements == null)
            this.findElements = new FindElements();

        carregaWebViewBrasilCidadao();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void executeReturn(Retorno retorno){

    }

    private void carregaWebViewBrasilCidadao() {
        // Remote debugging of page contents is switched on only from KitKat on and only in
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        this.findElements.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Carrega a url de redirecionamento no próprio WebView.
                view.loadUrl(url);
                // Returning true tells the WebView the app handled the navigation itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated as each page starts, so the bridge compares against the page now
                // loading; a null url clears the host and makes the bridge ignore calls.
                hostPaginaAtual = url != null ? Uri.parse(url).getHost() : null;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs on every resource load, so the same removals are injected again each time.
                try {
                    // Remove elementos da página pelo id.
                    view.loadUrl("javascript:var con = document.getElementById('barra-brasil'); con.parentNode.removeChild(con); ");
                    view.loadUrl("javascript:var con = document.getElementById('cabecalho'); con.parentNode.removeChild(con); ");
                    view.loadUrl("javascript:var con = document.getElementById('blocoAppMobile'); con.parentNode.removeChild(con); ");
                    view.loadUrl("javascript:var con = document.getElementById('button-chatbot'); con.parentNode.removeChild(con); ");
                    view.loadUrl("javascript:var con = document.getElementById('footer-brasil'); con.parentNode.removeChild(con); ");
                    view.loadUrl("javascript:var con = document.getElementById('mapa'); con.parentNode.removeChild(con); ");

                    // Esconde o primeiro elemento com a classe 'linha'.
                    view.loadUrl("javascript:var con = document.getElementsByClassName('linha')[0].style.display = 'none'");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onLoadResource(view, url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only subframe requests whose path is exactly /favicon.ico get an empty PNG
                // response; returning null lets the WebView load everything else normally.
                if(!request.isForMainFrame() && request.getUrl().getPath().equals("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse){
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.falha_carregar_brasil_cidadao), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url){
            }
        });

        // JavaScript must be on both for the injected scripts and for the page to call
        // JSInterface.
        this.findElements.getWebView().getSettings().setJavaScriptEnabled(true);
        JSInterface = new JavaScriptInterface(this.contexto);
        // Page scripts reach the bridge as JSInterface.brasilCidadaoHandler(...).
        this.findElements.getWebView().addJavascriptInterface(JSInterface, "JSInterface");

        ServicoLogarBrasilCidadao servicoLogarBrasilCidadao = new ServicoLogarBrasilCidadao();
        // The page the app loads itself counts as the current page until onPageStarted reports another.
        hostLogin = hostPaginaAtual = Uri.parse(servicoLogarBrasilCidadao.getUrl()).getHost();

        // Loaded only after the client, JavaScript and bridge are set, so the first page already
        // gets them.
        this.findElements.getWebView().loadUrl(servicoLogarBrasilCidadao.getUrl());
    }

    /**
     * Marks the result RESULT_OK with the starting intent, adds infoUser under "user" and closes
     * the activity.
     */
    private void retornaCidadao(String user) {
        setResult(RESULT_OK, getIntent());
        getIntent().putExtra("user",user);
        finish();
    }

    public class JavaScriptInterface {
        Context mContext;
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void brasilCidadaoHandler(String infoUser) {
            // Reads the volatile host once so the null check and the comparison see the same
            // value; the call is ignored when either host is missing or they differ, ignoring
            // case.
            String host = hostPaginaAtual;
            if (hostLogin == null || host == null || !hostLogin.equalsIgnoreCase(host))
                return;
            retornaCidadao(infoUser);
        }
    }

    private class FindElements {

        /**
         * Found in the activity's layout on first request and cached.
         */
        private WebView webview;

        public WebView getWebView() {
            if (this.webview == null)
                this.webview = (WebView) findViewById(R.id.webview);
            return webview;
        }
    }
}
