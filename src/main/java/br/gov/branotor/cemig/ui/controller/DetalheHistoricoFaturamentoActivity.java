/*
 * Shows the billing history of one installation and opens a consumption chart from it. onCreate
 * sets up the layout with a chart footer button hidden, reads the extras and posts the
 * ConsultaCemigRequest to the billing-history service. executeReturn stores the returned list,
 * builds the list through preencheTela and only then shows the footer button, so the chart cannot
 * be opened before a response. The footer button passes that same list to
 * GraficoHistoricoFaturamentoActivity. The adapter created in preencheTela also runs the PDF
 * download after a permission result.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.HistoricoCemig;
import br.gov.branotor.cemig.ui.adapter.HistoricoFaturamentoListaAdapter;
import br.gov.branotor.cemig.webservice.ServicoConsultaHistoricoFaturamento;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetalheHistoricoFaturamentoActivity extends BaseActivity<RelativeLayout> {

    private final Context contexto = this;
    private Bundle bundle;
    private FindElements findElements;
    private ConsultaCemigRequest requestInstalacoes;
    private HistoricoFaturamentoListaAdapter listaFaturamentosAdapter;
    /**
     * Starts empty and is replaced by the response's list. The same list feeds both the adapter
     * and the chart screen.
     */
    private List<HistoricoCemig> historicoCemigList = new ArrayList<>();
    //Campos para preencher a tela
    private String valNomeCliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.cemig_activity_detalhe_historico_faturamento);
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnGrafico));
        // Hidden until executeReturn has filled the list, so the chart always receives a loaded
        // list.
        setVisibilityButtonActionFooter(View.GONE);
        gravarEventoAnalytics(savedInstanceState, "_3");


        if (this.findElements == null) {
            findElements = new FindElements();
        }

        bundle = getIntent().getExtras();
        this.initExtras();


        // This request is the body of the history request, the source of the installation number
        // shown, and is also handed to the adapter.
        requestInstalacoes = (ConsultaCemigRequest) bundle.getSerializable("consultaCemig");

        Type detalheInfoInstalacaoType = new TypeToken<Retorno<List<HistoricoCemig>>>() {
        }.getType();
        // The TypeToken keeps Retorno<List<HistoricoCemig>> so the response parses into typed
        // history items.
        requestResults(new ServicoConsultaHistoricoFaturamento().getUrl(), "POST", detalheInfoInstalacaoType, requestInstalacoes);

    }


    //Inicializa os argumentos da intent
    private void initExtras() {
        valNomeCliente = bundle.getString("nomeCliente", "0");
    }

    //Sobreescreve o metodo da classe BaseActivity, que irá tratar o json de retorno
    @Override
    public void executeReturn(Retorno retorno) {
        // A null object keeps the previous list (initially empty), so the screen and footer button
        // still appear.
        if (retorno.getObjeto() != null) {
            this.historicoCemigList = (List<HistoricoCemig>) retorno.getObjeto();
        }
        preencheTela(historicoCemigList);

        //Exibe o botão no rodapé.
        setVisibilityButtonActionFooter(View.VISIBLE);

    }

    private void preencheTela(final List<HistoricoCemig> historicoCemigList) {
        findElements.getCampoNomeCliente().setContentText(valNomeCliente);
        findElements.getCampoNInstalacao().setContentText(requestInstalacoes.getIdentificadorInstalacao());

        final RecyclerViewHeader header = findViewById(R.id.cemig_header_detalhe_historico_faturamento);
        final RecyclerViewEmptySupport recyclerView = findViewById(R.id.recycler_view_historico_faturamento);
        // Unlike the debt screen, dividers are added here for every query.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(recyclerView, true);
        listaFaturamentosAdapter = new HistoricoFaturamentoListaAdapter(contexto, historicoCemigList, requestInstalacoes);
        recyclerView.setAdapter(listaFaturamentosAdapter);

    }

    // triggers click DOWNLOAD_PDF nos itens da lista
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0 is handled. A granted first permission starts the adapter's
        // download, and anything else, including an empty result, shows the permissaoManual
        // message.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listaFaturamentosAdapter.baixarPdf();
                } else {
                    Toast.makeText(contexto, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes this screen. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void actionButtonFooter() {
        abreGraficoHistoricoConsumo();
    }

    private void abreGraficoHistoricoConsumo() {
        //Inicializa a tela do gráfico sobre historico de consumo
        Intent intent = new Intent(DetalheHistoricoFaturamentoActivity.this, GraficoHistoricoFaturamentoActivity.class);
        // The extra needs an ArrayList of Parcelable, so this cast holds only while the stored
        // list is an ArrayList whose HistoricoCemig items are Parcelable. Otherwise it throws
        // ClassCastException.
        intent.putParcelableArrayListExtra("listaFatura", (ArrayList<? extends Parcelable>) historicoCemigList);
        startActivity(intent);
    }

    //Classe para manter a performance nas buscas de componentes da tela
    public class FindElements {

        private SnippetLabel campoNomeCliente;
        private SnippetLabel campoNInstalacao;

        /**
         * Each getter finds its label by id on first use and then returns the cached reference.
         */
        public SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = (SnippetLabel) findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

        public SnippetLabel getCampoNInstalacao() {
            if (campoNInstalacao == null) {
                campoNInstalacao = (SnippetLabel) findViewById(R.id.campo_n_instalacao);
            }
            return campoNInstalacao;
        }


    }

}
