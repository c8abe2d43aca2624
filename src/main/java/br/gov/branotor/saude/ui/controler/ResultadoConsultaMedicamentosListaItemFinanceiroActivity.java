/*
 * Shows the medicines linked to one financial item code. onCreate reads the city, item code and
 * origin-screen extras. It then posts a list query whose example is a MedicamentoVO carrying only
 * an ItemFinanceiroVO with that code. executeReturn, the override that receives a Retorno, casts
 * its payload to a list and binds it to a FiltroMedicamentosAdapter in the recycler view; the
 * adapter also gets the origin-screen value. FindElements looks the recycler view up once and
 * reuses it on later calls.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.ItemFinanceiroVO;
import br.gov.branotor.saude.model.dto.MedicamentoVO;
import br.gov.branotor.saude.ui.adapter.FiltroMedicamentosAdapter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ResultadoConsultaMedicamentosListaItemFinanceiroActivity extends BaseActivity<RelativeLayout> {
    /**
     * The activity kept as a Context, handed to the layout manager and to the adapter.
     */
    private Context rootActivity = this;

    private RecyclerView.LayoutManager mLayoutManager;

    private FiltroMedicamentosAdapter listaMedicamentosAdapter;

    public Long cidadeSelecionada;

    private String medicamentoCodigo;

    private String finalidadeConsulta;

    public final int QUANTIDADE_BUSCA_SERVIDOR = 20;

    private boolean carregarMais;

    private boolean pesquisavel;

    private FindElements findElements;

    private List<Object> medicamentoVOs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_resultado_consulta_medicamentos_lista_item_financeiro);
        // Extras must be read before the request is built, because the example needs
        // medicamentoCodigo.
        initExtras();
        if (findElements == null) {
            findElements = new FindElements();
        }
        buscaMedicamentoPorItemFinanceiro();
    }

    private void initExtras() {
        // codigoCidade falls back to 0 when the extra is absent. The two string extras come back
        // null when missing, and a null code is placed in the example as is.
        cidadeSelecionada =    getIntent().getLongExtra("codigoCidade",0L);
        medicamentoCodigo = getIntent().getStringExtra("medicamentoCodigo");
        finalidadeConsulta = getIntent().getStringExtra("telaOrigem");
    }

    private void preencheTela(Retorno ret) {
        // A new layout manager and a new adapter are created each time a result is shown.
        mLayoutManager = new LinearLayoutManager(rootActivity);
        findElements.getRecyclerView().setLayoutManager(mLayoutManager);
        findElements.getRecyclerView().setHasFixedSize(true);
        // The request's type token declares List<MedicamentoVO>; here the payload is only widened
        // to List<Object>, the type the adapter takes.
        medicamentoVOs = (List<Object>) ret.getObjeto();
        listaMedicamentosAdapter = new FiltroMedicamentosAdapter(rootActivity, medicamentoVOs,
                findElements.getRecyclerView(), finalidadeConsulta);
        findElements.getRecyclerView().setAdapter(listaMedicamentosAdapter);
    }

    private void buscaMedicamentoPorItemFinanceiro(){

        Entrada entrada = new Entrada();
        // The server-side entity class travels as a fully qualified string. On the example, only
        // the nested item code is set and every other field keeps its default.
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.medicamento.MedicamentoVO");
        MedicamentoVO exemplo = new MedicamentoVO();
        ItemFinanceiroVO itemFinanceiroVO = new ItemFinanceiroVO();
        itemFinanceiroVO.setCodigo(medicamentoCodigo);
        exemplo.setItemFinanceiroVO(itemFinanceiroVO);
        // The anonymous TypeToken subclass keeps the generic type Retorno<List<MedicamentoVO>>, so
        // the response can be parsed with its element type known.
        Type type =  new TypeToken<Retorno<List<MedicamentoVO>>>() {}.getType();
        ListarObjetoBaseadoNoExemploCMDVO cmd = new ListarObjetoBaseadoNoExemploCMDVO();
        cmd.setExemplo(exemplo);
        entrada.setObjeto(cmd);
        ServicoListarBaseadoExemplo servicoListarMedicamentos = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarMedicamentos.getUrl(), "POST", type , entrada );

    }

    @Override
    public void executeReturn(Retorno ret) {
        preencheTela(ret);
    }

    public class FindElements {
        private RecyclerViewEmptySupport mRecyclerView;

        public RecyclerViewEmptySupport getRecyclerView() {
            // The view is found on the first call and cached in mRecyclerView for every later
            // call.
            if (mRecyclerView == null)
                mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_medicamento);
            return mRecyclerView;
        }


    }
}
