/*
 * Lists the medication processes of a patient identified by the CPF, CNS and birth date passed in
 * the intent. onPostCreate reads those extras, then posts a list-by-example command whose example
 * is a ProcessoMedicamentoVO with the three values. executeReturn receives the list and, only when
 * it is non-empty, installs a ProcessoMedicamentoAdapter in the recycler view. A null or empty
 * result leaves the list without an adapter.
 */
package br.gov.branotor.saude.ui.controler;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.ProcessoMedicamentoVO;
import br.gov.branotor.saude.ui.adapter.ProcessoMedicamentoAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListaProcessoMedicamentoActivity extends BaseActivity<RelativeLayout> {

    /**
     * The three identifiers are filled by initExtras and copied into the search example; a missing
     * extra is sent as null.
     */
    private String cpf;
    private String cns;
    private String dataNascimento;

    private FindElements findElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_lista_processo_medicamento);
        gravarEventoAnalytics(savedInstanceState, "_2");

        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initExtras();
        pesquisarProcessosMedicamentos();
    }

    private void pesquisarProcessosMedicamentos() {
        ProcessoMedicamentoVO processoMedicamentoVO = new ProcessoMedicamentoVO();
        processoMedicamentoVO.setCpf(cpf);
        processoMedicamentoVO.setCns(cns);
        processoMedicamentoVO.setDataNascimento(dataNascimento);

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        // The example object carries the filter values; both paging values above are sent as 0.
        cmdvo.setExemplo(processoMedicamentoVO);


        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.processo.ProcessoVO");
        entrada.setObjeto(cmdvo);
        // The anonymous TypeToken subclass captures Retorno<List<ProcessoMedicamentoVO>>. The
        // unchecked casts in executeReturn depend on the response being read with this type.
        Type collectionType = new TypeToken<Retorno<List<ProcessoMedicamentoVO>>>() {
        }.getType();
        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", collectionType, entrada);
    }

    @Override
    public void executeReturn(Retorno result) {
        // Checking for null before isEmpty avoids a NullPointerException when the service returns
        // no object.
        if (result.getObjeto() != null && !((List<ProcessoMedicamentoVO>) result.getObjeto()).isEmpty()) {
            preencheTela( (List<ProcessoMedicamentoVO>) result.getObjeto());
        }
    }

    private void preencheTela(List<ProcessoMedicamentoVO> processoVOS) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, which lets it
        // skip some layout passes.
        findElements.getRecyclerView().setHasFixedSize(true);
        // A new adapter is built for each response, replacing any previous list.
        findElements.getRecyclerView().setAdapter(new ProcessoMedicamentoAdapter(this, processoVOS));
    }

    private void initExtras() {
        dataNascimento = this.getIntent().getStringExtra("dataNascimento");
        cpf = this.getIntent().getStringExtra("cpf");
        cns = this.getIntent().getStringExtra("cns");
    }

    /**
     * Caches the recycler view after its first lookup; a null lookup is retried on the next call.
     */
    public class FindElements {

        private RecyclerView mRecyclerView;

        public RecyclerView getRecyclerView() {
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_processo_medicamento);
            }
            return mRecyclerView;
        }
    }
}
