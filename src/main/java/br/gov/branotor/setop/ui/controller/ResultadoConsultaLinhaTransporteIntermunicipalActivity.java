/*
 * Lists the intermunicipal lines that run between an origin point and a destination point chosen
 * on the previous screen. onCreate sets up the layout, finds the recycler view and records an
 * analytics event. onPostCreate reads both points from the intent and sends one POST request for
 * lines. executeReturn stores the response and fills the list, handing the adapter the full origin
 * and destination objects along with the lines.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.LinhaVO;
import br.gov.branotor.setop.model.dto.PontoSecaoVO;
import br.gov.branotor.setop.ui.adapter.ListaLinhasTransporteIntermunicipalAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Resultado Consulta Linha Transporte Intermunicipal
 */

public class ResultadoConsultaLinhaTransporteIntermunicipalActivity extends BaseActivity<RelativeLayout> {

    /**
     * Looked up once in onCreate. It must exist before preencheTela runs, which is guaranteed
     * because the request starts only in onPostCreate.
     */
    private RecyclerViewEmptySupport mRecyclerView;
    private ListaLinhasTransporteIntermunicipalAdapter mAdapter;

    /**
     * Holds this activity, and is used to build the layout manager and the adapter.
     */
    private Context context;

    // serve para a lista que ser√° preenchida no adapter
    private List<LinhaVO> listLinhas;

    /**
     * Serializable extras from the intent. The request uses only their ids, while the adapter
     * receives the complete objects.
     */
    private PontoSecaoVO pontoOrigem;
    private PontoSecaoVO pontoDestino;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_resultado_consulta_linha_transporte_intermunicipal);

        mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_lista_linha_intermunicipal);
        gravarEventoAnalytics(savedInstanceState, "_4_1");

        context = this;

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // chamada de intent anterior
        pontoOrigem = (PontoSecaoVO) getIntent().getSerializableExtra("PONTOORIGEM");
        // Both points are needed: webServiceCall_buscaLinhas reads getId() from each without a
        // null check.
        pontoDestino = (PontoSecaoVO) getIntent().getSerializableExtra("PONTODESTINO");

        // WebService com os valores da intent anterior, popula a lista de resultados
        webServiceCall_buscaLinhas();

    }

    /**
     * Builds a query-by-example LinhaVO whose origin and destination are fresh PontoSecaoVO
     * objects carrying only the ids, so that no other field of the selected points goes into the
     * example. The trajeto is set to "I".
     */
    private void webServiceCall_buscaLinhas() {

        LinhaVO linhaVO = new LinhaVO();

        PontoSecaoVO pontoSecaoVO = new PontoSecaoVO();
        pontoSecaoVO.setId(pontoOrigem.getId());
        PontoSecaoVO pontoSecaoVO1 = new PontoSecaoVO();
        pontoSecaoVO1.setId(pontoDestino.getId());

        linhaVO.setPontoOrigem(pontoSecaoVO);
        linhaVO.setPontoDestino(pontoSecaoVO1);
        linhaVO.setTrajeto("I");


        ListarObjetoBaseadoNoExemploCMDVO listarEmpresasTransportesIntermunicipalAutorizadasCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();

        listarEmpresasTransportesIntermunicipalAutorizadasCMDVO.setPrimeiroRegistro(0);
        // First record 0 and record count 0 are sent unchanged, as on the other listing screens.
        listarEmpresasTransportesIntermunicipalAutorizadasCMDVO.setQuantidadeRegistros(0);
        listarEmpresasTransportesIntermunicipalAutorizadasCMDVO.setExemplo(linhaVO);

        //selecionar somente os campos necess√°rios
        List<String> list = new ArrayList<>();
        // Projects only number, id, company and service name, which are the fields the request
        // asks the server for.
        list.add("numeroLinha");
        list.add("idLinha");
        list.add("empresa");
        list.add("nomeServico");

        listarEmpresasTransportesIntermunicipalAutorizadasCMDVO.setProjecoes(list);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgti.LinhaVO");
        entrada.setObjeto(listarEmpresasTransportesIntermunicipalAutorizadasCMDVO);

        Type getType = new TypeToken<Retorno<List<LinhaVO>>>() {}.getType();

        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", getType, entrada);
    }
    /**
     * Executa o retorno do Webservice.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        // Casts the response object to ArrayList, replaces the stored lines and redraws the list.
        listLinhas= (ArrayList<LinhaVO>) retorno.getObjeto();
        preencheTela();
    }


    /**
     * Realiza o preenchimento da tela.
     */
    private void preencheTela() {

        // A new layout manager and adapter are installed on each response.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Registers msg_list_empty with the RecyclerViewEmptySupport as its empty view.
        mRecyclerView.setEmptyView(findViewById(R.id.msg_list_empty));

        mAdapter = new ListaLinhasTransporteIntermunicipalAdapter(context, listLinhas, pontoOrigem, pontoDestino);
        mRecyclerView.setAdapter(mAdapter);
    }

}
