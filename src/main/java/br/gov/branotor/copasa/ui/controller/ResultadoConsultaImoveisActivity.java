/*
 * Shows the properties found for a user, looked up either by a user identifier or by a CPF/CNPJ
 * passed in the launching intent's extras. onCreate reads the extras, where a missing value
 * becomes "0" (or "" for the flow), logs an analytics event and sends a GET request built from
 * whichever key is present. executeReturn casts the response object to Imoveis, matching the
 * Retorno<Imoveis> type given to the request, and preencheTela fills the screen. The extras are
 * then forwarded to ListaMatriculasAdapter. FindElements looks up the labels and caches them.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.Clientes;
import br.gov.branotor.copasa.model.dto.Imoveis;
import br.gov.branotor.copasa.ui.adapter.ListaMatriculasAdapter;
import br.gov.branotor.copasa.webservice.ServicoConsultaImoveis;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Activity que recebe o resultado da consulta de imóveis.
 */
public class ResultadoConsultaImoveisActivity extends BaseActivity<RelativeLayout> {

	private FindElements findElements;

	/**
	 * Alias of the activity, handed to the adapter as its Context.
	 */
	private final Context contexto = this;

	private Bundle bundle;

	private String valClasseDetalhe;
	private String valIdentificadorUsuario;
	private String valCpfCnpj;
	private String valFluxo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActivity(this, R.layout.copasa_activity_resultado_consulta_imovel);

		if (findElements == null) {
			findElements = new FindElements();
		}

		// The launching intent must carry extras, because initExtras reads from this bundle
		// without a null check.
		bundle = getIntent().getExtras();

		initExtras();

		// The event name is the flow plus "_2", so an empty flow logs just "_2".
		gravarEventoAnalytics(savedInstanceState, valFluxo + "_2");

		// Resgata a URL de serviço específica
		ServicoConsultaImoveis webservice = new ServicoConsultaImoveis();

		// Caso IdentificadorUsuario esteja presente faz ID, Caso contrário faz CPF_CNPJ
		if (!valIdentificadorUsuario.equals("0")) {
			findElements.getCampoIdentificadorUsuario().setContentText(valIdentificadorUsuario);
			findElements.getCampoCpfCnpj().setVisibility(View.GONE);
			webservice.setIdentificadorAtributo(valIdentificadorUsuario);
		} else {
			if (!valCpfCnpj.equals("0")) {
				findElements.getCampoCpfCnpj().setContentText(valCpfCnpj);
				// The label keeps the masked CPF/CNPJ, but the service gets it with the mask
				// removed.
				webservice.setCpfCnpjAtributo(Mask.unmask(valCpfCnpj));
			}
		}

		// Definição do tipo de retorno
		Type type = new TypeToken<Retorno<Imoveis>>() {
		}.getType();

		// Requisição de resultados
		this.requestResults(webservice.getUrl(), "GET", type, null);

	}

	/**
	 * Método responsável por exibir os dados retornados na tela.
	 *
	 * @param imoveis
	 */
	private void preencheTela(Imoveis imoveis) {
		Clientes mClientes = new Clientes();

		// A search by CPF/CNPJ starts with identifier "0", so it takes the first client entry's
		// identifier from the response. If there are no clients or the list is empty, it stays "0"
		// and the label shows "0".
		if (valIdentificadorUsuario.equals("0")) {
			if (imoveis.getClientes() != null && imoveis.getClientes().getDcclienteImovel().size() > 0) {
				valIdentificadorUsuario = imoveis.getClientes().getDcclienteImovel().get(0)
						.getIdentificadorCliente();
			}
		}
		findElements.getCampoIdentificadorUsuario().setContentText(valIdentificadorUsuario);
		RecyclerViewHeader header = findViewById(R.id.copasa_header_resultado_consulta_imovel);
		RecyclerViewEmptySupport rv = findViewById(R.id.recycler_view_imovel);
		rv.setLayoutManager(new LinearLayoutManager(this));
		header.attachTo(rv, true);

		// The keys match those initExtras reads, so the adapter can pass them to the next screen.
		// The identifier sent here may be the one resolved above.
		ContentValues valoresEnvio = new ContentValues();
		valoresEnvio.put("FLUXO", valFluxo);
		valoresEnvio.put("classeDetalhe", valClasseDetalhe);
		valoresEnvio.put("identificadorUsuario", valIdentificadorUsuario);
		valoresEnvio.put("cpfcnpj", valCpfCnpj);
		// An empty Clientes stands in when the response has none, so the adapter is never given
		// null.
		mClientes = imoveis.getClientes() != null ? imoveis.getClientes() : mClientes;

		RecyclerView.Adapter<? extends RecyclerView.ViewHolder> mAdapter = new ListaMatriculasAdapter(contexto,
				valoresEnvio, mClientes);

		rv.setAdapter(mAdapter);
	}

	/**
	 * Método que pega os dados passados por outra activity através de um bundles
	 * via Intent.
	 */
	private void initExtras() {
		valClasseDetalhe = bundle.getString("classeDetalhe") != null ? bundle.getString("classeDetalhe") : "0";
		valIdentificadorUsuario = bundle.getString("identificadorUsuario") != null
				? bundle.getString("identificadorUsuario")
				: "0";
		valCpfCnpj = bundle.getString("cpfcnpj") != null ? bundle.getString("cpfcnpj") : "0";
		valFluxo = bundle.getString("FLUXO") != null ? bundle.getString("FLUXO") : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Closes this screen only when a screen opened with REQUEST_HOME comes back with
		// RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == Constantes.REQUEST_HOME) {
			finish();
		}
	}

	@Override
	public void executeReturn(Retorno retorno) {
		this.preencheTela((Imoveis) retorno.getObjeto());

	}

	/**
	 * Each getter looks up its view on the first call and caches it. The first call must come
	 * after setUpActivity sets the layout.
	 */
	public class FindElements {

		private SnippetLabel campoCpfCnpj;
		private SnippetLabel campoIdentificadorUsuario;

		public SnippetLabel getCampoCpfCnpj() {
			if (campoCpfCnpj == null) {
				campoCpfCnpj = findViewById(R.id.campo_cpf_cnpj);
			}
			return campoCpfCnpj;
		}

		public SnippetLabel getCampoIdentificadorUsuario() {
			if (campoIdentificadorUsuario == null) {
				campoIdentificadorUsuario = findViewById(R.id.campo_identificador_usuario);
			}
			return campoIdentificadorUsuario;
		}

	}

}
