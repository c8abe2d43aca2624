/*
 * Shows one consumption chart per pager page: each page inflates a layout holding a WebView, loads
 * a bundled HTML page from assets, and once loading finishes pushes that entry's registros,
 * serialized to JSON with Gson, into the page's executeReturn JavaScript function. The inflated
 * view itself is the page key, which isViewFromObject compares by equality and destroyItem removes
 * from the container.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.PagerAdapter;

import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.HistoricoConsumo;

import com.google.gson.Gson;

import java.util.List;

public class HistoricoConsumoPagerViewAdpater extends PagerAdapter {

    private List<HistoricoConsumo> historicoConsumoList;
    private Context context;

    public HistoricoConsumoPagerViewAdpater(Context context, List<HistoricoConsumo> historicoConsumoList){
        this.historicoConsumoList = historicoConsumoList;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // The position indexes the list directly, and getCount reads the same list, so the list
        // must not shrink without notifying the adapter.
        HistoricoConsumo historicoConsumo = historicoConsumoList.get(position);

        View view = View.inflate(context,R.layout.copasa_pager_view_grafico_historico_consumo_item,null);
        setUpWebview(view, historicoConsumo);

        collection.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return historicoConsumoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebview(View view, final HistoricoConsumo historicoConsumo) {
        // Remote WebView debugging is switched on only for debuggable builds and only from API 19,
        // where this static, process-wide call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        final WebView webview = (WebView) view.findViewById(R.id.webview);
        webview.clearCache(true);
        // The data is injected from onPageFinished because executeReturn is defined by the loaded
        // page and cannot be called before the page has loaded.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                carregarGrafico(webview, historicoConsumo);
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/copasa_historico_de_consumo.html");
    }

    private void carregarGrafico(WebView webview, HistoricoConsumo historicoConsumo) {
        // A JSON array or object literal is valid JavaScript, so the string is spliced straight
        // into the call as its argument; a null registros serializes to null.
        String json = new Gson().toJson(historicoConsumo.getRegistros());
        webview.loadUrl("javascript:executeReturn(" + json + ")");
    }

}
