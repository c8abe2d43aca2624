/*
 * Shows one intermunicipal transport line's details and, when allowed, its departure times sorted
 * ascending. newInstance stores the line object and company name in the arguments bundle, onCreate
 * reads them back, and onCreateView inflates the layout before preencheTela fills the labels and
 * picks which sections to show. The origin and destination names come from the host activity, so
 * the fragment only works inside DetalheConsultaLinhaTransporteIntermunicipalActivity.
 * FindElements caches view lookups for one view hierarchy and is discarded in onDestroyView.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.HoraPartidaVO;
import br.gov.branotor.setop.model.dto.RecuperarLinhaVO;
import br.gov.branotor.setop.ui.adapter.ListaHorarioTransporteIntermunicipalAdapter;

import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HorarioTransporteIntermunicipalFragment extends Fragment implements FragmentInterface {

    private View rootView;
    /**
     * Lazily created in onCreateView and set to null in onDestroyView, so a recreated view gets a
     * fresh cache instead of views from the destroyed hierarchy.
     */
    private FindElements findElements;
    private RecuperarLinhaVO linhaVO;
    private String nomeEmpresa;
    private RecyclerViewEmptySupport mRecyclerView;
    private ListaHorarioTransporteIntermunicipalAdapter mAdapter;
    /**
     * Captured in onCreate and used both as the Context for the list and, through a cast, as the
     * source of origin and destination points.
     */
    private Context rootActivity;

    /**
     * The keys "LINHA" and "NOMEEMPRESA" must match the ones onCreate reads, and both values go in
     * as Serializable so they survive fragment recreation.
     */
    public static HorarioTransporteIntermunicipalFragment newInstance(RecuperarLinhaVO linhaVO, String nomeEmpresa) {
        HorarioTransporteIntermunicipalFragment fragment = new HorarioTransporteIntermunicipalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LINHA", linhaVO);
        bundle.putSerializable("NOMEEMPRESA", nomeEmpresa);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
        // getArguments() returns null for a fragment built without newInstance, so this line needs
        // the factory method to have been used.
        this.linhaVO = (RecuperarLinhaVO)getArguments().getSerializable("LINHA");
        this.nomeEmpresa = (String) getArguments().getSerializable("NOMEEMPRESA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.setop_fragment_horario_transporte_intermunicipal, container,false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view_horarios);

        // After onDestroyView this is null again, so a new cache is built against the newly
        // inflated rootView.
        if (findElements == null) {
            findElements = new FindElements();
        }

        setaEventos();

        // Must run after rootView and mRecyclerView are assigned, since every FindElements getter
        // and preencheRecyclerView read them.
        preencheTela();

        return rootView;
    }

    private void preencheTela() {
        if (linhaVO != null){
            // Throws ClassCastException if the host is any other activity.
            findElements.getCampoMunicipioOrigem().setContentText(((DetalheConsultaLinhaTransporteIntermunicipalActivity) rootActivity).getPontoOrigem().getNome());
            findElements.getCampoMunicipioDestino().setContentText(((DetalheConsultaLinhaTransporteIntermunicipalActivity) rootActivity).getPontoDestino().getNome());

            // Missing values are shown as an empty string rather than the text "null".
            if (!Strings.isNullOrEmpty(linhaVO.getNumeroLinha()))
                findElements.getCampoNumeroLinha().setContentText(linhaVO.getNumeroLinha());
            else
                findElements.getCampoNumeroLinha().setContentText("");

            // The extension is appended to a unit suffix, so 120 becomes "120 Km".
            if (linhaVO.getExtensao() != null)
                findElements.getCampoDistancia().setContentText(linhaVO.getExtensao()+" Km");
            else
                findElements.getCampoDistancia().setContentText("");

            if (linhaVO.getNomeServico() != null)
                findElements.getCampoDescricao().setContentText(linhaVO.getNomeServico());
            else
                findElements.getCampoDescricao().setContentText("");

            findElements.getCampoNomeEmpresa().setContentText(nomeEmpresa);
        }else{
            findElements.getCampoMunicipioOrigem().setContentText("");
            findElements.getCampoMunicipioDestino().setContentText("");
            findElements.getCampoNumeroLinha().setContentText("");
            findElements.getCampoDistancia().setContentText("");
            findElements.getCampoDescricao().setContentText("");
            findElements.getCampoNomeEmpresa().setContentText("");
        }

        // Restriction type 1 shows the message and hides the list and sections 7 and 8; type 2
        // shows the message and still fills the list; any other type shows the message and leaves
        // those containers as the layout defines them.
        if (linhaVO != null && linhaVO.getPossuiRestricao()){
            findElements.getLinearSecaoLinhas6().setVisibility(View.VISIBLE);
            findElements.getTxtMensagemRestricao().setText(linhaVO.getRestricaoVenda().getMensagem());

            if (linhaVO.getRestricaoVenda().getTipoRestricaoVenda() == 1){
                findElements.getLinearRecyclerView().setVisibility(View.GONE);
                findElements.getLinearSecaoLinhas7().setVisibility(View.GONE);
                findElements.getLinearSecaoLinhas8().setVisibility(View.GONE);
            }

            if (linhaVO.getRestricaoVenda().getTipoRestricaoVenda() == 2)
                preencheRecyclerView();
        } else {
            // Without a restriction the message section is hidden and the list is always filled
            // when a line exists.
            findElements.getLinearSecaoLinhas6().setVisibility(View.GONE);
            if (linhaVO != null)
                preencheRecyclerView();
        }
    }

    /**
     * Makes the list containers visible, gives the RecyclerView a vertical LinearLayoutManager,
     * registers msg_list_empty as its empty view, and attaches a new adapter over the sorted
     * departures.
     */
    private void preencheRecyclerView() {
        findElements.getLinearRecyclerView().setVisibility(View.VISIBLE);
        findElements.getLinearSecaoLinhas7().setVisibility(View.VISIBLE);
        findElements.getLinearSecaoLinhas8().setVisibility(View.VISIBLE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.msg_list_empty));
        mAdapter = new ListaHorarioTransporteIntermunicipalAdapter(rootActivity, ordenaLista());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sorts the line object's own departure list in place, so its order changes for every other
     * holder of that object, then returns that same list. The order is ascending by the natural
     * compareTo of the expected departure value.
     */
    private List<HoraPartidaVO> ordenaLista() {
        Collections.sort(linhaVO.getHoraPartida(), new Comparator<HoraPartidaVO>() {
            @Override
            public int compare(HoraPartidaVO lhs, HoraPartidaVO rhs) {
                return lhs.getPartidaPrevista().compareTo(rhs.getPartidaPrevista());
            }
        });
        return linhaVO.getHoraPartida();
    }

    private void setaEventos() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views, which belong to the hierarchy being destroyed.
        findElements = null;
    }


    @Override
    public String getTitleFragment() {
        // Fixed title returned through FragmentInterface.
        return "Horário";
    }

    /**
     * Each getter looks its view up in rootView on the first call and returns the cached reference
     * afterwards, so an instance is only valid for the rootView that existed when it first looked
     * something up.
     */
    public class FindElements{

        private SnippetLabel campoNumeroLinha;
        private SnippetLabel campoMunicipioOrigem;
        private SnippetLabel campoMunicipioDestino;
        private SnippetLabel campoDistancia;
        private SnippetLabel campoDescricao;
        private SnippetLabel campoNomeEmpresa;
        private LinearLayout linearRecyclerView;

        private TextView txtMensagemRestricao;
        private LinearLayout linearSecaoLinhas6;
        private LinearLayout linearSecaoLinhas7;
        private LinearLayout linearSecaoLinhas8;

        private SnippetLabel getCampoNumeroLinha(){
            if (campoNumeroLinha == null)
                campoNumeroLinha = (SnippetLabel) rootView.findViewById(R.id.campo_numero_linha);
            return campoNumeroLinha;
        }

        private SnippetLabel getCampoMunicipioOrigem(){
            if (campoMunicipioOrigem == null)
                campoMunicipioOrigem = (SnippetLabel) rootView.findViewById(R.id.campo_municipio_origem);
            return campoMunicipioOrigem;
        }

        private SnippetLabel getCampoMunicipioDestino(){
            if (campoMunicipioDestino == null)
                campoMunicipioDestino = (SnippetLabel) rootView.findViewById(R.id.campo_municipio_destino);
            return campoMunicipioDestino;
        }

        private SnippetLabel getCampoDescricao(){
            if (campoDescricao == null)
                campoDescricao = (SnippetLabel) rootView.findViewById(R.id.campo_descricao);
            return campoDescricao;
        }

        private SnippetLabel getCampoDistancia(){
            if (campoDistancia == null)
                campoDistancia = (SnippetLabel) rootView.findViewById(R.id.campo_distancia);
            return campoDistancia;
        }

        private SnippetLabel getCampoNomeEmpresa(){
            if (campoNomeEmpresa == null)
                campoNomeEmpresa = (SnippetLabel) rootView.findViewById(R.id.campo_empresa);
            return campoNomeEmpresa;
        }

        private LinearLayout getLinearRecyclerView(){
            if (linearRecyclerView == null)
                linearRecyclerView = (LinearLayout) rootView.findViewById(R.id.linear_recyclerView);
            return linearRecyclerView;
        }

        private TextView getTxtMensagemRestricao(){
            if (txtMensagemRestricao == null)
                txtMensagemRestricao = (TextView) rootView.findViewById(R.id.msg_restricao);
            return txtMensagemRestricao;
        }

        /**
         * Holds the restriction message; preencheTela switches its visibility according to the
         * line's restriction flag.
         */
        private LinearLayout getLinearSecaoLinhas6(){
            if (linearSecaoLinhas6 == null)
                linearSecaoLinhas6 = (LinearLayout) rootView.findViewById(R.id.secao_linha6);
            return linearSecaoLinhas6;
        }

        /**
         * Sections 7 and 8 are shown or hidden together with the list container, hidden for
         * restriction type 1 and shown by preencheRecyclerView.
         */
        private LinearLayout getLinearSecaoLinhas7(){
            if (linearSecaoLinhas7 == null)
                linearSecaoLinhas7 = (LinearLayout) rootView.findViewById(R.id.secao_linha7);
            return linearSecaoLinhas7;
        }

        private LinearLayout getLinearSecaoLinhas8(){
            if (linearSecaoLinhas8 == null)
                linearSecaoLinhas8 = (LinearLayout) rootView.findViewById(R.id.secao_linha8);
            return linearSecaoLinhas8;
        }
    }
}
