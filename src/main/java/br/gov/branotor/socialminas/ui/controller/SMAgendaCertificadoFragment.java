/*
 * Shows a web page for scheduling a digital certificate inside a WebView and manages a blocking
 * progress dialog around its loading. onViewCreated shows the dialog, installs a WebViewClient and
 * then calls carregarUrl, which loads the address supplied by CertificadoDigital. The client's
 * callbacks share the dialog field: a finished page dismisses it, while a main-frame HTTP error or
 * a load error dismisses it, blanks the page and shows a short toast. onDestroyView closes the
 * dialog if it is still open so it does not outlive the view.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import br.gov.branotor.socialminas.webservice.CertificadoDigital;

public class SMAgendaCertificadoFragment extends BaseFragment {

    private Activity rootActivity;
    protected WebView webview;
    private View rootView;
    private ProgressDialog mydialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sm_webview_default_fragment, container, false);
        // The subtitle comes from the menu entry this fragment was opened for, and the footer
        // action button is hidden because actionButtonFooter does nothing here.
        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));
        TextView txtSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
        txtSubtitulo.setText(getMenu().getDescricao());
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView inspection is turned on only when the app's debuggable flag bit is
            // set, and only on KitKat or newer where the static call exists.
            if ((0 != (rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // The dialog is shown before the client is attached, so only the client callbacks below or
        // onDestroyView ever close it.
        mydialog = ProgressDialog.show(rootActivity, "",
                getResources().getString(R.string.msg_aguarde));

        webview = (WebView) rootView.findViewById(R.id.webview);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded again in this same WebView; returning true stops the
                // system from handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mydialog.dismiss();
            }

            // Responde vazio aos pedidos de favicon dos subrecursos
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Main-frame favicon requests and all other requests are not intercepted;
                // returning null lets the WebView fetch them normally.
                boolean faviconRequest = !request.isForMainFrame() && request.getUrl().getPath().equals("/favicon.ico");
                try {
                    return faviconRequest ? new WebResourceResponse("image/png", null, null) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            // Android reports HTTP errors for subresources as well. Only a failing main-frame
            // request blanks the page and shows the message.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Handle the error
                super.onReceivedHttpError(view, request, errorResponse);
                if (!request.isForMainFrame()) {
                    return;
                }

                // Dismissing first and then loading about:blank replaces the error page with an
                // empty one before the toast appears.
                mydialog.dismiss();
                view.loadUrl("about:blank");
                Context context = rootActivity.getApplicationContext();
                CharSequence text = getResources().getString(R.string.msg_falha_agendar_certificado_http);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mydialog.dismiss();
                view.loadUrl("about:blank");
                Context context = rootActivity.getApplicationContext();
                // Connection-level failures use a different message from the HTTP-error message
                // above, so the user can tell the two cases apart.
                CharSequence text = getResources().getString(R.string.msg_falha_agendar_certificado);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        });

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        carregarUrl();
    }

    /**
     * Protected so a subclass can change which address is loaded once the client and JavaScript
     * settings are in place.
     */
    protected void carregarUrl() {
        CertificadoDigital certificadoDigital = new CertificadoDigital();
        webview.loadUrl(certificadoDigital.getUrl());
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewCreated ran, and isShowing skips a
        // dialog the callbacks already closed.
        if (mydialog != null && mydialog.isShowing()) {
            mydialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void actionButtonFooter() {

    }

}
