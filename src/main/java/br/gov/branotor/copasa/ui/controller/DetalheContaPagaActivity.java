/*
 * Shows the paid bills of one property: onCreate reads the identifier, property registration and
 * address from the intent, sets the first two on the service and sends a GET request.
 * executeReturn casts the response to ContasPagas and passes it to preencheTela, which fills three
 * labels from the saved extras and attaches a header and adapter to the list. FindElements caches
 * each label after its first lookup.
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
import br.gov.branotor.copasa.model.dto.ContasPagas;
import br.gov.branotor.copasa.ui.adapter.ListaContasPagasAdapter;
import br.gov.branotor.copasa.webservice.ServicoConsultaContasPagas;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class DetalheContaPagaActivity extends BaseActivity<RelativeLayout> {

	private String valIdentificadorUsuario;
	private String valMatriculaImovel;
	private String valEndereco;
	private FindElements findElements;
	/**
	 * Holds this activity as a Context for the adapter built in preencheTela.
	 */
	private final Context contexto = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gravarEventoAnalytics(savedInstanceState, "_3");

		setUpActivity(this, R.layout.copasa_activity_detalhe_conta_paga);

		if (findElements == null)
			findElements = new FindElements();

		Bundle extras = getIntent().getExtras();
		// All three extras are kept in fields because preencheTela shows them again after the
		// response arrives; the address goes only to the screen, never to the service.
		valIdentificadorUsuario = extras.getString("identificadorUsuario");
		valMatriculaImovel = extras.getString("matricula");
		valEndereco = extras.getString("endereco");

		ServicoConsultaContasPagas servico = new ServicoConsultaContasPagas();
		servico.setMatricula(valMatriculaImovel);
		servico.setIdentificadorCliente(valIdentificadorUsuario);

		Type typeRetornoServico = new TypeToken<Retorno<ContasPagas>>() {}.getType();
		requestResults(servico.getUrl(), "GET", typeRetornoServico, null);
	}

	@Override
	public void executeReturn(Retorno retorno) {
		preencheTela((ContasPagas) retorno.getObjeto());
	}

	private void preencheTela(ContasPagas contasPagas) {
		// The labels are filled from the intent values, not from the response, so they show what
		// was requested.
		findElements.getCampoMatricula().setContentText(valMatriculaImovel);
		findElements.getCampoIdentificadorUsuario().setContentText(valIdentificadorUsuario);
		findElements.getCampoEndereco().setContentText(valEndereco);

		// The header is attached after the layout manager is set, and the adapter is set last,
		// once the list is configured.
		RecyclerViewHeader header = (RecyclerViewHeader) this.findViewById(R.id.copasa_header_detalhe_contas_pagas);
		RecyclerViewEmptySupport myRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_detalhe_contas_pagas);
		myRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		header.attachTo(myRecyclerView, true);
		// Only the list of bills from the response reaches the adapter; other fields of
		// ContasPagas are not used here.
		ListaContasPagasAdapter listaContasPagasAdapter = new ListaContasPagasAdapter(contexto, contasPagas.getContas());
		myRecyclerView.setAdapter(listaContasPagasAdapter);
	}

	public class FindElements {

		private SnippetLabel campoMatricula;
		private SnippetLabel campoIdentificadorCliente;
		private SnippetLabel campoEndereco;

		public SnippetLabel getCampoMatricula() {
			if (campoMatricula == null)
				campoMatricula = (SnippetLabel) findViewById(R.id.campo_matricula);
			return campoMatricula;
		}

		public SnippetLabel getCampoIdentificadorUsuario() {
			if (campoIdentificadorCliente == null)
				campoIdentificadorCliente = (SnippetLabel) findViewById(R.id.campo_identificador_usuario);
			return campoIdentificadorCliente;
		}

		public SnippetLabel getCampoEndereco() {
			if (campoEndereco == null)
				campoEndereco = (SnippetLabel) findViewById(R.id.campo_endereco);
			return campoEndereco;
		}

	}
}
