/*
 * Shows a driver's points. onCreate sends the licence number, birth date, first-licence date and
 * licence type from the intent to the points service as a GET. executeReturn passes the parsed
 * PontuacaoCondutor to preencheTela. numeroRegistro is kept as a field because the licence label
 * shows the number from the intent rather than one from the response.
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
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.PontuacaoCondutor;
import br.gov.branotor.detran.ui.component.PontuacaoCondutorAdapter;
import br.gov.branotor.detran.webservice.ServicoConsultaPontuacaoCondutor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaPontuacaoCondutorActivity extends BaseActivity<RelativeLayout> {

    /**
     * Set to this when the instance is constructed and later handed to the adapter as its context.
     */
    private final Context contexto = this;

    private String numeroRegistro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_resultado_consulta_pontuacao_condutor);
        gravarEventoAnalytics(savedInstanceState, "_2");

        // Carrega parametros passados atraves de bundles
        final Bundle extras = getIntent().getExtras();

        // Stored for preencheTela, which writes it into the licence label after the response
        // arrives.
        numeroRegistro = extras.getString("numeroRegistro");

        ServicoConsultaPontuacaoCondutor servico = new ServicoConsultaPontuacaoCondutor();
        servico.setCNH(numeroRegistro);
        servico.setDataNascimento(extras.getString("dataNascimento"));
        servico.setDataPrimeiraHabilitacao(extras.getString("dataPrimeiraHabilitacao"));
        servico.setTipoCNH(extras.getString("tipoCNH"));

        // Keeps the generic argument so the response is parsed as Retorno<PontuacaoCondutor>.
        Type tipo = new TypeToken<Retorno<PontuacaoCondutor>>() {
        }.getType();

        requestResults(servico.getUrl(), "GET", tipo, null);
    }

    @Override
    public void executeReturn(Retorno resultado) {
        PontuacaoCondutor infracoesCondutor = (PontuacaoCondutor) resultado.getObjeto();
        preencheTela(infracoesCondutor);
    }

    private void preencheTela(PontuacaoCondutor infracoesCondutor) {
        ((SnippetLabel) findViewById(R.id.campo_nome_condutor)).setContentText(infracoesCondutor.getNome_condutor());
        ((SnippetLabel) findViewById(R.id.campo_cnh_condutor)).setContentText(numeroRegistro);
        ((SnippetLabel) findViewById(R.id.campo_uf_condutor)).setContentText(infracoesCondutor.getUf_infracao());
        ((SnippetLabel) findViewById(R.id.campo_total_pontos_condutor)).setContentText(infracoesCondutor.getTotal_pontos());

        RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.detran_header_resultado_consulta_pontuacao_condutor);
        RecyclerViewEmptySupport detranAlunoRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_consulta_pontuacao_condutor);
        detranAlunoRecyclerView.addItemDecoration(new DividerItemDecoration(ResultadoConsultaPontuacaoCondutorActivity.this, LinearLayoutManager.VERTICAL));
        detranAlunoRecyclerView.setLayoutManager(new LinearLayoutManager(ResultadoConsultaPontuacaoCondutorActivity.this));
        header.attachTo(detranAlunoRecyclerView, true);

        // The adapter receives the whole PontuacaoCondutor rather than a separate list.
        PontuacaoCondutorAdapter multasPontuacaoLegadoAdapter = new PontuacaoCondutorAdapter(contexto, infracoesCondutor);

        // total_pontos arrives as a String and is parsed as an int, and the adapter is attached
        // only when the result is above zero. For example, "0" leaves the list without an adapter,
        // while "7" shows the entries. A value that is not a plain integer makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(infracoesCondutor.getTotal_pontos()) > 0)
            detranAlunoRecyclerView.setAdapter(multasPontuacaoLegadoAdapter);
    }
}
