/*
 * Shows a debt-clearance certificate: onCreate picks one lookup key from the intent extras, builds
 * the service URL and sends a GET request, and executeReturn hands the resulting
 * CertidaoNegativaVO to preencheTela. preencheTela fills the message, body and footer texts and
 * builds a sectioned list of properties and their debts. FindElements looks up the three text
 * views on first use and keeps them, so it relies on setUpActivity having set the layout first.
 */
package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.CertidaoNegativaVO;
import br.gov.branotor.copasa.model.dto.RetornoCertidaoNegativaEnderecoVO;
import br.gov.branotor.copasa.model.dto.RetornoCertidaoNegativaIdentificadorVO;
import br.gov.branotor.copasa.ui.adapter.ListaImoveisDebitoAdapterSection;
import br.gov.branotor.copasa.webservice.ServicoConsultaCertidaoNegativaDebitoNovo;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;

public class DetalheCertidaoNegativaDebitoNovoActivity extends BaseActivity<RelativeLayout> {

	private FindElements findElements;
	private String valIdentificadorUsuario;
	private String valCpfCnpfUsuario;
	private SectionedRecyclerViewAdapter sectionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActivity(this,
				R.layout.copasa_activity_detalhe_certidao_negativa_debito_novo);

		if (findElements == null)
			findElements = new FindElements();

		gravarEventoAnalytics(savedInstanceState, "_3");

		// Both extras are read unguarded and then compared with equals, so the launching screen
		// must supply "identificadorUsuario" and "cpfcnpj"; "0" marks a key as absent.
		Bundle extras = getIntent().getExtras();
		valIdentificadorUsuario = extras.getString("identificadorUsuario");
		valCpfCnpfUsuario = extras.getString("cpfcnpj");

		ServicoConsultaCertidaoNegativaDebitoNovo servico = new ServicoConsultaCertidaoNegativaDebitoNovo();

		// The document number wins over the identifier: with cpfcnpj "123.456.789-00" and
		// identifier "42", only the unmasked number is set; if both are "0", neither setter runs.
		if (!valCpfCnpfUsuario.equals("0")){
			servico.setCpfCnpj(Mask.unmask(valCpfCnpfUsuario));
		} else if (!valIdentificadorUsuario.equals("0")){
			servico.setIdentificadorCliente(valIdentificadorUsuario);
		}

		// An anonymous TypeToken subclass keeps the full generic type Retorno<CertidaoNegativaVO>,
		// which a plain class literal would lose to erasure.
		Type typeRetorno = new TypeToken<Retorno<CertidaoNegativaVO>>() {}.getType();

		requestResults(servico.getUrl(), "GET", typeRetorno, null);
	}

	private void preencheTela(CertidaoNegativaVO certidao) {

		// A null or empty message hides the view with GONE instead of showing blank text, so it
		// takes no space in the layout.
		if (!Strings.isNullOrEmpty(certidao.getMensagemRetorno()))
			findElements.getMensagemRetorno().setText(certidao.getMensagemRetorno());
		else
			findElements.getMensagemRetorno().setVisibility(View.GONE);
		findElements.getTxtCorpo().setText(certidao.getTextoCorpo());

		// A new adapter is built on each call, so sections never pile up from an earlier response.
		sectionAdapter = new SectionedRecyclerViewAdapter();

		if (!certidao.getIdentificadores().isEmpty()) {

			// Only the first identifier's addresses are listed; any further entries in the list
			// are ignored.
			RetornoCertidaoNegativaIdentificadorVO retornoCertidao = certidao.getIdentificadores().get(0);

			// Each address yields one section of current debts with no title, then optionally a
			// titled section of debts still to fall due; for example two addresses where only the
			// second has upcoming debts give three sections.
			for (RetornoCertidaoNegativaEnderecoVO endereco : retornoCertidao.getEnderecos()) {
				sectionAdapter.addSection(new ListaImoveisDebitoAdapterSection(this, null, endereco.getMatriculaCliente(),
						endereco.getDescricaoTipoLogradouro(), endereco.getDebitos()));

				// The upcoming-debts section needs both a non-empty heading text and a non-null,
				// non-empty list; otherwise it is skipped.
				if (!Strings.isNullOrEmpty(certidao.getTextoDebitos())) {
					if (endereco.getDebitosVencer() != null && !endereco.getDebitosVencer().isEmpty()){
						sectionAdapter.addSection(new ListaImoveisDebitoAdapterSection(this, certidao.getTextoDebitos(),
								endereco.getMatriculaCliente(), endereco.getDescricaoTipoLogradouro(), endereco.getDebitosVencer()));
					}
				}
			}

		}

		RecyclerView recyclerView = findViewById(R.id.my_recycler_view_certidao_debito);

		// The layout manager is set before the adapter so the list can lay out its rows as soon as
		// it has data.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		recyclerView.setAdapter(sectionAdapter);

		findElements.getTxtRodape().setText(certidao.getTextoRodape());
	}

	@Override
	public void executeReturn(Retorno retorno) {
		CertidaoNegativaVO certidao = (CertidaoNegativaVO) retorno.getObjeto();
		preencheTela(certidao);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public class FindElements {

		private TextView txtMensagemRetorno;
		private TextView txtCorpo;
		private TextView txtRodape;

		TextView getMensagemRetorno() {
			if (txtMensagemRetorno == null)
				txtMensagemRetorno = (TextView) findViewById(R.id.txt_mensagem_retorno);
			return txtMensagemRetorno;
		}

		TextView getTxtCorpo() {
			if (txtCorpo == null)
				txtCorpo = (TextView) findViewById(R.id.txt_corpo);
			return txtCorpo;
		}

		TextView getTxtRodape() {
			if (txtRodape == null)
				txtRodape = (TextView) findViewById(R.id.txt_rodape);
			return txtRodape;
		}

	}

}
