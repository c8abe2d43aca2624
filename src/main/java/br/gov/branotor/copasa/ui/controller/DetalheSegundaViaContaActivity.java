/*
 * Lists the open bills of one property for a second copy: onCreate reads the identifier and
 * property registration from the intent, sets both on the service and sends a GET request.
 * executeReturn ignores a response with no object and otherwise passes the bill list to
 * preencheTela, which fills the two labels and sets up the list with a divider, header and
 * adapter. FindElements looks up each label once and then reuses it.
 */
package br.gov.branotor.copasa.ui.controller;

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
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.SegundaViaContaListaFaturas;
import br.gov.branotor.copasa.ui.adapter.SegundaViaContaListaFaturasAdapter;
import br.gov.branotor.copasa.webservice.ServicoConsultaListaFaturasEmAberto;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class DetalheSegundaViaContaActivity extends BaseActivity<RelativeLayout> {

    private String valIdentificadorUsuario;
    private String valMatriculaImovel;
    private FindElements findElements;
    /**
     * The activity itself, kept as the Context handed to the bill adapter.
     */
    private final Context contexto = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.copasa_activity_detalhe_segunda_via_conta);

        if (findElements == null)
            findElements = new FindElements();

        // The analytics event is recorded after the layout is set and before the request goes out.
        gravarEventoAnalytics(savedInstanceState, "_3");

        Bundle extras = getIntent().getExtras();
        valIdentificadorUsuario = extras.getString("identificadorUsuario");
        valMatriculaImovel = extras.getString("matricula");

        ServicoConsultaListaFaturasEmAberto servico = new ServicoConsultaListaFaturasEmAberto();
        servico.setIdentificadorCliente(valIdentificadorUsuario);
        servico.setMatriculaImovel(valMatriculaImovel);

        Type typeRetorno = new TypeToken<Retorno<SegundaViaContaListaFaturas>>() {}.getType();
        requestResults(servico.getUrl(), "GET", typeRetorno, null);
    }

    private void preencheTela(SegundaViaContaListaFaturas segundaViaContaListaFaturas) {

        // Labels are filled here, not in onCreate, so when the response has no object they stay
        // empty along with the list.
        findElements.getCampoIdentificadorUsuario().setContentText(valIdentificadorUsuario);
        findElements.getCampoNMatricula().setContentText(valMatriculaImovel);

        RecyclerViewHeader header = (RecyclerViewHeader) this.findViewById(R.id.copasa_header_detalhe_segunda_via_conta);
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_fatura);
        // A divider decoration is added on each call; the method runs once per response, so
        // dividers are added once.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is attached to the list before the adapter is set, so it sits above the first
        // bill.
        header.attachTo(recyclerView, true);
        SegundaViaContaListaFaturasAdapter adapter = new SegundaViaContaListaFaturasAdapter(contexto, segundaViaContaListaFaturas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // A null object means there is nothing to show; returning early keeps the cast and the
        // list setup from running on an empty result.
        if (retorno.getObjeto() == null) {
            return;
        }
        preencheTela((SegundaViaContaListaFaturas)retorno.getObjeto());
    }

    public class FindElements {

        private SnippetLabel campoNMatricula;
        private SnippetLabel campoIdentificadorUsuario;

        public SnippetLabel getCampoNMatricula() {
            if (campoNMatricula == null)
                campoNMatricula = (SnippetLabel) findViewById(R.id.campo_n_matricula);
            return campoNMatricula;
        }

        public SnippetLabel getCampoIdentificadorUsuario() {
            if (campoIdentificadorUsuario == null)
                campoIdentificadorUsuario = (SnippetLabel) findViewById(R.id.campo_identificador_usuario);
            return campoIdentificadorUsuario;
        }
    }
}
