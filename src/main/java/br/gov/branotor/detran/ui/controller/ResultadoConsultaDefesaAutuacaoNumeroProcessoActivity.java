/*
 * Shows the result of looking up a defense against a traffic notice by one attribute. onCreate
 * reads the attribute type and value from the launching Intent, shows the value, logs an analytics
 * event and issues a GET to the URL that ServicoConsultaDefesa provides. The response is declared
 * as a Retorno wrapping DefesaAutuacaoProcesso. executeReturn casts its objeto to that type and
 * passes it to preencheTela, which fills the labels of the layout set in onCreate.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.DefesaAutuacaoProcesso;
import br.gov.branotor.detran.webservice.ServicoConsultaDefesa;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity extends BaseActivity<RelativeLayout> {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.detran_activity_resultado_consulta_defesa_autuacao_numero_processo);

        Intent it = getIntent();
        Bundle param = it.getExtras();

        // The analytics flow name extends the caller's flow when one is given, so FLUXO "X"
        // becomes "X_2". When the extra is absent, the fixed "_A_3" is used instead.
        String fluxoAnalytics = it.getStringExtra("FLUXO");
        if (fluxoAnalytics != null){
            fluxoAnalytics = fluxoAnalytics + "_2";
        } else {
            fluxoAnalytics = "_A_3";
        }
        gravarEventoAnalytics(savedInstanceState, fluxoAnalytics);

        // The extras must hold both "valor" and "tipo". A missing key makes get return null, and
        // toString then throws NullPointerException. The value is reused below for both the query
        // and the on-screen label.
        String valor = param.get("valor").toString();

        ServicoConsultaDefesa servico = new ServicoConsultaDefesa();
        servico.setTipoAtributo(param.get("tipo").toString());
        servico.setValorAtributo(valor);

        // The searched value is written to its label before the request is issued.
        SnippetLabel campo = (SnippetLabel) findViewById(R.id.campo_numero_defesa);
        campo.setContentText(valor);

        // The anonymous TypeToken subclass captures the full generic type
        // Retorno<DefesaAutuacaoProcesso>, which a class literal cannot express. It must agree
        // with the cast in executeReturn. A GET sends no body, hence the null.
        Type type = new TypeToken<Retorno<DefesaAutuacaoProcesso>>(){}.getType();
        requestResults(servico.getUrl(), "GET", type, null);
    }

    /**
     * Each label is written only when its field is non-null and non-empty, so a blank field leaves
     * the label as the layout defines it. The cancellation reason works differently: when it is
     * blank, its whole section is hidden.
     */
    private void preencheTela (DefesaAutuacaoProcesso processo) {

        SnippetLabel placa = (SnippetLabel) findViewById(R.id.campo_placa);
        if (!Strings.isNullOrEmpty(processo.getPlaca())) {
            placa.setContentText(processo.getPlaca());
        }

        SnippetLabel sitDefesa = (SnippetLabel) findViewById(R.id.campo_situacao_defesa);
        if (!Strings.isNullOrEmpty(processo.getSituacao_defesa())) {
            sitDefesa.setContentText(processo.getSituacao_defesa());
        }

        SnippetLabel dataDefesa = (SnippetLabel) findViewById(R.id.campo_data_defesa);
        if (!Strings.isNullOrEmpty(processo.getData_defesa())) {
            dataDefesa.setContentText(processo.getData_defesa());
        }

        SnippetLabel dataReceb = (SnippetLabel) findViewById(R.id.campo_data_recebimento);
        if (!Strings.isNullOrEmpty(processo.getData_recebimento())) {
            dataReceb.setContentText(processo.getData_recebimento());
        }

        SnippetLabel intempestivo = (SnippetLabel) findViewById(R.id.campo_intempestivo);
        if (!Strings.isNullOrEmpty(processo.getIntempestivo())) {
            intempestivo.setContentText(processo.getIntempestivo());
        }

        SnippetLabel orgaoReceb = (SnippetLabel) findViewById(R.id.campo_orgao_de_recebimento);
        if (!Strings.isNullOrEmpty(processo.getOrgao_recebimento())) {
            orgaoReceb.setContentText(processo.getOrgao_recebimento());
        }

        SnippetLabel tipoProtoc = (SnippetLabel) findViewById(R.id.campo_tipo_protocolo);
        if (!Strings.isNullOrEmpty(processo.getTipo_protocolo())) {
            tipoProtoc.setContentText(processo.getTipo_protocolo());
        }

        SnippetLabel resultado = (SnippetLabel) findViewById(R.id.campo_resultado);
        if (!Strings.isNullOrEmpty(processo.getResultado())) {
            resultado.setContentText(processo.getResultado());
        }

        SnippetLabel motCancel = (SnippetLabel) findViewById(R.id.campo_motivo_cancelamento);
        if (!Strings.isNullOrEmpty(processo.getMotivo_cancelamento())) {
            motCancel.setContentText(processo.getMotivo_cancelamento());
        } else {
            // Hiding the enclosing LinearLayout removes the label together with its section, and
            // GONE also releases the space it took.
            LinearLayout secaoMotCancel = (LinearLayout) findViewById(R.id.secao_motivo_cancelamento);
            secaoMotCancel.setVisibility(View.GONE);
        }

        SnippetLabel nomeInfrator = (SnippetLabel) findViewById(R.id.campo_nome_infrator);
        if (!Strings.isNullOrEmpty(processo.getNome_infrator())) {
            nomeInfrator.setContentText(processo.getNome_infrator());
        }

        SnippetLabel numProcCond = (SnippetLabel) findViewById(R.id.campo_numero_processamento);
        if (!Strings.isNullOrEmpty(processo.getNumero_processamento())) {
            numProcCond.setContentText(processo.getNumero_processamento());
        }

        SnippetLabel tipoRecorrente = (SnippetLabel) findViewById(R.id.campo_tipo_recorrente);
        if (!Strings.isNullOrEmpty(processo.getTipo_recorrente())) {
            tipoRecorrente.setContentText(processo.getTipo_recorrente());
        }

        // The recurrent's name is read from getNome, not from a getter named after recorrente.
        SnippetLabel nomeRecorrente = (SnippetLabel) findViewById(R.id.campo_nome_recorrente);
        if (!Strings.isNullOrEmpty(processo.getNome())) {
            nomeRecorrente.setContentText(processo.getNome());
        }
    }

    /**
     * Casts the response objeto to the DTO type declared by the TypeToken in onCreate and fills
     * the screen with it.
     */
    @Override
    public void executeReturn (Retorno retorno) {
        DefesaAutuacaoProcesso processo = (DefesaAutuacaoProcesso) retorno.getObjeto();
        preencheTela(processo);
    }
}
