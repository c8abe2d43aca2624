/*
 * Shows a web page in a WebView, picking the page from the menu's resource code, and covers the
 * load with a progress dialog. onCreateView inflates the layout and sets the favourite button and
 * the subtitle from getMenu(). onViewCreated enables WebView debugging on debuggable builds, shows
 * the dialog and installs a WebViewClient. It then turns on JavaScript and calls carregarUrl. The
 * client keeps navigation inside the WebView, hands links ending in .pdf to an external viewer,
 * hides page parts by script once a page finishes, and on errors blanks the page and shows a
 * toast. progressDialog is shared by onViewCreated, the client callbacks and onDestroyView.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.webservice.TransformaMinas;

public class SMTransformaMinasFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated, so carregarUrl, which loads into it, only works after that point.
     */
    protected WebView webview;
    private View rootView;
    private Activity rootActivity;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootActivity = (Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sm_webview_default_fragment, container, false);

        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));

        TextView txtSubtituloFormulario = rootView.findViewById(R.id.txtSubtituloFormulario);
        // The menu's description becomes the screen subtitle.
        txtSubtituloFormulario.setText(getMenu().getDescricao());

        setVisibilityButtonActionFooter(View.GONE);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setWebContentsDebuggingEnabled exists only from API 19. It is also gated on the
        // debuggable flag, so non-debuggable builds leave remote debugging off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Dismissed in onPageFinished or in either error callback. If none of them fires, the
        // dialog stays on screen until onDestroyView.
        progressDialog = ProgressDialog.show(rootActivity, "",
                getResources().getString(R.string.msg_aguarde));

        webview = rootView.findViewById(R.id.webview);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs that end exactly in ".pdf" go to an external viewer, so "a.pdf?x=1"
                // stays in the WebView. Both branches return true, so the WebView never loads the
                // URL itself. If no app can open the PDF, the stack trace is printed and the
                // current page stays.
                if (url.endsWith(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide the site's header and navigation elements
                view.loadUrl("javascript:var con = document.getElementById('header'); con.parentNode.removeChild(con); ");
                // Each script is a separate load, so an element that is missing breaks only its
                // own script. The dismiss below is Java code and runs regardless.
                view.loadUrl("javascript:var con = document.getElementsByClassName('block-bread-title')[0].style.display = 'none'");
                view.loadUrl("javascript:var con = document.getElementsByClassName('field-item even')[0].style.display = 'none'");
                view.loadUrl("javascript:var con = document.getElementsByClassName('col-xs-12 col-sm-6 col-md-6 col-lg-6 group-links field-group-fieldset text-right')[0].style.display = 'none'");
                // Runs for every page that finishes, including later in-page navigations.
                progressDialog.dismiss();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only sub-frame requests whose path is exactly "/favicon.ico" are answered
                // locally, with an empty PNG response that has no data stream. A main-frame
                // request to the same path still goes to the network.
                if (!request.isForMainFrame()
                        && request.getUrl().getPath().equals("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // Returning null lets the WebView fetch the resource normally.
                return null;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // This callback fires for subresources too; only a failing main-frame request
                // blanks the page and shows the toast.
                if (!request.isForMainFrame()) {
                    return;
                }
                progressDialog.dismiss();
                // Replaces whatever error or partial content the failing page left on screen.
                view.loadUrl("about:blank");
                Toast.makeText(rootActivity.getApplicationContext(), getResources().getString(R.string.msg_falha_transforma_certificado_http),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                progressDialog.dismiss();
                view.loadUrl("about:blank");
                Toast.makeText(rootActivity.getApplicationContext(), getResources().getString(R.string.msg_falha_transforma_certificado),
                        Toast.LENGTH_SHORT).show();
            }

        });

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        carregarUrl();
    }

    protected void carregarUrl() {
        // Builds the page URL, using the menu segment set below.
        TransformaMinas webServiceUrl = new TransformaMinas();

        String codigoRecursoSsc = getMenu().getCodigoRecursoSsc();
        // A code that matches none of the cases leaves the menu unset, so getUrl is called without
        // one.
        switch (codigoRecursoSsc) {
            case "TRANSFORMAMINAS001":
                webServiceUrl.setMenu("selecoes-abertas");
                break;
            case "TRANSFORMAMINAS002":
                webServiceUrl.setMenu("etapas-do-processo");
                break;
            case "TRANSFORMAMINAS003":
                webServiceUrl.setMenu("informacoes");
                break;
            case "TRANSFORMAMINAS004":
                webServiceUrl.setMenu("fale-conosco");
                break;
        }

        String url = webServiceUrl.getUrl();
        webview.loadUrl(url);

    }

    @Override
    public void onDestroyView() {
        // Closes the dialog when the page never finished or failed before the view is torn down,
        // so it does not outlive the view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
