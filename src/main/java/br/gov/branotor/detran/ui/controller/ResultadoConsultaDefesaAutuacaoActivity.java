/*
 * Shows the result of a query for traffic-ticket defences. onCreate reads the "tipo" and "valor"
 * extras into a ServicoConsultaDefesa, which builds the URL, and starts a GET request typed as
 * Retorno<DefesasAutuacao>. executeReturn takes the returned object and passes it to preencheTela.
 * preencheTela shows the searched value in a label and fills a recycler view with a header through
 * DefesaAutuacaoAdapter.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.DefesasAutuacao;
import br.gov.branotor.detran.ui.component.DefesaAutuacaoAdapter;
import br.gov.branotor.detran.webservice.ServicoConsultaDefesa;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaDefesaAutuacaoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Holds the activity as its own Context for building the adapter in preencheTela.
     */
    private final Context contexto = this;
    /**
     * Intent and extras are kept in fields because preencheTela reads "tipo" and "valor" again
     * later, after the request has returned.
     */
    private Intent intent;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.detran_activity_resultado_consulta_defesa_autuacao);
        gravarEventoAnalytics(savedInstanceState, "_A_2");

        intent = getIntent();
        bundle = intent.getExtras();

        ServicoConsultaDefesa servicoConsultaDefesa = new ServicoConsultaDefesa();
        // Both "tipo" and "valor" extras are required: a missing key makes bundle.get return null
        // and toString throws NullPointerException.
        servicoConsultaDefesa.setTipoAtributo(bundle.get("tipo").toString());
        servicoConsultaDefesa.setValorAtributo(bundle.get("valor").toString());

        // The anonymous TypeToken keeps the generic type, so the response is built as
        // Retorno<DefesasAutuacao>, the type executeReturn casts its object to.
        Type collectionType = new TypeToken<Retorno<DefesasAutuacao>>(){}.getType();

        // Sends a GET to the service URL with no request body.
        this.requestResults(servicoConsultaDefesa.getUrl(),
                "GET", collectionType, null);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        DefesasAutuacao defesasAutuacao = (DefesasAutuacao) retorno.getObjeto();
        preencheTela(defesasAutuacao);
    }

    private void preencheTela(DefesasAutuacao defesasAutuacao){
        SnippetLabel snippetLabel = (SnippetLabel) findViewById(R.id.campo_cpf_cnpj);
        // The value is shown only if it exists, is not null and is not the String "0". Example:
        // tipo "veiculo" with valor "ABC1234" swaps the label to the detran_placa text and shows
        // ABC1234; any other tipo keeps the layout's label text.
        if (intent.hasExtra("valor") && bundle.get("valor") != null && !bundle.get("valor").equals("0")){
            if (bundle.get("tipo").equals("veiculo")) {
                snippetLabel.setLabelText(getString(R.string.detran_placa));
            }
            snippetLabel.setContentText(bundle.get("valor").toString());
        }

        RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.detran_header_resultado_consulta_defeasa_autuacao);

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_consulta_defeasa_autuacao);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header is attached to the recycler view before its adapter is set.
        header.attachTo(recyclerView, true);

        DefesaAutuacaoAdapter adapter = new DefesaAutuacaoAdapter(contexto, defesasAutuacao);

        recyclerView.setAdapter(adapter);
    }
}
