/*
 * Looks up a customer's installations and lists them. onCreate builds a ConsultaCemigRequest from
 * the intent extras and posts it to either the list service or the single-item service. The reply
 * comes back through executeReturn to preencheTela, which shows the protocol, customer number and
 * name, stores the protocol id in requestInstalacoes and fills a RecyclerView through
 * ListaInstalacoesAdapter, passing it the search context in a ContentValues. onActivityResult
 * closes this screen when a child returns the home result.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.ListaInstalacoesResponse;
import br.gov.branotor.cemig.ui.adapter.ListaInstalacoesAdapter;
import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.cemig.webservice.ServicoConsultaInstalacaoItem;
import br.gov.branotor.cemig.webservice.ServicoConsultaInstalacaoLista;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaInstalacoesActivity extends BaseActivity<RelativeLayout> {

    private final Context contexto = this;
    private FindElements findElements;
    /**
     * Public and kept across the round trip: after the reply, preencheTela adds the protocol id
     * and clears the installation, reading and contract fields.
     */
    public ConsultaCemigRequest requestInstalacoes;

    private String valClasseDetalhe;
    private String valCnpj;
    private String valClasseSecundaria;
    private String valCpf;
    private String valInstalacao;
    private String valNomeCliente;
    private String valNumeroCliente;
    private String valNumeroProtocolo;
    /**
     * Read with getInt, so it is 0 when the extra is absent.
     */
    private Integer tipoConsulta;

    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.cemig_activity_resultado_consulta_instalacoes);
        gravarEventoAnalytics(savedInstanceState, "_2");
        if (findElements == null) {
            findElements = new FindElements();
        }

        bundle = getIntent().getExtras();

        initExtras();


        this.requestInstalacoes = new ConsultaCemigRequest();
        String url = "";
        // A customer number selects search by customer, sending CPF when present and CNPJ
        // otherwise. For example, numeroCliente "123" with cpf "" sends CNPJ set to the cnpj
        // extra, which is "" if that extra is absent. Without a customer number, the search is by
        // installation id.
        if (!Strings.isNullOrEmpty(valNumeroCliente)) {
            this.requestInstalacoes.setIdentificadorParceiroNegocio(valNumeroCliente);

            if (!Strings.isNullOrEmpty(valCpf)) {
                this.requestInstalacoes.setCPF(valCpf);
            } else {
                this.requestInstalacoes.setCNPJ(valCnpj);
            }

        } else {
            this.requestInstalacoes.setIdentificadorInstalacao(valInstalacao);
        }

        Type type = new TypeToken<Retorno<ListaInstalacoesResponse>>() {
        }.getType();

        // Chosen independently of the branch above. An empty instalacao extra uses the list
        // service and any other value uses the item service, even when a customer number was also
        // given and the body therefore carries no installation id.
        if (Strings.isNullOrEmpty(valInstalacao)) {
            ServicoConsultaInstalacaoLista servicoConsultaInstalacaoLista = new ServicoConsultaInstalacaoLista();
            url = servicoConsultaInstalacaoLista.getUrl();
        } else {
            ServicoConsultaInstalacaoItem servicoConsultaInstalacaoItem = new ServicoConsultaInstalacaoItem();
            url = servicoConsultaInstalacaoItem.getUrl();
        }


        requestResults(url, "POST", type, requestInstalacoes);

    }

    private void preencheTela(Retorno r) {

        List listaInstalacoes = new ArrayList<>();

        listaInstalacoes.size();

        // Both services reply as ListaInstalacoesResponse. getParceiroNegocio is dereferenced
        // without a check, so the reply must include the partner.
        ListaInstalacoesResponse consultaResponse = (ListaInstalacoesResponse) r.getObjeto();

        this.requestInstalacoes.setIdentificadorInstalacao(null);

        this.valNumeroProtocolo = consultaResponse.getParceiroNegocio().getProtocolo();

        this.requestInstalacoes.setProtocoloId(consultaResponse.getParceiroNegocio().getProtocoloId());

        this.valNomeCliente = consultaResponse.getParceiroNegocio().getNome();
        this.valNumeroCliente = consultaResponse.getParceiroNegocio().getIdentificador();

        // A null installation list leaves the empty list from above, so the adapter always gets a
        // list.
        if (consultaResponse.getInstalacao() != null) {
            listaInstalacoes = consultaResponse.getInstalacao();
        }

        findElements.getCampoNumeroProtocolo().setText(valNumeroProtocolo);
        findElements.getCampoNumeroCliente().setContentText(valNumeroCliente);
        findElements.getCampoNomeCliente().setContentText(valNomeCliente);

        this.requestInstalacoes.setInformarLeitura(null);
        this.requestInstalacoes.setValorLeitura(null);
        this.requestInstalacoes.setIdentificadorContrato(null);

        RecyclerViewHeader header = findViewById(R.id.cemig_header_resultado_consulta_imovel);
        RecyclerViewEmptySupport recyclerView = findViewById(R.id.recycler_view_imovel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(recyclerView, true);


        // valInstalacao here is still the intent extra; only the request's copy was cleared above.
        // consultaTipo goes in as an Integer entry.
        ContentValues contentValues = new ContentValues();

        contentValues.put("classeDetalhe", valClasseDetalhe);
        contentValues.put("classeSecundaria", valClasseSecundaria);

        contentValues.put("nomeCliente", valNomeCliente);

        contentValues.put("protocolo", valNumeroProtocolo);
        contentValues.put("instalacao", valInstalacao);
        contentValues.put("consultaTipo", tipoConsulta);

        // Create adapter with list
        ListaInstalacoesAdapter adapter = new ListaInstalacoesAdapter(contexto, contentValues, listaInstalacoes);
        recyclerView.setAdapter(adapter);
    }


    private void initExtras() {
        // Every string defaults to "", so the isNullOrEmpty checks in onCreate treat a missing
        // extra like an empty one.
        valClasseDetalhe = bundle.getString("classeDetalhe", "");
        valClasseSecundaria = bundle.getString("classeSecundaria", "");

        valNomeCliente = bundle.getString("nomeCliente", "");
        valNumeroCliente = bundle.getString("numeroCliente", "");
        valNumeroProtocolo = bundle.getString("protocolo", "");

        valCpf = bundle.getString("cpf", "");
        valCnpj = bundle.getString("cnpj", "");
        valInstalacao = bundle.getString("instalacao", "");
        tipoConsulta = bundle.getInt("consultaTipo", 0);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        preencheTela(retorno);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code comes from the comum Constantes and the request code from the cemig one.
        // Only that pair passes the home result up to this screen's caller and closes it; other
        // results are ignored here.
        if (resultCode == br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT && requestCode == Constantes.REQUEST_HOME) {
            setResult(br.gov.branotor.comum.util.Constantes.RESULT_CARREGA_HOME_FRAGMENT);
            this.finish();
        }

    }

    /**
     * Same lazy lookup as the other screens: each view is found on first access and then cached.
     * The protocol is a plain TextView, so it is set with setText rather than setContentText.
     */
    public class FindElements {

        private TextView campoNumeroProtocolo;
        private SnippetLabel campoNumeroCliente;
        private SnippetLabel campoNomeCliente;

        public TextView getCampoNumeroProtocolo() {
            if (campoNumeroProtocolo == null) {
                campoNumeroProtocolo = ResultadoConsultaInstalacoesActivity.this.findViewById(R.id.campo_numero_protocolo);
            }
            return campoNumeroProtocolo;
        }

        public SnippetLabel getCampoNumeroCliente() {
            if (campoNumeroCliente == null) {
                campoNumeroCliente = ResultadoConsultaInstalacoesActivity.this.findViewById(R.id.campo_numero_cliente);
            }
            return campoNumeroCliente;
        }

        public SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = ResultadoConsultaInstalacoesActivity.this.findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

    }

}
