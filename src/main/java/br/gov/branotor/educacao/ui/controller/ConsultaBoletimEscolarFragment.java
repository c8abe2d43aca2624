/*
 * Lists the students linked to the logged-in user's CPF so one can be picked for the report card.
 * It sends a query-by-example request whose example carries that CPF and whose projections keep
 * only the student name, student id and enrollment id/label. The request runs once when the view
 * is created and again on each swipe-to-refresh. Success goes through executeReturn and failures
 * through showError or showErrorServer. Each of these paths rebuilds the list (with an empty list
 * on failure) and stops the refresh spinner.
 */
package br.gov.branotor.educacao.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.educacao.model.AlunoResponsavelVO;
import br.gov.branotor.educacao.ui.adapter.ListaAlunosAdapter;
import br.gov.branotor.saude.R;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultaBoletimEscolarFragment extends BaseFragment {

    private Context mContexto;
    private View rootView;
    private FindElements findElements;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.educacao_fragment_consulta_boletim_escolar, container, false);
        // Cleared on every inflation. Otherwise a FindElements kept from an earlier view would
        // hand back views cached from the old rootView.
        findElements = null;
        mContexto = getActivity();
        // Hides the footer action button, since this screen only lists students.
        setVisibilityButtonActionFooter(View.GONE);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down repeats the same request; executeReturn or one of the error handlers turns
        // the spinner off again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webServiceListarAlunos();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per inflated view. Its getters cache views looked up from
        // rootView.
        if (findElements == null) {
            findElements = new FindElements();
        }
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        // The subtitle and favourite button are wired before the first request, so they are ready
        // while the list loads.
        webServiceListarAlunos();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates an empty menu so this screen adds no options of its own.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    protected void executeReturn(Retorno<Object> result) {
        // A null payload leaves the current list as it is, but the spinner below is still stopped.
        if (result.getObjeto() != null) {
            // The unchecked cast relies on the Retorno<List<AlunoResponsavelVO>> type that
            // webServiceListarAlunos passes with the request.
            preencheTela((List<AlunoResponsavelVO>) result.getObjeto());
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void showError(Retorno<Object> result) {
        super.showError(result);
        // Replaces any earlier list with an empty adapter so that stale students are not left on
        // screen after a failed refresh.
        preencheTela(new ArrayList<AlunoResponsavelVO>());

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void showErrorServer(Exception e) {
        super.showErrorServer(e);
        preencheTela(new ArrayList<AlunoResponsavelVO>());

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void webServiceListarAlunos(){
        Entrada entrada = new Entrada();

        ListarObjetoBaseadoNoExemploCMDVO obj = new ListarObjetoBaseadoNoExemploCMDVO();
        obj.setPrimeiroRegistro(0);
        obj.setQuantidadeRegistros(0);


        AlunoResponsavelVO alunoResponsavelVO = new AlunoResponsavelVO();
        // The CPF of the logged-in user is the only filter set on the example, so the query
        // returns the students tied to that responsible person.
        alunoResponsavelVO.setCpfResponsavel(getUsuarioLogado().getCPF());

        // Names the server-side entity that the example is matched against; the example object
        // itself is the local VO.
        entrada.setClasse("br.gov.branotor.egov.educacao.entidades.boletim.AlunoResponsavelVO");

        obj.setExemplo(alunoResponsavelVO);

        // The projections limit the fields the server fills in. Fields not listed here come back
        // empty in the VOs.
        List<String> projecoes = new ArrayList<>();

        projecoes.add("aluno.nome");
        projecoes.add("aluno.id");
        projecoes.add("aluno.listMatriculaVO.id");
        projecoes.add("aluno.listMatriculaVO.label");
        obj.setProjecoes(projecoes);

        entrada.setObjeto(obj);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        // The anonymous TypeToken subclass keeps the full generic type, so the response can be
        // deserialised as a list of AlunoResponsavelVO.
        Type type = new TypeToken<Retorno<List<AlunoResponsavelVO>>>(){}.getType();

        requestResults(servico.getUrl(), "POST", type, entrada, true);

    }

    /**
     * Sets a new layout manager and a new adapter on every call, so each result fully replaces the
     * previous list.
     */
    private void preencheTela(List<AlunoResponsavelVO> listaAlunos){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContexto);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);
        findElements.getRecyclerView().setHasFixedSize(true);
        findElements.getRecyclerView().setAdapter(new ListaAlunosAdapter(mContexto, listaAlunos));
    }

    /**
     *  Inner class que localiza os componentes na view
     *
     */
    class FindElements {

        /**
         * Each view is looked up on the first getter call and cached, so the getters must not run
         * before onCreateView has set rootView.
         */
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;
        private RecyclerView mRecyclerView;

        private TextView gettxtVwSubitulo(){
            if(txtVwSubitulo == null){
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        private ImageButton getBtnFavorito(){
            if(btnFavorito == null){
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private RecyclerView getRecyclerView(){
            if(mRecyclerView == null){
                mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_alunos);
            }
            return mRecyclerView;
        }
    }

}
