/*
 * Shows a map page in a WebView chosen through three chained spinners in a sliding filter panel.
 * When the view is created it wires the events, toggles the panel and requests the categories.
 * Choosing a category resets the other two spinners and requests that category's competências. The
 * first competência chosen on a view requests the map types, and the filter button hides the panel
 * and asks for the URL matching the chosen competência and map type. Every reply reaches
 * executeReturn, which tells them apart by the class of the first list element and either fills a
 * spinner or stores the URL object and builds the WebView around it.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.annotation.SuppressLint;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.Categoria;
import br.gov.branotor.pontosdeminas.model.dto.CompCategoriaTipoMapaVO;
import br.gov.branotor.pontosdeminas.model.dto.CompetenciaCategoriaVO;
import br.gov.branotor.pontosdeminas.model.dto.TipoMapaVO;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MapaCategoriasFragment extends BaseFragment  {

    private FindElements findElementsPanel;
    private FloatingActionButton fab;
    private View hiddenPanel;
    private View overlay;
    private WebView webview;
    private View rootView;
    private Activity rootActivity;
    /**
     * Null until map types arrive; once set, choosing a competência no longer asks for them again.
     */
    private List<TipoMapaVO> listTipoMapas;

    /**
     * Filled by the URL reply just before setupWebView runs, which reads it through carregarUrl.
     */
    private CompCategoriaTipoMapaVO compCategoriaTipoMapaVO;

    public MapaCategoriasFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.pm_fragment_mapa_categorias, container, false);
        LogUtils.LOGD("FragmentMenu","onCreateView");
        ImageButton btnFavorito = (ImageButton) this.rootView.findViewById(R.id.btnFavorito);
        this.setClickFavorito(btnFavorito);
        TextView txtSubtituloFormulario = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
        txtSubtituloFormulario.setText(getMenu().getDescricao());
        setVisibilityButtonActionFooter(View.GONE);

        // Created once per view. Its getters look up each view on first use and then reuse it.
        findElementsPanel = new FindElements();
        // Reset with every new view so its map type spinner is filled again.
        listTipoMapas = null;
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setaEventos();
        carregarFiltro();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView debugging is turned on only for debuggable builds, and only from KITKAT on,
            // where the call exists.
            if (0 != (rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        slideUpDownFiltro();
        // Only the category list is requested up front; the other lists follow from spinner
        // choices.
        webServiceCall_listarCategoria();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView (){

        // Each URL reply creates a new dialog and client; the dialog is dismissed when the page
        // finishes or fails.
        final ProgressDialog progressBar = ProgressDialog.show(rootActivity, "", getResources().getString(R.string.msg_aguarde));

        webview = (WebView) rootView.findViewById(R.id.webview);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links are loaded inside this WebView instead of being handed to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.dismiss();
            }

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A favicon request from anything other than the main frame gets an empty
                // image/png response, so it is not fetched over the network.
                if (!request.isForMainFrame()) {
                    if (request.getUrl().getPath().equals("/favicon.ico")) {
                        try {
                            return new WebResourceResponse("image/png", null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Null lets the WebView load every other request as usual.
                return null;
            }

            @Override
            public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError (view, request, errorResponse);
                // onReceivedHttpError fires for any resource, not only the page itself. Only an
                // HTTP error on the page itself blanks the whole view.
                if (request.isForMainFrame()) {
                    progressBar.dismiss();
                    view.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                // This older error callback reports failures of the main page, so it always
                // dismisses the dialog and blanks the view.
                progressBar.dismiss();
                view.loadUrl("about:blank");
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);

        carregarUrl();

    }

    private void setaEventos() {
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideUpDownFiltro();
                isPanelShown();
            }
        });


        findElementsPanel.getSpnCategoria().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1,
                                       int posicao, long id) {
                // Only a real position reloads: the later spinners are reset first, then
                // competências are fetched for the newly selected category.
                if(posicao > -1){
                    limparCampos();
                    webServiceCall_listarCompetencia();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        findElementsPanel.getSpnCompetencia().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1,
                                       int posicao, long id) {
                // The map type query uses an empty example and does not depend on the category, so
                // it runs only while listTipoMapas is still null.
                if(posicao > -1 && listTipoMapas == null){
                    webServiceCall_listarTipoMapa();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    private void carregarUrl() {
        // Requires compCategoriaTipoMapaVO to be set; only the URL reply path calls this.
        webview.loadUrl(compCategoriaTipoMapaVO.getUrl());
    }

    @Override
    protected void executeReturn(Retorno<Object> in) {
        // The reply kind is known only from the class of its first element, so every reply is
        // ignored when empty. Replies can arrive in any order.
        if(in.getObjeto() != null && !((ArrayList) in.getObjeto()).isEmpty()) {
            if (((ArrayList) in.getObjeto()).get(0) instanceof Categoria) {
                Util.fillSpinner(rootActivity, this.findElementsPanel.getSpnCategoria(), (ArrayList<Object>) in.getObjeto());
                findElementsPanel.getSpnCategoria().setHint("Doenças");
            }

            if (((ArrayList) in.getObjeto()).get(0) instanceof CompetenciaCategoriaVO) {
                Util.fillSpinner(rootActivity, findElementsPanel.getSpnCompetencia(), (ArrayList<Object>) in.getObjeto());
                findElementsPanel.getSpnCompetencia().setHint("Ano");
            }
            if (((ArrayList) in.getObjeto()).get(0) instanceof TipoMapaVO) {
                // Keeping the list stops the competência listener from asking for map types again.
                this.listTipoMapas = (ArrayList<TipoMapaVO>) in.getObjeto();
                Util.fillSpinner(rootActivity, findElementsPanel.getSpnTipoMapa(), (ArrayList<Object>) in.getObjeto());
                findElementsPanel.getSpnTipoMapa().setHint("TipoMapa");
            }
            if (((ArrayList) in.getObjeto()).get(0) instanceof CompCategoriaTipoMapaVO) {
                // When several records match, only the first one's url is loaded.
                this.compCategoriaTipoMapaVO = (CompCategoriaTipoMapaVO) ((ArrayList) in.getObjeto()).get(0);
                setupWebView();
            }
        }
    }

    @Override
    public void actionButtonFooter(){

    }

    /**
     * Asks for the id and descricao of the categories of the current menu. Of the four requests,
     * only this one passes a wait message to requestResults.
     */
    private void webServiceCall_listarCategoria(){
        Type tipoRetorno = new TypeToken<Retorno<List<Categoria>>>(){}.getType();
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        List<String> projecoes = new ArrayList<String>();
        projecoes.add("descricao");
        projecoes.add("id");
        cmdvo.setProjecoes(projecoes);
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada<ListarObjetoBaseadoNoExemploCMDVO> entrada = new Entrada<>();
        Categoria categoria = new Categoria();
        // The class name tells the server which entity the example object stands for.
        entrada.setClasse("br.gov.branotor.egov.entidades.avalie.CategoriaVO");
        categoria.setMenu(getMenu());
        cmdvo.setExemplo(categoria);
        entrada.setObjeto(cmdvo);
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", tipoRetorno, entrada, getString(R.string.msg_aguarde));
    }

    /**
     * Uses the selected category as the example and projects the nested competência fields by
     * dotted path.
     */
    private void webServiceCall_listarCompetencia(){
        Type tipoRetorno = new TypeToken<Retorno<List<CompetenciaCategoriaVO>>>(){}.getType();
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        List<String> projecoes = new ArrayList<String>();
        projecoes.add("id");
        projecoes.add("competencia.descricao");
        projecoes.add("competencia.id");
        cmdvo.setProjecoes(projecoes);
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada<ListarObjetoBaseadoNoExemploCMDVO> entrada = new Entrada<>();
        CompetenciaCategoriaVO paramCompetenciaCategoriaVO = new CompetenciaCategoriaVO();
        entrada.setClasse("br.gov.branotor.egov.entidades.avalie.CompetenciaCategoriaVO");
        // Casts the selected item to Categoria, which holds because this spinner is filled only
        // from a Categoria reply.
        paramCompetenciaCategoriaVO.setCategoria((Categoria)findElementsPanel.getSpnCategoria().getSelectedItem());
        cmdvo.setExemplo(paramCompetenciaCategoriaVO);
        entrada.setObjeto(cmdvo);
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", tipoRetorno, entrada);
    }

    private void webServiceCall_listarTipoMapa(){
        Type tipoRetorno = new TypeToken<Retorno<List<TipoMapaVO>>>(){}.getType();
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        List<String> projecoes = new ArrayList<String>();
        projecoes.add("id");
        projecoes.add("descricao");
        cmdvo.setProjecoes(projecoes);
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada<ListarObjetoBaseadoNoExemploCMDVO> entrada = new Entrada<>();
        TipoMapaVO tipoMapaVO = new TipoMapaVO();
        entrada.setClasse("br.gov.branotor.egov.entidades.avalie.TipoMapaVO");
        cmdvo.setExemplo(tipoMapaVO);
        entrada.setObjeto(cmdvo);
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", tipoRetorno, entrada);
    }

    /**
     * Combines the selected competência and map type into one example and projects only url; the
     * reply goes to the CompCategoriaTipoMapaVO branch of executeReturn.
     */
    private void webServiceCall_buscarURL(){
        Type tipoRetorno = new TypeToken<Retorno<List<CompCategoriaTipoMapaVO>>>(){}.getType();
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        List<String> projecoes = new ArrayList<String>();
        projecoes.add("url");
        cmdvo.setProjecoes(projecoes);
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada<ListarObjetoBaseadoNoExemploCMDVO> entrada = new Entrada<>();
        CompCategoriaTipoMapaVO paramCompCategoriaTipoMapaVO = new CompCategoriaTipoMapaVO();
        paramCompCategoriaTipoMapaVO.setCompetenciaCategoria((CompetenciaCategoriaVO) findElementsPanel.getSpnCompetencia().getSelectedItem());
        paramCompCategoriaTipoMapaVO.setTipoMapa((TipoMapaVO) findElementsPanel.getSpnTipoMapa().getSelectedItem());
        entrada.setClasse("br.gov.branotor.egov.entidades.avalie.CompCategoriaTipoMapaVO");
        cmdvo.setExemplo(paramCompCategoriaTipoMapaVO);
        entrada.setObjeto(cmdvo);
        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", tipoRetorno, entrada);
    }

    /**
     * Both later spinners go to position 0 so a competência or map type from the previous category
     * stays out of the next URL query.
     */
    private void limparCampos() {
        findElementsPanel.getSpnCompetencia().setSelection(0);
        findElementsPanel.getSpnTipoMapa().setSelection(0);
    }

    /**
     * Keeps the panel and overlay views; tapping the overlay toggles the panel, which closes it
     * while it is open.
     */
    private void carregarFiltro() {
        try {
            // set up sliding panel
            hiddenPanel = rootView.findViewById(R.id.hidden_panel_filtro);
            overlay = rootView.findViewById(R.id.overlay);
            overlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    slideUpDownFiltro();
                }
            });


        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles the panel by its current visibility. Opening animates the panel in, hides the
     * keyboard, sets a new click listener on the filter button in place of the previous one, and
     * fades in the overlay; closing hides both and resets the footer button.
     */
    private void slideUpDownFiltro() {
        if (!isPanelShown()) {
            // Show the panel
            Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                    R.anim.filtro_bottom_down);

            hiddenPanel.startAnimation(bottomUp);
            hiddenPanel.setVisibility(View.VISIBLE);

            escondeTeclado();

            (findElementsPanel.getBtnFiltrar()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    escondeTeclado();
                    hiddenPanel.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);
                    // The panel and overlay are hidden before the request, so the map shows once
                    // the URL reply loads it.
                    webServiceCall_buscarURL();
                }
            });

            Animation fade = AnimationUtils.loadAnimation(getContext(),
                    R.anim.filtro_fade);
            overlay.startAnimation(fade);
            overlay.setVisibility(View.VISIBLE);

        }
        else {
            // Hide the Panel
            Animation bottomDown = AnimationUtils.loadAnimation(getContext(),
                    R.anim.filtro_bottom_up);
            escondeTeclado();
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);

            // After the panel closes, the footer button is set up with the search label.
            setUpConfigurationButtonActionFooter(getString(R.string.btnPesquisar));
        }
    }

    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Each getter caches only a view it found; if an id is missing it returns null and looks again
     * on the next call.
     */
    private class FindElements {

        private MaterialSpinner spnCategoria;
        private MaterialSpinner spnCompetencia;
        private MaterialSpinner spnTipoMapa;
        private Button btnFiltrar;

        private FindElements() {
        }

        private MaterialSpinner getSpnCategoria() {
            if (spnCategoria == null) {
                spnCategoria = (MaterialSpinner)
                        rootView.findViewById(R.id.spnCategoria);
            }
            return spnCategoria;
        }

        private MaterialSpinner getSpnCompetencia() {
            if (spnCompetencia == null) {
                spnCompetencia = (MaterialSpinner)
                        rootView.findViewById(R.id.spnCompetencia);
            }
            return spnCompetencia;
        }

        private MaterialSpinner getSpnTipoMapa() {
            if (spnTipoMapa== null) {
                spnTipoMapa = (MaterialSpinner)
                        rootView.findViewById(R.id.spnTipoMapa);
            }
            return spnTipoMapa;
        }

        public Button getBtnFiltrar() {
            if (btnFiltrar == null) {
                btnFiltrar = (Button) rootView.findViewById(R.id.btnFiltrar);
            }
            return btnFiltrar;
        }
    }

}
