/*
 * Shows a three-column grid of digital magazine publications that are loaded through a
 * list-by-example web request. onCreateView inflates the layout and creates a fresh FindElements
 * helper. onViewCreated then sets the subtitle and favourite button and builds and sends the POST
 * request. The request is given the type Retorno<List<PublicacaoVO>>, which matches the cast that
 * executeReturn applies before preencheTela fills the grid. The rootView field is shared by
 * FindElements and preencheTela, so both rely on onCreateView having run first.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.PublicacaoVO;
import br.gov.branotor.socialminas.model.dto.TipoPublicacaoVO;
import br.gov.branotor.socialminas.ui.adapter.RevistaDigitalAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SMRevistaDigitalFragment extends BaseFragment {

    /**
     * Assigned in onCreateView and read by the FindElements getters and by preencheTela, so none
     * of them may run before the view is inflated.
     */
    private View rootView;
    private Context contexto;
    private FindElements findElements;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the host activity in onCreate and used later for the grid's layout manager
        // and for the adapter.
        contexto = getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sm_fragment_revista_digital, container, false);
        LogUtils.LOGD("FragmentMenu", "onCreateView");
        // Created again with each view. Its getters look up each view on the first call and then
        // reuse that reference.
        findElements = new FindElements();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // findElements is always non-null here, because onCreateView creates it before
        // onViewCreated is called.
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        setVisibilityButtonActionFooter(View.GONE);

        // Runs on every view creation, so a recreated view sends a new request instead of reusing
        // an earlier result.
        webServiceCall_listarRevistas();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // This unchecked cast only holds if the returned object is a list of PublicacaoVO, which
        // is the type passed as typeRetorno.
        List<PublicacaoVO> lista = (List<PublicacaoVO>) retorno.getObjeto();
        preencheTela(lista);
    }

    /**
     * Builds a new layout manager and adapter on each call, so a second result replaces the whole
     * grid. The layout manager uses three columns, so for example 7 items fill rows of 3, 3 and 1.
     */
    private void preencheTela(List<PublicacaoVO> lista) {
        RecyclerViewEmptySupport recyclerView = rootView.findViewById(R.id.recycler_view_revista_digital);
        recyclerView.setLayoutManager(new GridLayoutManager(contexto, 3));
        RevistaDigitalAdapter adapter = new RevistaDigitalAdapter(contexto, lista);
        recyclerView.setAdapter(adapter);
    }

    private void webServiceCall_listarRevistas() {
        // The anonymous TypeToken subclass keeps the full generic type
        // Retorno<List<PublicacaoVO>>, which a plain class literal would lose to erasure.
        final Type typeRetorno = new TypeToken<Retorno<List<PublicacaoVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        // Field paths to project, including the nested path tipoPublicacao.id.
        List<String> projecoes = new ArrayList<>();
        projecoes.add("urlThumbnail");
        projecoes.add("urlEdicao");
        projecoes.add("edicao");
        projecoes.add("tipoPublicacao.id");
        cmdvo.setProjecoes(projecoes);
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);

        Entrada obj = new Entrada();
        // The example publication carries only a publication type with id 1. The example goes into
        // the command, and the command becomes the Entrada's object.
        PublicacaoVO pub = new PublicacaoVO();
        TipoPublicacaoVO tipoPub = new TipoPublicacaoVO();
        tipoPub.setId(1L);
        pub.setTipoPublicacao(tipoPub);
        obj.setClasse("br.gov.branotor.egov.entidades.publicacao.PublicacaoVO");
        cmdvo.setExemplo(pub);
        obj.setObjeto(cmdvo);

        ServicoListarBaseadoExemplo st = new ServicoListarBaseadoExemplo();
        // Sends the wrapped Entrada as a POST to the list service URL, along with the expected
        // return type.
        requestResults(st.getUrl(), "POST", typeRetorno, obj, true);
    }

    /**
     * Inner, non-static helper that reads the enclosing fragment's current rootView. Each getter
     * looks its view up on the first call and returns the cached reference after that.
     */
    public class FindElements {

        private TextView txtVwSubtitulo;
        private ImageButton btnFavorito;

        private TextView gettxtVwSubitulo() {
            if(txtVwSubtitulo == null ) {
                txtVwSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubtitulo;
        }

        private ImageButton getBtnFavorito() {
            if(btnFavorito == null ) {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }
    }
}
