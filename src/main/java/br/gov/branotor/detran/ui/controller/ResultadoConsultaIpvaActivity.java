/*
 * Shows the IPVA lookup for one vehicle. onCreate reads the renavam from the launching intent,
 * prepares the payment list and issues a GET through the base activity's requestResults.
 * executeReturn then fills the labels and the list from the Ipva inside the returned Retorno. The
 * two click listeners set in executeReturn read the context field, so that field has to be
 * assigned in onCreate before any response is rendered.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.Ipva;
import br.gov.branotor.detran.model.dto.IpvaPagamento;
import br.gov.branotor.detran.ui.component.ListaIpvaAdapter;
import br.gov.branotor.detran.webservice.ServicoIpva;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ResultadoConsultaIpvaActivity extends BaseActivity<RelativeLayout> {

    /**
     * Payment list, configured once in onCreate so that executeReturn only has to attach the
     * adapter.
     */
    private RecyclerViewEmptySupport mRecyclerView;
    /**
     * Holds this activity so the anonymous click listeners and the toast can reach it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_resultado_ipva);
        gravarEventoAnalytics(savedInstanceState, "_2");

        context = this;
        Bundle extras = getIntent().getExtras();
        // A missing renavam extra falls back to the empty string rather than null, so the service
        // receives a String either way.
        final String renavam = extras.getString("renavam", "");

        mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_multa_veiculo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyView(findViewById(R.id.list_empty));

        ServicoIpva servico = new ServicoIpva();
        // The Gson TypeToken keeps the generic argument, so the response is parsed as
        // Retorno<Ipva> and getObjeto can later be cast to Ipva.
        Type tipo = new TypeToken<Retorno<Ipva>>(){}.getType();
        servico.setRenavam(renavam);
        requestResults(servico.getUrl(), "GET", tipo, null);
    }

    @Override
    public void executeReturn(Retorno resultado) {
        // A response without an object leaves the whole screen untouched. Below, each label falls
        // back to "--" when its own value is null.
        if (resultado.getObjeto() != null) {
            // The model label joins the trimmed model with the year: a model "GOL " with year 2010
            // gives "GOL - 2010", and a null model gives "--" even when the year is known.
            Ipva ipva = (Ipva) resultado.getObjeto();

            ((SnippetLabel) findViewById(R.id.marca_modelo)).setContentText(ipva.getModelo() != null ? ipva.getModelo().trim() + " - " + ipva.getAno() : "--");
            ((SnippetLabel) findViewById(R.id.placa)).setContentText(ipva.getPlaca() != null ? ipva.getPlaca() : "--");
            ((SnippetLabel) findViewById(R.id.municipio)).setContentText(ipva.getMunicipio() != null ? ipva.getMunicipio() : "--");
            ((SnippetLabel) findViewById(R.id.seguro_pago)).setContentText(ipva.getSeguroPago() != null ? ipva.getSeguroPago() : "--");
            ((SnippetLabel) findViewById(R.id.seguro_anterior_pago)).setContentText(ipva.getSeguroAnteriorPago() != null ? ipva.getSeguroAnteriorPago() : "--");
            ((SnippetLabel) findViewById(R.id.situacao_licenciamento)).setContentText(ipva.getSituacaoLicenciamento() != null ? ipva.getSituacaoLicenciamento() : "--");
            ((SnippetLabel) findViewById(R.id.data_licenciamento)).setContentText(ipva.getDataLicenciamento() != null ? ipva.getDataLicenciamento() : "--");
            // The postal block is visible only when isARAvailable matches the licensing situation
            // and is otherwise GONE; its listeners are set in both cases.
            findViewById(R.id.correioLinearContainer).setVisibility(isARAvailable(ipva.getSituacaoLicenciamento()) ? View.VISIBLE : View.GONE);
            ((SnippetLabel) findViewById(R.id.campo_ar_correio)).setContentText(ipva.getNumeroAR() != null ? ipva.getNumeroAR() : "--");
            // Tapping the postal icon opens the postal tracking page using the context stored in
            // onCreate.
            findViewById(R.id.correioImageView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    Util.goToUrl(context, "http://www2.correios.com.br/sistemas/rastreamento/");
                }
            });
            findViewById(R.id.correioLinearContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies whatever the AR label currently shows, including the "--"
                    // placeholder, and shows the toast only when copyToClipBoard reports success.
                    if(Util.copyToClipBoard(context, ((SnippetLabel) findViewById(R.id.campo_ar_correio)).getContentText())){
                        Toast.makeText(context, context.getString(R.string.msg_codigo_ar_copiado), Toast.LENGTH_LONG).show();
                    }
                }
            });

            List<IpvaPagamento> listaIpvaPagamento = ipva.getPagamentos();
            // The adapter receives the payment list exactly as the response holds it, without any
            // check here.
            mRecyclerView.setAdapter(new ListaIpvaAdapter(this, listaIpvaPagamento));

        }
    }

    /**
     * The situation is upper-cased before the substring test, so the match ignores case; null, or
     * text without the fixed phrase, hides the postal block.
     */
    private boolean isARAvailable(String situacao){
        return situacao != null && situacao.toUpperCase().contains("CLIQUE NO ICONE ABAIXO");
    }
}
