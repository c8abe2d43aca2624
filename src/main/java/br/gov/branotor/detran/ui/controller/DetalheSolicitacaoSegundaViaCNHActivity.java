/*
 * Requests a payment guide for a second-copy licence request and shows it on screen. onCreate sets
 * the layout, creates the FindElements view cache, wires the copy listener and then fires the
 * request. The request is built from the intent's "cpf" and "nome" strings and the serialized
 * "solicitacaoSegundaVia" object, and is POSTed through requestResults. The reply comes back
 * through executeReturn, which hands the guide to preencheTela to fill eight labels. Tapping the
 * digitable-line section copies that line to the clipboard.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.GuiaSolicitacao2aViaCnhOuPpdVO;
import br.gov.branotor.detran.model.dto.Solicitacao2aViaCnhOuPpdVO;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class DetalheSolicitacaoSegundaViaCNHActivity extends BaseActivity<RelativeLayout>{

	/**
	 * Lazy cache of this screen's views; it must exist before setaEventos or preencheTela run.
	 */
	private FindElements findElements;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before any FindElements getter, because those look views up in this activity and
		// need this layout in place.
		this.setUpActivity(this, br.gov.branotor.detran.R.layout.detran_activity_detalhe_solicitacao_segunda_via_cnh);
		gravarEventoAnalytics(savedInstanceState, "_3");
		
		if (findElements == null) {
			findElements = new FindElements();
		}
		
		// Wired before the request goes out, so the copy action is available while the reply is
		// pending.
		setaEventos();
		
		webServiceEmitirGuiaSegundaViaCNH();
	}
	
	private void setaEventos() {
		findElements.getLinearLinhaDigitavel().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies whatever the label holds at tap time, which is empty text after a null
				// reply; the analytics event and toast happen only when the copy call reports
				// success.
				if(Util.copyToClipBoard(getApplicationContext(), findElements.getSnlLinhaDigitavel().getContentText())) {
					gravarEventoAnalytics("_COPIAR", true);
					Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
				}				
			}
		});
	}
	
	private void webServiceEmitirGuiaSegundaViaCNH() {
		// If this extra is absent the cast yields null, and the first getter call below throws;
		// the catch then only logs, so no request is sent and the labels keep their layout
		// defaults.
		Solicitacao2aViaCnhOuPpdVO solicitacaoSegundaVia = (Solicitacao2aViaCnhOuPpdVO) this.getIntent().getSerializableExtra("solicitacaoSegundaVia");
		
		try{
			Entrada entrada = new Entrada();
	
			GuiaSolicitacao2aViaCnhOuPpdVO guiaSolicitacao2aViaCnhOuPpdVO = new GuiaSolicitacao2aViaCnhOuPpdVO();
			// CPF and name come straight from the intent as plain strings, while licence number,
			// fee, service and delivery flag come from the serialized request object.
			guiaSolicitacao2aViaCnhOuPpdVO.setCpfCondutor(this.getIntent().getStringExtra("cpf"));
			guiaSolicitacao2aViaCnhOuPpdVO.setNomeCondutor(this.getIntent().getStringExtra("nome"));
			guiaSolicitacao2aViaCnhOuPpdVO.setNumeroCnh(solicitacaoSegundaVia.getNumeroCnh());
			guiaSolicitacao2aViaCnhOuPpdVO.setCodigoTaxa(solicitacaoSegundaVia.getCodigoTaxa());
			guiaSolicitacao2aViaCnhOuPpdVO.setCodigoServico(solicitacaoSegundaVia.getCodigoServico());
			guiaSolicitacao2aViaCnhOuPpdVO.setFlagEscolheEntrega(solicitacaoSegundaVia.getFlagEscolheEntrega());
	
			// Names the payload type carried by the Entrada alongside the object set on the next
			// line.
			entrada.setClasse("br.gov.branotor.egov.detran.entidades.habilitacao.GuiaSolicitacao2aViaCnhOuPpdVO");
			entrada.setObjeto(guiaSolicitacao2aViaCnhOuPpdVO);
	
			ServicoRecuperarObjeto ws = new ServicoRecuperarObjeto();
			// The anonymous TypeToken subclass keeps the full generic type
			// Retorno<GuiaSolicitacao2aViaCnhOuPpdVO> at runtime, which erasure would otherwise
			// drop, so the reply can be parsed into the guide type.
			Type type = new TypeToken<Retorno<GuiaSolicitacao2aViaCnhOuPpdVO>>(){}.getType();
			requestResults(ws.getUrl(), "POST", type, entrada);
		}catch (Exception ex){
			ex.printStackTrace();
			LogUtils.LOGD("EX: ", "Não foi possível executar a operação!");
		}
	}
	
	/**
	 * A null guide blanks all eight labels, so no text from an earlier fill is left on screen.
	 */
	private void preencheTela(GuiaSolicitacao2aViaCnhOuPpdVO guiaSegundaVia){
				
		if(guiaSegundaVia != null) {
			// The name shown is the one passed in the intent, not a field of the returned guide.
			findElements.getSnlNome().setContentText(this.getIntent().getStringExtra("nome"));
			findElements.getSnlMesAnoReferencia().setContentText(guiaSegundaVia.getMesAnoDae());
			findElements.getSnlDataEmissao().setContentText(guiaSegundaVia.getDataEmissaoDae());
			findElements.getSnlDataVencimento().setContentText(guiaSegundaVia.getDataVencimentoDae());
			findElements.getSnlNumeroDocumento().setContentText(guiaSegundaVia.getNossoNumeroDae());
			findElements.getSnlValor().setContentText(guiaSegundaVia.getValorServico());
			findElements.getSnlLinhaDigitavel().setContentText(guiaSegundaVia.getLinhaDigitavelDae());
			findElements.getSnlMensagem().setContentText(guiaSegundaVia.getMensagem());
		} else {
			findElements.getSnlNome().setContentText("");
			findElements.getSnlMesAnoReferencia().setContentText("");
			findElements.getSnlDataEmissao().setContentText("");
			findElements.getSnlDataVencimento().setContentText("");
			findElements.getSnlNumeroDocumento().setContentText("");
			findElements.getSnlValor().setContentText("");
			findElements.getSnlLinhaDigitavel().setContentText("");
			findElements.getSnlMensagem().setContentText("");
		}
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled here, by closing this screen; every other item
		// goes to the base class.
		switch (item.getItemId()) {
            // Definindo ação para o home do action bar
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
	}
		
	@Override
	public void executeReturn(Retorno retorno) { 
		// Overrides the BaseActivity hook; the object is cast to the same type named in the
		// TypeToken when the request was made, and a null object falls through to the blanking
		// branch of preencheTela.
		GuiaSolicitacao2aViaCnhOuPpdVO guiaSegundaVia = (GuiaSolicitacao2aViaCnhOuPpdVO) retorno.getObjeto();
		preencheTela(guiaSegundaVia);
	}
	
	private GuiaSolicitacao2aViaCnhOuPpdVO criarGuia(){
		GuiaSolicitacao2aViaCnhOuPpdVO guia = new GuiaSolicitacao2aViaCnhOuPpdVO();
		guia.setMesAnoDae("01/2018");
		guia.setDataEmissaoDae("17/01/2018");
		guia.setDataVencimentoDae("31/12/2018");
		guia.setNossoNumeroDae("315413213");
		guia.setValorServico("501,85");
		guia.setLinhaDigitavelDae("13541541354163-9 2121321313-5");
		guia.setMensagem("EXPEDICAO DA 2a VIA DA HABILITACAO\n- A segunda via da CNH sera emitida apos a confirmacao de pagamento\ndo DAE e enviada para o endereco do condutor atraves do correio.\nAcompanhe a sua solicitacao atraves do site www.transito.example");
		return guia;		
	}
			
	/**
	 * Inner class, so its getters call the activity's findViewById. Each getter looks its view up
	 * on first use and returns the stored reference afterwards, so repeated fills cost no further
	 * lookups.
	 */
	private class FindElements {
				
		private SnippetLabel snlNome;
		private SnippetLabel snlValor;
		private SnippetLabel snlMensagem;
		private SnippetLabel snlMesAnoReferencia;
		private SnippetLabel snlNumeroDocumento;
		private SnippetLabel snlDataEmissao;
		private SnippetLabel snlDataVencimento;
		private SnippetLabel snlLinhaDigitavel;
		private LinearLayout linearLinhaDigitavel;
		
		private SnippetLabel getSnlNome() {
			if (snlNome == null) {
				snlNome = (SnippetLabel) findViewById(R.id.nome);
			}
			return snlNome;
		}
		
		private SnippetLabel getSnlValor() {
			if (snlValor == null) {
				snlValor = (SnippetLabel) findViewById(R.id.valor);
			}
			return snlValor;
		}
		
		private SnippetLabel getSnlMensagem() {
			if (snlMensagem == null) {
				snlMensagem = (SnippetLabel) findViewById(R.id.mensagem);
			}
			return snlMensagem;
		}
		
		private SnippetLabel getSnlMesAnoReferencia() {
			if (snlMesAnoReferencia == null) {
				snlMesAnoReferencia = (SnippetLabel) findViewById(R.id.mes_ano_referencia);
			}
			return snlMesAnoReferencia;
		}
		
		private SnippetLabel getSnlNumeroDocumento() {
			if (snlNumeroDocumento == null) {
				snlNumeroDocumento = (SnippetLabel) findViewById(R.id.numero_documento);
			}
			return snlNumeroDocumento;
		}
		
		private SnippetLabel getSnlDataEmissao() {
			if (snlDataEmissao == null) {
				snlDataEmissao = (SnippetLabel) findViewById(R.id.data_emissao);
			}
			return snlDataEmissao;
		}
		
		private SnippetLabel getSnlDataVencimento() {
			if (snlDataVencimento == null) {
				snlDataVencimento = (SnippetLabel) findViewById(R.id.data_vencimento);
			}
			return snlDataVencimento;
		}
		
		private SnippetLabel getSnlLinhaDigitavel() {
			if (snlLinhaDigitavel == null) {
				snlLinhaDigitavel = (SnippetLabel) findViewById(R.id.linha_digitavel);
			}
			return snlLinhaDigitavel;
		}
		
		/**
		 * Returns the container around the digitable line, not the label itself; the click
		 * listener is attached to it, so tapping anywhere in the section triggers the copy.
		 */
		private LinearLayout getLinearLinhaDigitavel() {
			if (linearLinhaDigitavel == null) {
				linearLinhaDigitavel = (LinearLayout) findViewById(R.id.secaoLinhaDigitavel);
			}
			return linearLinhaDigitavel;
		}			
	}
}
