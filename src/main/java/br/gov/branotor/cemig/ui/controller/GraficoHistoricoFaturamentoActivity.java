package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.HistoricoCemig;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;

import com.google.gson.Gson;

import java.util.List;

/**
 * Draws the billing history as a chart in a local HTML page inside a WebView, handing the list to
 * the page as JSON.
 */
public class GraficoHistoricoFaturamentoActivity extends BaseActivity<RelativeLayout> {


    private List<HistoricoCemig> historicoCemigList;

    private Intent intent;

    private WebView webview;
    /**
     * onProgressChanged can report 100 more than once. This flag makes the data go to the page
     * only once.
     */
    private boolean executou = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.cemig_activity_grafico_historico_faturamento);

        intent =getIntent();

        initExtras();

        gravarEventoAnalytics("_4");

        setUpWebview();

    }

    @Override
    public void executeReturn(Retorno retorno) {
    }

    private void initExtras() {
        this.historicoCemigList = intent.getParcelableArrayListExtra("listaFatura");
    }

    private void carregarGrafico() {
        // The JSON is spliced into a javascript: URL as the argument of the page's executeReturn
        // function. A null list becomes the literal null.
        String dt = new Gson().toJson(historicoCemigList);
        webview.loadUrl("javascript:" + "executeReturn(" + dt + ")");
    }

    private void setUpWebview() {

        // allows debugging the page's JavaScript in debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webview = findViewById(R.id.webview);

        // Clears the cache so the asset page is loaded fresh.
        webview.clearCache(true);

        //WebChromeClient -> This class can be used not only to handle JavaScript dialogs and favicons, but also if you want to receive other events from WebView,
        // you should provide an implementation for the methods in this class and pass an instance of it to WebView.setWebChromeClient()
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The page's function can only be called once its script has loaded, and progress
                // 100 is taken as that signal.
                if (progress == 100 && !executou) {
                    carregarGrafico();
                    executou = true;
                }
            }
        });

        //enabling javascript
        webview.getSettings().setJavaScriptEnabled(true);

        // Loaded last, after the client and settings are in place, so the progress callback sees
        // this load.
        webview.loadUrl("file:///android_asset/cemig_historico_de_faturamento.html");


    }

}
