/*
 * Shows why a vehicle is not licensed. onCreate copies the plate, chassis and renavam from the
 * intent into both the request service and the header labels, then issues a GET. executeReturn
 * hands the parsed MotivoNaoLicenciamento to preencheTela. preencheTela applies one rule to ten
 * sections: non-empty text fills the section's label, and an empty string hides the whole section.
 * The layout must therefore contain a label and a LinearLayout for every section.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.MotivoNaoLicenciamento;
import br.gov.branotor.detran.webservice.ServicoConsultaMotivoNaoLicenciamento;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaMotivoNaoLicenciamentoActivity extends BaseActivity<RelativeLayout> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActivity(this, R.layout.detran_activity_resultado_consulta_motivo_nao_licenciamento);
		gravarEventoAnalytics(savedInstanceState, "_2");

		// Carrega parametros passados atraves de bundles
		final Bundle extras = getIntent().getExtras();

		ServicoConsultaMotivoNaoLicenciamento servico = new ServicoConsultaMotivoNaoLicenciamento();
		// Each of the three extras must be present, since toString is called on its value
		// directly. The same three values are read again below for the labels.
		servico.setPlaca(extras.get("placa").toString());
		servico.setChassi(extras.get("chassi").toString());
		servico.setRenavam(extras.get("renavam").toString());

		((SnippetLabel) findViewById(R.id.edt_placa)).setContentText(extras.get("placa").toString());
		((SnippetLabel) findViewById(R.id.edt_chassi)).setContentText(extras.get("chassi").toString());
		((SnippetLabel) findViewById(R.id.edt_renavam)).setContentText(extras.get("renavam").toString());

		// The TypeToken keeps the generic type, so executeReturn can cast getObjeto to
		// MotivoNaoLicenciamento.
		Type tipo = new TypeToken<Retorno<MotivoNaoLicenciamento>>() {}.getType();

		requestResults(servico.getUrl(), "GET", tipo, null);
	}

	/**
	 * The licensing situation is always written and has no section to hide. Every message getter
	 * below is followed by isEmpty, so each message is expected as a non-null String, with an
	 * empty string meaning there is nothing to show.
	 */
	private void preencheTela(MotivoNaoLicenciamento retorno) {
		((SnippetLabel) findViewById(R.id.campo_situacao_licenciamento)).setContentText(retorno.getDescricao_situacao_licenciamento());

		SnippetLabel campo_mensagem_ipva = ((SnippetLabel) findViewById(R.id.campo_mensagem_ipva));
		// Example: an empty IPVA message hides secao_mensagem_ipva, and its label keeps the
		// layout's text, out of sight; a non-empty one replaces the label text and leaves the
		// section visible.
		if (!retorno.getMensagem_ipva().isEmpty()) {
			campo_mensagem_ipva.setContentText(retorno.getMensagem_ipva());
		} else {
			LinearLayout secao_mensagem_ipva = ((LinearLayout) findViewById(R.id.secao_mensagem_ipva));
			secao_mensagem_ipva.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_multa = ((SnippetLabel) findViewById(R.id.campo_mensagem_multa));
		if (!retorno.getMensagem_multa().isEmpty()) {
			campo_mensagem_multa.setContentText(retorno.getMensagem_multa());
		} else {
			LinearLayout secao_mensagem_multa = ((LinearLayout) findViewById(R.id.secao_mensagem_multa));
			secao_mensagem_multa.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_dpvat = ((SnippetLabel) findViewById(R.id.campo_mensagem_dpvat));
		if (!retorno.getMensagem_dpvat().isEmpty()) {
			campo_mensagem_dpvat.setContentText(retorno.getMensagem_dpvat());
		} else {
			LinearLayout secao_mensagem_dpvat = ((LinearLayout) findViewById(R.id.secao_mensagem_dpvat));
			secao_mensagem_dpvat.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_impedimento = ((SnippetLabel) findViewById(R.id.campo_mensagem_impedimento));
		if (!retorno.getMensagem_impedimento().isEmpty()) {
			campo_mensagem_impedimento.setContentText(retorno.getMensagem_impedimento());
		} else {
			LinearLayout secao_mensagem_impedimento = ((LinearLayout) findViewById(R.id.secao_mensagem_impedimento));
			secao_mensagem_impedimento.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_trlav = ((SnippetLabel) findViewById(R.id.campo_mensagem_trlav));
		if (!retorno.getMensagem_trlav().isEmpty()) {
			campo_mensagem_trlav.setContentText(retorno.getMensagem_trlav());
		} else {
			LinearLayout secao_mensagem_trlav = ((LinearLayout) findViewById(R.id.secao_mensagem_trlav));
			secao_mensagem_trlav.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_reserva_de_financiamento= ((SnippetLabel) findViewById(R.id.campo_mensagem_reserva_de_financiamento));
		// The getter name is spelled getMensagem_reserva_finaciamento, and this label pairs with
		// the container secao_mensagem_reserva rather than a container with the same suffix as the
		// label.
		if (!retorno.getMensagem_reserva_finaciamento().isEmpty()) {
			campo_mensagem_reserva_de_financiamento.setContentText(retorno.getMensagem_reserva_finaciamento());
		} else {
			LinearLayout secao_mensagem_reserva_de_financiamento = ((LinearLayout) findViewById(R.id.secao_mensagem_reserva));
			secao_mensagem_reserva_de_financiamento.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_comunicacao_venda = ((SnippetLabel) findViewById(R.id.campo_mensagem_comunicacao_venda));
		if (!retorno.getMensagem_comunicacao_venda().isEmpty()) {
			campo_mensagem_comunicacao_venda.setContentText(retorno.getMensagem_comunicacao_venda());
		} else {
			LinearLayout secao_mensagem_comunicacao_venda = ((LinearLayout) findViewById(R.id.secao_mensagem_comunicacao_venda));
			secao_mensagem_comunicacao_venda.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_csv = ((SnippetLabel) findViewById(R.id.campo_mensagem_csv));
		if (!retorno.getMensagem_csv().isEmpty()) {
			campo_mensagem_csv.setContentText(retorno.getMensagem_csv());
		} else {
			LinearLayout secao_mensagem_csv = ((LinearLayout) findViewById(R.id.secao_mensagem_csv));
			secao_mensagem_csv.setVisibility(View.GONE);
		}

		SnippetLabel campo_mensagem_licenciamento = ((SnippetLabel) findViewById(R.id.campo_mensagem_licenciamento));
		if (!retorno.getMensagem_licenciamento().isEmpty()) {
			campo_mensagem_licenciamento.setContentText(retorno.getMensagem_licenciamento());
		} else {
			LinearLayout secao_mensagem_licenciamento = ((LinearLayout) findViewById(R.id.secao_mensagem_licenciamento));
			secao_mensagem_licenciamento.setVisibility(View.GONE);
		}

		SnippetLabel campo_sigla_ar = ((SnippetLabel) findViewById(R.id.campo_sigla_ar));
		// The AR code follows the same rule: its section disappears when the response carries an
		// empty string.
		if (!retorno.getSigla_ar().isEmpty()) {
			campo_sigla_ar.setContentText(retorno.getSigla_ar());
		} else {
			LinearLayout secao_sigla_ar = ((LinearLayout) findViewById(R.id.secao_sigla_ar));
			secao_sigla_ar.setVisibility(View.GONE);
		}
	}

	@Override
	public void executeReturn(Retorno resultado) {
		// The object is cast to the type requested in onCreate and passed straight to
		// preencheTela, which calls getters on it.
		MotivoNaoLicenciamento motivoNaoLicenciamento = (MotivoNaoLicenciamento) resultado.getObjeto();
		preencheTela(motivoNaoLicenciamento);
	}
}
