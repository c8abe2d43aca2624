/*
 * Looks up one appeal using the type and value from the launching Intent, then fills a screen of
 * labels with the result. onCreate records an analytics event, fills a ServicoConsultaRecurso from
 * the extras and sends a GET to its URL with the Retorno<Recurso> type. executeReturn takes the
 * Recurso out of the Retorno and passes it to preencheTela.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.Recurso;
import br.gov.branotor.detran.webservice.ServicoConsultaRecurso;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaRecursoProcessoActivity extends BaseActivity<RelativeLayout> {
    /**
     * Search value from the "valor" extra, set in onCreate and shown by preencheTela in place of
     * any number from the response.
     */
    private String numeroProcesso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.detran_activity_resultado_consulta_recurso_processo);

        String label;
        Intent intent = getIntent();
        String fluxo = intent.getStringExtra("FLUXO");

        if(fluxo != null){
            // The analytics label depends on the calling flow: a FLUXO of "X" gives "X_2", and
            // with no FLUXO extra the fixed "_A_3" is used.
            label = fluxo + "_2";
        }
        else{
            label = "_A_3";
        }

        gravarEventoAnalytics(savedInstanceState, label);

        // The extras must hold both "valor" and "tipo"; a missing key makes get return null and
        // the toString call then throws.
        Bundle params = getIntent().getExtras();
        numeroProcesso = params.get("valor").toString();

        ServicoConsultaRecurso sRecurso = new ServicoConsultaRecurso();
        sRecurso.setTipoAtributo(params.get("tipo").toString());
        sRecurso.setValorAtributo(numeroProcesso);

        // The anonymous TypeToken subclass keeps the generic argument, so the response is
        // described as a Retorno wrapping a Recurso rather than a raw Retorno.
        Type type = new TypeToken<Retorno<Recurso>>() {}.getType();

        requestResults(sRecurso.getUrl(), "GET", type, null);

    }

    @Override
    public void executeReturn(Retorno resp) {

        // The cast matches the Retorno<Recurso> type given to requestResults in onCreate.
        Recurso tempDto = (Recurso) resp.getObjeto();
        preencheTela(tempDto);
    }

    /**
     * Copies each Recurso field into its SnippetLabel by view id; the processing-number getter
     * feeds two different labels.
     */
    private void preencheTela(Recurso dto){

        ((SnippetLabel) findViewById(R.id.campo_numero_recurso)).setContentText(numeroProcesso);
        ((SnippetLabel) findViewById(R.id.campo_placa)).setContentText(dto.getPlaca());
        ((SnippetLabel) findViewById(R.id.campo_data_recurso)).setContentText(dto.getData_recurso());

        SnippetLabel publicacaoJari = ((SnippetLabel) findViewById(R.id.campo_data_publicacao_jari));
        publicacaoJari.setContentText("");
        publicacaoJari.setContentText(dto.getData_publicacao_jari());

        ((SnippetLabel) findViewById(R.id.campo_status)).setContentText(dto.getStatus());
        ((SnippetLabel) findViewById(R.id.campo_data_baixa)).setContentText(dto.getData_baixa());
        ((SnippetLabel) findViewById(R.id.campo_parecer_final)).setContentText(dto.getTipo_parecer_final());
        ((SnippetLabel) findViewById(R.id.campo_num_processamento)).setContentText(dto.getInfracoes_numero_processamento());
        ((SnippetLabel) findViewById(R.id.campo_infracoes_decisao)).setContentText(dto.getDecisao_jari());
        ((SnippetLabel) findViewById(R.id.campo_num_processamento_cetran)).setContentText(dto.getNumero_cetran());
        ((SnippetLabel) findViewById(R.id.campo_data_encerramento)).setContentText(dto.getData_encerramento());
        ((SnippetLabel) findViewById(R.id.campo_tempestivo)).setContentText(dto.getTempestivo());
        ((SnippetLabel) findViewById(R.id.campo_num_processamento_decisao)).setContentText(dto.getInfracoes_numero_processamento());
        ((SnippetLabel) findViewById(R.id.campo_decisao_cetran)).setContentText(dto.getDecisao_cetran());
        ((SnippetLabel) findViewById(R.id.campo_tipo_recorrente)).setContentText(dto.getTipo_recorrente());
        ((SnippetLabel) findViewById(R.id.campo_nome_recorrente)).setContentText(dto.getNome_recorrente());
    }

}
