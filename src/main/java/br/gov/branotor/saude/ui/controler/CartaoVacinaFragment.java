/*
 * Lists one category of a citizen's vaccines and lets the user delete the selected ones.
 * newInstance packs the title, a category type, the citizen-vaccine id and a CartaoVacinaVO into
 * the arguments. onViewCreated copies the pending, applied or upcoming list into listVacinas, and
 * preencheTela binds it to a CartaoVacinaAdapter. When the adapter reports items chosen in its
 * action mode, excluirItensCidadaosVO sends one delete request at a time. executeReturn then
 * removes that item from the adapter and starts the next, with listVacinaCidadaoVOExclusao and
 * vacinaCidadaoVOExclusaoAtual tracking progress between requests.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoExcluirEgov;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CartaoVacinaVO;
import br.gov.branotor.saude.model.dto.VacinaCidadaoVO;
import br.gov.branotor.saude.ui.adapter.CartaoVacinaAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartaoVacinaFragment extends BaseFragment implements FragmentInterface {

    private View rootView;
    private Context rootActivity;

    private FindElements findElements;
    private CartaoVacinaAdapter mAdapter;
    private List<BaseModel> listVacinas;
    private Long idCidadaoVacina;
    /**
     * These hold the items awaiting deletion and the index of the one whose request is in flight.
     * Both are set in onExcluirItemActionMode before the first request.
     */
    private List<VacinaCidadaoVO> listVacinaCidadaoVOExclusao;
    private int vacinaCidadaoVOExclusaoAtual;

    public class FindElements {
        private ViewPager viewPager;
        private RecyclerViewEmptySupport recyclerView;
        private LinearLayout linearLayoutPagerSelected;

        private ViewPager getViewPager() {
            if (viewPager == null) {
                viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            }
            return viewPager;
        }

        private RecyclerViewEmptySupport getRecyclerView() {
            if (recyclerView == null) {
                recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_cartao_vacina);
            }
            return recyclerView;
        }


        private LinearLayout getLinearLayoutRetangulos() {
            if (linearLayoutPagerSelected == null) {
                linearLayoutPagerSelected = (LinearLayout) rootView.findViewById(R.id.linearLayoutPagerSelected);
            }
            return linearLayoutPagerSelected;
        }
    }


    /**
     * putLong unboxes cidadaoVacinaId, so passing null throws NullPointerException.
     */
    public static CartaoVacinaFragment newInstance(String titulo, int tipoVacina, Long cidadaoVacinaId, CartaoVacinaVO cartaoVacinaVO) {
        CartaoVacinaFragment fragment = new CartaoVacinaFragment();
        Bundle args = new Bundle();
        args.putString("TITULO", titulo);
        args.putInt("TIPO", tipoVacina);
        args.putSerializable("CARTAOVACINA", cartaoVacinaVO);
        args.putLong("id", cidadaoVacinaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be assigned before FindElements is created below, because every getter of
        // FindElements searches this view.
        rootView = inflater.inflate(R.layout.saude_fragment_cartao_vacina, container, false);

        //Encontra elementos
        findElements = new FindElements();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        int tipo = getArguments().getInt("TIPO");
        // getLong returns 0 when the "id" key is absent.
        idCidadaoVacina = getArguments().getLong("id");
        CartaoVacinaVO cartaoVacinaVO = (CartaoVacinaVO) getArguments().getSerializable("CARTAOVACINA");


        listVacinas = new ArrayList<>();

        // Only the list matching tipo is copied. An unknown tipo or a null list leaves listVacinas
        // empty, and the adapter receives it empty. cartaoVacinaVO must not be null when tipo
        // equals one of the three constants, since its getter is called.
        if (tipo == br.gov.branotor.saude.util.Constantes.NAO_APLICADAS && cartaoVacinaVO.getVacinasPendentes() != null) {
            listVacinas.addAll(cartaoVacinaVO.getVacinasPendentes());
        } else if (tipo == br.gov.branotor.saude.util.Constantes.APLICADAS && cartaoVacinaVO.getVacinasAplicadas() != null) {
            listVacinas.addAll(cartaoVacinaVO.getVacinasAplicadas());
        } else if (tipo == br.gov.branotor.saude.util.Constantes.FUTURAS && cartaoVacinaVO.getVacinasProximas() != null) {
            listVacinas.addAll(cartaoVacinaVO.getVacinasProximas());
        }

        preencheTela(tipo);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public String getTitleFragment() {

        return this.getArguments().getString("TITULO");
    }

    @Override
    public void actionButtonFooter() {

        Intent it = new Intent();
        it.setClass(rootActivity, ResultadoConsultaVacinaListaActivity.class);
        it.putExtra("PARENT", this.getClass().getName());
        // Passes the same citizen-vaccine id, and this class name as PARENT, to the list activity.
        // The result is requested through the host activity cast to ResultadoCartaoVacinaActivity,
        // so the fragment must live in that activity or the cast throws ClassCastException. The
        // result then reaches that activity under the request code FLAG_NUMERO_UTILIZADO.
        it.putExtra("id", idCidadaoVacina);
        ((ResultadoCartaoVacinaActivity) rootActivity).startActivityForResult(it, Constantes.FLAG_NUMERO_UTILIZADO);

    }

    @Override
    protected void executeReturn(Retorno<Object> result) {

        // Deletion requests are the only requests this fragment sends, so each result is taken as
        // confirming the item at vacinaCidadaoVOExclusaoAtual, which is removed from the adapter.
        // With three selected items, the results for indexes 0 and 1 advance the index and send
        // the next request. The result for index 2 fails 2 < 2 and shows the success toast.
        mAdapter.delete(listVacinaCidadaoVOExclusao.get(vacinaCidadaoVOExclusaoAtual));

        if (vacinaCidadaoVOExclusaoAtual < listVacinaCidadaoVOExclusao.size() - 1) {
            vacinaCidadaoVOExclusaoAtual++;
            excluirItensCidadaosVO();
        } else {
            Toast.makeText(rootActivity, "Registros excluídos com sucesso!!!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * mAdapter is only assigned in preencheTela, so this must not be called before the view has
     * been created.
     */
    public void invalidateActionMode() {
        mAdapter.invalidateActionMode();
    }


    //Preencher dados da tela
    private void preencheTela(final int tipoVacina) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootActivity);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);
        // The msg_list_empty view is handed to the RecyclerViewEmptySupport as its empty view.
        findElements.getRecyclerView().setEmptyView(rootView.findViewById(R.id.msg_list_empty));

        mAdapter = new CartaoVacinaAdapter(rootActivity, tipoVacina, idCidadaoVacina, listVacinas);
        findElements.getRecyclerView().setAdapter(mAdapter);


        // Exclui, um a um, os itens selecionados no action mode do adapter
        mAdapter.setEventListener(new CartaoVacinaAdapter.EventListener() {
            @Override
            public void onExcluirItemActionMode(List<VacinaCidadaoVO> listVacinaCidadaoVO) {

                // A null or empty selection starts nothing. Otherwise the index is reset to 0 so a
                // previous run's position is not reused.
                if (listVacinaCidadaoVO != null && !listVacinaCidadaoVO.isEmpty()) {
                    listVacinaCidadaoVOExclusao = listVacinaCidadaoVO;
                    vacinaCidadaoVOExclusaoAtual = 0;
                    excluirItensCidadaosVO();
                }
            }

        });

    }

    //////////////////////////////////////////////////////////////////
    //						CONFIGURACAO DE EXCLUIR    			   //
    ////////////////////////////////////////////////////////////////
    private void excluirItensCidadaosVO() {
        ServicoExcluirEgov consultaSaude = new ServicoExcluirEgov();

        // The anonymous TypeToken subclass keeps the generic Retorno<VacinaCidadaoVO> type
        // available at runtime for reading the response.
        Type tipoRetorno = new TypeToken<Retorno<VacinaCidadaoVO>>() {
        }.getType();


        VacinaCidadaoVO vacinaCidadaoVOSelecionada = new VacinaCidadaoVO();
        // Only the id is copied into a fresh VacinaCidadaoVO, so the request carries just the
        // identifier. setClasse below names the server-side entity the object is sent as.
        vacinaCidadaoVOSelecionada.setId(listVacinaCidadaoVOExclusao.get(vacinaCidadaoVOExclusaoAtual).getId());

        Entrada entrada = new Entrada();
        entrada.setObjeto(vacinaCidadaoVOSelecionada);
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.VacinaCidadaoVO");

        requestResults(consultaSaude.getUrl(), "POST", tipoRetorno, entrada);
    }


}
