/*
 * Queries the certificate service for a user identifier and a property "matricula", both taken
 * from intent extras, and shows the reply. onCreate builds the service and starts a GET request.
 * executeReturn receives the reply and passes it to preencheTela, which fills three labels and a
 * list. getListCertidao flattens the reply's groups into one mixed list of header strings and
 * items for the adapter. The identifier label shows the value passed in the intent rather than one
 * from the reply.
 */
package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.CertidaoNegativaDebito;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaFatura;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaFinanciamento;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaLancamento;
import br.gov.branotor.copasa.model.dto.DcCertidaoNegativaParcela;
import br.gov.branotor.copasa.ui.adapter.ListaCertidaoNegativaDebitoAdapter;
import br.gov.branotor.copasa.webservice.ServicoConsultaCertidaoNegativaDebito;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetalheCertidaoNegativaDebitoActivity extends BaseActivity<RelativeLayout> {

    private FindElements findElements;
    /**
     * Kept from the intent because preencheTela shows it on the identifier label.
     */
    private String valIdentificadorUsuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.copasa_activity_detalhe_certidao_negativa_debito);
        if (findElements == null)
            findElements = new FindElements();

        gravarEventoAnalytics(savedInstanceState, "_3");

        // Extras are required: both values are read from the bundle without a null check.
        Bundle bundle = getIntent().getExtras();

        valIdentificadorUsuario = bundle.getString("identificadorUsuario");
        String matriculaImovel = bundle.getString("matricula");

        ServicoConsultaCertidaoNegativaDebito service = new ServicoConsultaCertidaoNegativaDebito();
        service.setIdentificadorCliente(valIdentificadorUsuario);
        service.setMatriculaImovel(matriculaImovel);

        // Uses Guava's TypeToken. The anonymous subclass captures Retorno<CertidaoNegativaDebito>,
        // and a GET sends no body, hence null.
        Type type = new TypeToken<Retorno<CertidaoNegativaDebito>>() {
        }.getType();
        requestResults(service.getUrl(), "GET", type, null);
    }

    /**
     * Name and CPF/CNPJ come from the reply. The list gets one adapter over the mixed header and
     * item list, a vertical LinearLayoutManager, and the header view attached to it.
     */
    private void preencheTela(CertidaoNegativaDebito certidaoNegativaDebito) {
        findElements.getCampoNome().setContentText(certidaoNegativaDebito.getNomeUsuario());
        findElements.getCampoIdentificadorUsuario().setContentText(valIdentificadorUsuario);
        findElements.getCampoCpfCnpj().setContentText(certidaoNegativaDebito.getCpfCnpjUsuario());

        RecyclerViewHeader header = findViewById(R.id.copasa_header_resultado_certidao_negativa_detalhe);
        RecyclerViewEmptySupport listaCertidao = findViewById(R.id.my_recycler_view);

        ListaCertidaoNegativaDebitoAdapter certidaoNegativaDebitoAdapter = new ListaCertidaoNegativaDebitoAdapter(getListCertidao(certidaoNegativaDebito), this);

        listaCertidao.setAdapter(certidaoNegativaDebitoAdapter);
        listaCertidao.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(listaCertidao, true);

    }

    /**
     * Builds one mixed list: String headers followed by their items. The return message is wrapped
     * in a one-element String array so it differs in type from the plain String headers. A group
     * the reply leaves out counts as empty. Empty groups get no header. Example: 2 invoices and
     * nothing else give 5 items: message header, message, invoice header, invoice, invoice.
     */
    private List<Object> getListCertidao(CertidaoNegativaDebito certidaoNegativaDebito) {
        List<DcCertidaoNegativaFatura> faturas = certidaoNegativaDebito.getFaturas() != null ? certidaoNegativaDebito.getFaturas().getDccertidaoNegativaFatura() : new ArrayList<DcCertidaoNegativaFatura>();
        List<DcCertidaoNegativaFinanciamento> financiamentos = certidaoNegativaDebito.getFinanciamentos() != null ? certidaoNegativaDebito.getFinanciamentos().getDccertidaoNegativaFinanciamento() : new ArrayList<DcCertidaoNegativaFinanciamento>();
        List<DcCertidaoNegativaLancamento> lancamentos = certidaoNegativaDebito.getLancamentos() != null ? certidaoNegativaDebito.getLancamentos().getDccertidaoNegativaLancamento() : new ArrayList<DcCertidaoNegativaLancamento>();
        List<DcCertidaoNegativaParcela> parcelas = certidaoNegativaDebito.getParcelas() != null ? certidaoNegativaDebito.getParcelas().getDccertidaoNegativaParcela() : new ArrayList<DcCertidaoNegativaParcela>();
        List<Object> itens = new ArrayList<>();

        // The message is added even when it is null. The one-element array is still a non-null
        // item.
        String [] mensagem = {certidaoNegativaDebito.getMensagemRetorno()};

        itens.add(getString(R.string.mensagem));
        itens.add(mensagem);

        if (faturas.size() > 0) {
            itens.add(getString(R.string.copasa_fatura_a_vencer));
            itens.addAll(faturas);
        }
        if (financiamentos.size() > 0) {
            // The only header written as a literal; the others come from string resources.
            itens.add("Financiamentos:");
            itens.addAll(financiamentos);
        }

        if (lancamentos.size() > 0) {
            itens.add(getString(R.string.copasa_lancamentos_a_faturar));
            itens.addAll(lancamentos);
        }

        if (parcelas.size() > 0) {
            itens.add(getString(R.string.copasa_parcelas));
            itens.addAll(parcelas);
        }

        return itens;
    }

    @Override
    public void executeReturn(Retorno retorno) {
        preencheTela((CertidaoNegativaDebito) retorno.getObjeto());
    }

    /**
     * Lazy view cache for the three labels: each getter looks its view up on first use and then
     * reuses it.
     */
    public class FindElements {

        private SnippetLabel campoNome;
        private SnippetLabel campoIdentificador;
        private SnippetLabel campoCpfCnpj;

        SnippetLabel getCampoNome() {
            if (campoNome == null)
                campoNome = findViewById(R.id.campo_nome);
            return campoNome;
        }

        SnippetLabel getCampoIdentificadorUsuario() {
            if (campoIdentificador == null)
                campoIdentificador = findViewById(R.id.campo_identificador_usuario);
            return campoIdentificador;
        }



        SnippetLabel getCampoCpfCnpj() {
            if (campoCpfCnpj == null)
                campoCpfCnpj = findViewById(R.id.campo_cpf_cnpj);
            return campoCpfCnpj;
        }

    }
}
