/*
 * Shows the help page from PaginaAjuda in a WebView with JavaScript enabled, keeping a wait dialog
 * up until loading finishes or fails. Each link the user follows loads inside the same WebView. A
 * main-frame HTTP error or a load error dismisses the dialog, blanks the view and shows a failure
 * toast, and onDestroy dismisses a dialog that is still showing.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.webservice.PaginaAjuda;

public class SMHelpActivity extends BaseActivity<RelativeLayout> {

    private SMHelpActivity context;
    private ProgressDialog d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.setUpActivity(this, R.layout.activity_help);

        context = this;

        //*****Habilita a inspeção do conteúdo do WebView em builds depuráveis *********//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only when the app is built debuggable and the
            // device runs KitKat or newer, where this API exists.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        //*****************************************************************//

        d = ProgressDialog.show(context, "", getResources().getString(R.string.msg_aguarde));

        WebView simpleWebView = (WebView) findViewById(R.id.webview);

        simpleWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                d.dismiss();
            }

            // Runs only on API 23 and later. Errors from subresources are ignored, so one failing
            // asset does not blank the whole page.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (!request.isForMainFrame()) {
                    return;
                }
                d.dismiss();
                // Replacing the page with about:blank hides the server's error page behind the
                // toast.
                view.loadUrl("about:blank");
                Toast.makeText(context, getResources().getString(R.string.msg_falha_ajuda_http), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                d.dismiss();
                view.loadUrl("about:blank");
                Toast.makeText(context, getResources().getString(R.string.msg_falha_ajuda), Toast.LENGTH_SHORT).show();
            }
        });
        WebSettings webSettings =
                simpleWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        simpleWebView.loadUrl(new PaginaAjuda().getUrl());
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity if it closes while
        // the page is still loading.
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }
}
