/*
 * Hosts a web page inside a WebView for the Voe Minas screens, and subclasses choose the page
 * through carregarUrl. onCreate keeps the Activity, and onCreateView inflates the layout and fills
 * the header. onViewCreated shows a wait dialog, installs a WebViewClient and only then calls
 * carregarUrl, so the first load already goes through that client. The client closes the dialog
 * when a page finishes or when the main frame fails, and on failure it blanks the view and shows a
 * toast.
 */
package br.gov.branotor.voeminas.ui.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.pontosdeminas.R;

public abstract class VoeMinasBaseFragment extends BaseFragment {

	private View rootView;
	protected WebView webview;
	private Activity rootActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for onViewCreated and the client callbacks, which use it for the debug flag, the
		// wait dialog and the toast context.
		rootActivity = this.getActivity();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.voe_minas_webview_fragment, container, false);
        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));
        ((TextView)rootView.findViewById(R.id.txtSubtituloFormulario)).setText(getMenu().getDescricao());
        setVisibilityButtonActionFooter(View.GONE);
        return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// WebView content debugging exists from KitKat on, and it is switched on here only when
		// the app is built debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
		// The client below captures this dialog, and onPageFinished, onReceivedHttpError and
		// onReceivedError each dismiss it.
		final ProgressDialog progressDialog = ProgressDialog.show(rootActivity, "", getResources().getString(R.string.msg_aguarde));
		webview = (WebView)rootView.findViewById(R.id.webview);
		webview.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL into the same view and returning true keeps every link inside
				// this WebView.
				view.loadUrl(url);
	            return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
			    // These javascript: URLs run in the loaded page, so they need JavaScript enabled.
			    // They remove the site_header element, and on the flight-search page (the
			    // urlReservarVoos address) they also hide the first backBar element.
			    view.loadUrl("javascript:var con = document.getElementById('site_header'); con.parentNode.removeChild(con); ");
			    if(url.equals("https://m.voos.example/FlightSearch")){
			    	view.loadUrl("javascript:var con = document.getElementsByClassName('backBar')[0].style.display = 'none'");
			    }
				progressDialog.dismiss();
			}
			
			@Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP )
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Sub-resource requests for /favicon.ico get a response with no data, so the icon
                // is not fetched. Returning null lets every other request load normally.
                if (!request.isForMainFrame() && request.getUrl().getPath().equals("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
			
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				// HTTP errors from images, scripts or frames are ignored, and only the main
				// document's error stops the page.
				if (!request.isForMainFrame()) {
					return;
				}
				progressDialog.dismiss();
				// On an HTTP error status of the page itself, it is swapped for a blank one and a
				// short message is shown.
				view.loadUrl("about:blank");
				Toast.makeText(rootActivity.getApplicationContext(), getResources().getString(R.string.msg_falha_voe_minas_http), Toast.LENGTH_SHORT).show();
			}

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				progressDialog.dismiss();
                // Recovers the same way as for HTTP errors, but shows the generic failure message.
                view.loadUrl("about:blank");
				Toast.makeText(rootActivity.getApplicationContext(), getResources().getString(R.string.msg_falha_voe_minas), Toast.LENGTH_SHORT).show();
            }
		});
		// Set before carregarUrl so that the first page and the scripts injected after it can run.
		webview.getSettings().setJavaScriptEnabled(true);
		carregarUrl(); 
	}
	
	/**
	 * Subclasses load their start page into webview here, after the client is installed.
	 */
	protected abstract void carregarUrl();

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_vazio, menu);
	}
}
