/*
 * Shows a driver's administrative processes. onCreate stores the licence number and both dates
 * from the intent, passes the same three values to the service and issues a GET. executeReturn
 * hands the parsed ProcessosAdministrativos to preencheTela. preencheTela fills the name and
 * licence labels through the FindElements cache and builds the list adapter, which receives the
 * three stored values alongside the response.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ProcessosAdministrativos;
import br.gov.branotor.detran.ui.component.ProcessoAdministrativoAdapter;
import br.gov.branotor.detran.webservice.ServicoConsultaProcessoAdministrativo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ResultadoConsultaProcessoAdministrativoActivity extends BaseActivity<RelativeLayout> {
    private final Context contexto = this;
    /**
     * Created in onCreate. As an inner class it calls this activity's findViewById.
     */
    private FindElements findElements;

    private String valEdtDataNascimento;
    private String valEdtDataPrimeiraHabilitacao;
    private String valEdtNumeroRegistroCnh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_resultado_consulta_processo_administrativo);
        gravarEventoAnalytics(savedInstanceState, "_2");

        // Created only when absent, so an existing cache keeps the views it already holds.
        if (findElements == null)
            findElements = new FindElements();

        // Carrega parametros passados atraves de bundles
        final Bundle extras = getIntent().getExtras();

        // preencheTela and the adapter read the query values only from these fields. The licence
        // label shows valEdtNumeroRegistroCnh, not a value from the response.
        valEdtNumeroRegistroCnh = extras.getString("numero_cnh");
        valEdtDataNascimento = extras.getString("data_nascimento");
        valEdtDataPrimeiraHabilitacao = extras.getString("data_primeira_habilitacao");

        ServicoConsultaProcessoAdministrativo servico = new ServicoConsultaProcessoAdministrativo();

        servico.setNumeroCNH(extras.getString("numero_cnh"));
        servico.setDataNascimento(extras.getString("data_nascimento"));
        servico.setDataPrimeiraHabilitacao(extras.getString("data_primeira_habilitacao"));

        // Keeps the generic argument so getObjeto can be cast to ProcessosAdministrativos.
        Type tipo = new TypeToken<Retorno<ProcessosAdministrativos>>() {
        }.getType();

        requestResults(servico.getUrl(), "GET", tipo, null);
    }

    private void preencheTela(ProcessosAdministrativos processos) {
        findElements.getCampoNomeCondutor().setContentText(processos.getNome_condutor());
        findElements.getCampoCnhCondutor().setContentText(valEdtNumeroRegistroCnh);

        RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.detran_header_resultado_consulta_processo_administrativo);
        RecyclerViewEmptySupport detranAlunoRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_processo_administrativo);
        detranAlunoRecyclerView.setLayoutManager(new LinearLayoutManager(ResultadoConsultaProcessoAdministrativoActivity.this));
        header.attachTo(detranAlunoRecyclerView, true);

        // A missing occurrence list is replaced with an empty ArrayList before the adapter is
        // built, so the adapter gets a list object even when the service sends none.
        if (processos.getOcorrenciaprocessoadministrativo() == null)
            processos.setOcorrenciaprocessoadministrativo(new ArrayList<>());
        ProcessoAdministrativoAdapter ocorrenciaprocessoadministrativoAdapter = new ProcessoAdministrativoAdapter(contexto, processos, valEdtNumeroRegistroCnh, valEdtDataNascimento, valEdtDataPrimeiraHabilitacao);
        detranAlunoRecyclerView.setAdapter(ocorrenciaprocessoadministrativoAdapter);
    }

    @Override
    public void executeReturn(Retorno resultado) {
        ProcessosAdministrativos processos = (ProcessosAdministrativos) resultado.getObjeto();
        preencheTela(processos);
    }

    // Mantem em memoria elementos da tela para evitar multiplas chamadas para o findViewById
    public class FindElements {

        /**
         * Each label starts null and is filled on its first request. Later calls return the stored
         * view without another lookup.
         */
        private SnippetLabel campoNomeCondutor;
        private SnippetLabel campoCnhCondutor;

        public SnippetLabel getCampoNomeCondutor() {

            // Must run after setUpActivity has set the layout. If the lookup yields null, nothing
            // is cached and the next call searches again.
            if (campoNomeCondutor == null)
                campoNomeCondutor = (SnippetLabel) findViewById(R.id.campo_nome_condutor);

            return campoNomeCondutor;
        }

        public SnippetLabel getCampoCnhCondutor() {

            if (campoCnhCondutor == null)
                campoCnhCondutor = (SnippetLabel) findViewById(R.id.campo_cnh_condutor);

            return campoCnhCondutor;
        }
    }
}
