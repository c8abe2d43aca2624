/*
 * Shows a property's water-use history: onCreate derives an analytics screen name from the "FLUXO"
 * extra, requests the history for the "matricula" extra and shows that registration at once.
 * executeReturn stores the HistoricoConsumo, fills the list and then reveals a footer button that
 * opens the chart screen with the same data as JSON. The button is hidden until the response
 * arrives, so the chart normally gets a loaded history.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.HistoricoConsumo;
import br.gov.branotor.copasa.ui.adapter.ListaHistoricoConsumoAdapter;
import br.gov.branotor.copasa.webservice.ServicoConsultaHistoricoConsumo;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class DetalheHistoricoConsumoActivity extends BaseActivity<RelativeLayout> {

	private HistoricoConsumo historicoConsumo;
	private FindElements findElements;
	/**
	 * Screen name sent with the analytics event; it stays null when the flow is neither "_A" nor
	 * "_B".
	 */
	public String tela;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpActivity(this, R.layout.copasa_activity_detalhe_historico_consumo);

		final String ROTULO_BOTAO_IMAGEM = getString(br.gov.branotor.comum.R.string.btnGrafico);
		// The footer button is labelled and then hidden right away; executeReturn shows it once
		// there is data to chart.
		setUpConfigurationButtonActionFooter(ROTULO_BOTAO_IMAGEM);
		setVisibilityButtonActionFooter(View.GONE);

		if (findElements == null) findElements = new FindElements();
		
		String fluxo = getIntent().getStringExtra("FLUXO");

		// "FLUXO" must be present, because a switch on a null String throws; flow "_A" gives
		// "_A_3", "_B" gives "_B_2", and any other value falls through with no case.
		switch (fluxo) {
		case "_A":
			tela = "_A_3";
			break;
		case "_B":
			tela = "_B_2";
			break;
		}

		gravarEventoAnalytics(savedInstanceState, tela);

		ServicoConsultaHistoricoConsumo servico = new ServicoConsultaHistoricoConsumo();
		servico.setMatriculaImovelAtributo(getIntent().getStringExtra("matricula"));
		Type typeRetorno = new TypeToken<Retorno<HistoricoConsumo>>(){}.getType();
		requestResults(servico.getUrl(), "GET", typeRetorno, null);
		// The registration label is set from the extra without waiting for the response, so it
		// shows while the request is pending.
		findElements.getCampoMatricula().setContentText(getIntent().getStringExtra("matricula"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// The toolbar home arrow closes this screen; other items go to the parent class.
		if(item.getItemId() == android.R.id.home){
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
		Intent intent = new Intent(this,GraficoHistoricoConsumoActivity.class);
		Gson gson = new Gson();
		// The history crosses to the chart screen as a JSON string, and the flow code is passed on
		// so that screen can take the same branch.
		String json = gson.toJson(historicoConsumo);
		intent.putExtra("historicoConsumo", json);
		intent.putExtra("FLUXO", getIntent().getStringExtra("FLUXO"));
		startActivity(intent);
	}

	@Override
	public void executeReturn(Retorno retorno) {
		// The result is saved in a field before the button is shown, since the chart launch
		// serializes this field.
		historicoConsumo = (HistoricoConsumo) retorno.getObjeto();
		preencheTela(historicoConsumo);
		setVisibilityButtonActionFooter(View.VISIBLE);
	}

	private void preencheTela(HistoricoConsumo historicoConsumo) {

		RecyclerViewHeader header = (RecyclerViewHeader) this.findViewById(R.id.copasa_header_resultado_historico_consumo_detalhe);
		RecyclerViewEmptySupport myRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_detalhe_historico_consumo);
		myRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		header.attachTo(myRecyclerView, true);
		ListaHistoricoConsumoAdapter listaHistoricoConsumoAdapter = new ListaHistoricoConsumoAdapter(this, historicoConsumo);
		myRecyclerView.setAdapter(listaHistoricoConsumoAdapter);

	}
	
	public class FindElements {
		
		private SnippetLabel campoMatricula;
		
		public SnippetLabel getCampoMatricula() {
			if (campoMatricula == null) campoMatricula = (SnippetLabel) findViewById(R.id.campo_matricula_usuario);
			return campoMatricula;
		}
	}
	
}
