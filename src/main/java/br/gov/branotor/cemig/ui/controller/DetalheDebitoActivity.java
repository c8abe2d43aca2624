/*
 * Shows the debts of one installation. onCreate reads the intent extras, picks one of two layouts
 * by query type, and posts the ConsultaCemigRequest from the extras to the debt-list service.
 * executeReturn takes the returned list and calls preencheTela. preencheTela fills the client name
 * and installation number, keeps only debts that have a print document, and gives them, with the
 * filter values, to ListaDebitosAdapter. The adapter field is set only there, after a response,
 * and the permission callback calls baixarPdf on it. FindElements caches the labels looked up by
 * id.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Debito;
import br.gov.branotor.cemig.ui.adapter.ListaDebitosAdapter;
import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.cemig.webservice.ServicoConsultaListaDebito;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetalheDebitoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Read from the "consultaCemig" extra. It is both the body of the debt-list request and the
     * source of the installation number shown on screen.
     */
    public ConsultaCemigRequest requestInstalacoes;
    private Bundle bundle;
    /**
     * Starts empty, so a response whose object is null still renders an empty list.
     */
    private List<Debito> listaDebitos = new ArrayList<>();
    private Context context = this;
    private ListaDebitosAdapter listaDebitosAdapter;
    private FindElements findElements;
    private String valClasseSecundaria;
    private String valNomeCliente;
    private String valProtocolo;
    /**
     * Comes from the "consultaCemig" extra as an int, with default 0. Comparing it with
     * EXTRA_TIPO_SEGUNDA_VIA picks the layout, the subtitle and the dividers, and it is also
     * passed to the adapter in the filters.
     */
    private Integer tipoConsulta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gravarEventoAnalytics(savedInstanceState, "_3");

        // The views are found lazily through FindElements, so its getters work only after
        // setUpActivity has inflated a layout.
        if (findElements == null) {
            findElements = new FindElements();
        }

        bundle = getIntent().getExtras();
        // Must run before the check below: tipoConsulta is null until initExtras sets it, and
        // calling equals on it would throw.
        initExtras();

        if (tipoConsulta.equals(Constantes.EXTRA_TIPO_SEGUNDA_VIA)) {
            setUpActivity(this, R.layout.cemig_activity_detalhe_debito_segunda_via);
            setSubtitle(getString(R.string.cemig_segunda_via_conta));
        } else {
            setUpActivity(this, R.layout.cemig_activity_detalhe_debito);
        }

        requestInstalacoes = (ConsultaCemigRequest) bundle.getSerializable("consultaCemig");
        // faz uma requisição para obter a lista de debitos desta instalação.
        Type listaDebitosType = new TypeToken<Retorno<List<Debito>>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the full generic type Retorno<List<Debito>>, so
        // the response can be parsed into typed debts rather than raw maps.
        requestResults(new ServicoConsultaListaDebito().getUrl(), "POST", listaDebitosType, requestInstalacoes);
    }


    // triggers click DOWNLOAD_PDF nos itens da lista
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0 is handled. An empty grantResults, as when the request is cancelled,
        // takes the else branch and shows the permissaoManual message.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listaDebitosAdapter.baixarPdf();
                } else {
                    Toast.makeText(context, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    // passa a lista dos debitos para o ListaDebitosAdapter realizar o "bind" para a tela
    private void preencheTela(List<Debito> listaDebitos) {
        findElements.getCampoNomeCliente().setContentText(valNomeCliente);
        findElements.getCampoNInstalacao().setContentText(requestInstalacoes.getIdentificadorInstalacao());
        final RecyclerViewHeader header = findViewById(R.id.cemig_header_detalhe_segunda_via_conta);
        final RecyclerViewEmptySupport recyclerView = findViewById(R.id.recycler_view_fatura);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header is attached to the list so that it scrolls together with the items.
        header.attachTo(recyclerView, true);
        // The filters carry protocol, client name, secondary class and query type to the adapter.
        // Missing name and class arrive as "0", a missing protocol as null.
        ContentValues filtros = new ContentValues();
        filtros.put("protocolo", valProtocolo);
        filtros.put("nomeCliente", valNomeCliente);
        filtros.put("classeSecundaria", valClasseSecundaria);
        filtros.put("consultaTipo", tipoConsulta);

        // Dividers are added only in the segunda via layout.
        if (tipoConsulta.equals(Constantes.EXTRA_TIPO_SEGUNDA_VIA)) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }

        //Os debitos que não possuem um documento de impressão não serão exibidos.
        List<Debito> listaDebitosFiltrada = new ArrayList<>();
        // Keeps only debts whose print document is neither null nor empty. For example, three
        // debts with documents "A1", null and "" leave one item in the list.
        for (Debito debito : listaDebitos) {
            if (!Strings.isNullOrEmpty(debito.getDocumentoImpressao())) {
                listaDebitosFiltrada.add(debito);
            }
        }

        listaDebitosAdapter = new ListaDebitosAdapter(DetalheDebitoActivity.this, filtros, listaDebitosFiltrada);
        recyclerView.setAdapter(listaDebitosAdapter);
    }

    //Sobreescreve o metodo da classe BaseActivity, que irá tratar o json de retorno
    @Override
    public void executeReturn(Retorno retorno) {
        // A null object leaves the current list in place (initially empty), so the screen is still
        // filled.
        if (retorno.getObjeto() != null) {
            this.listaDebitos = (List<Debito>) retorno.getObjeto();
        }
        preencheTela(listaDebitos);
    }

    //Inicializa os argumentos da intent
    private void initExtras() {
        // Name and secondary class default to "0", protocolo to null and consultaTipo to 0 when
        // the extra is absent.
        valNomeCliente = bundle.getString("nomeCliente", "0");
        valProtocolo = bundle.getString("protocolo");
        valClasseSecundaria = bundle.getString("classeSecundaria", "0");
        tipoConsulta = bundle.getInt("consultaTipo", 0);
    }

    /**
     * Each getter looks its view up by id on first use and then returns the cached reference.
     */
    public class FindElements {

        private SnippetLabel campoNomeCliente;
        private SnippetLabel campoNInstalacao;
        private FrameLayout linearLayoutForm;

        public SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

        public SnippetLabel getCampoNInstalacao() {
            if (campoNInstalacao == null) {
                campoNInstalacao = findViewById(R.id.campo_n_instalacao);
            }
            return campoNInstalacao;
        }


        public FrameLayout getLinearLayoutForm() {
            if (linearLayoutForm == null) {
                linearLayoutForm = findViewById(R.id.linearLayoutForm);
            }
            return linearLayoutForm;
        }
    }
}
