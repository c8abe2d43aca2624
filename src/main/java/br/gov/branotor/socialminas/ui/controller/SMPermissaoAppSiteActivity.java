/*
 * Lists the logged-in citizen's app and site authorizations. onPostCreate builds a
 * query-by-example request whose example is an AutorizarSscVO carrying only the user's CPF, and
 * posts it through requestResults. The base class then hands the decoded list to executeReturn,
 * which stores it and rebuilds the RecyclerView adapter. A result with request code 123 and
 * RESULT_OK repeats the same query, so the list is refreshed.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.AutorizarSscVO;
import br.gov.branotor.socialminas.ui.adapter.ListaAppSiteAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Activity que lista as permissões de app/site do cidadão
 */

public class SMPermissaoAppSiteActivity extends BaseActivity<RelativeLayout> {
	private ListaAppSiteAdapter mAdapter;
	/**
	 * Caches view lookups; it is created in onPostCreate before the first query because
	 * preencheTela reads it.
	 */
	private FindElements findElements;
	
	private List<AutorizarSscVO> autorizarSscVO;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActivity(this, R.layout.sm_activity_app_site);
	}
	
	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		if(findElements == null){
			findElements = new FindElements();
		}
		
		webServiceCall_buscaPermissaoAppSite();
	}
	
	@Override
	public void executeReturn(Retorno retorno) {
		// The cast relies on the TypeToken passed to requestResults having decoded the payload as
		// a list of AutorizarSscVO.
		autorizarSscVO = (List<AutorizarSscVO>)retorno.getObjeto();
		
		preencheTela();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 123 with RESULT_OK triggers a reload; every other result is ignored.
		if(requestCode == 123 && resultCode == RESULT_OK){
			webServiceCall_buscaPermissaoAppSite();
		}
	}
	
	private void webServiceCall_buscaPermissaoAppSite() {
		Cidadao cidadao = new Cidadao();
		cidadao.setCPF(getUsuarioLogado().getCPF());
		
		AutorizarSscVO autorizar = new AutorizarSscVO();
		
		ListarObjetoBaseadoNoExemploCMDVO obj = new ListarObjetoBaseadoNoExemploCMDVO();
		obj.setPrimeiroRegistro(0);
		obj.setQuantidadeRegistros(0);
		
		autorizar.setCidadao(cidadao);
		obj.setExemplo(autorizar);
		
		Entrada entrada = new Entrada();
		// Sent as the class name of the example object inside the request body.
		entrada.setClasse("br.gov.branotor.egov.ssc.entidades.AutorizarSscVO");
		entrada.setObjeto(obj);
		
		// Tipo do retorno esperado
		Type type = new TypeToken<Retorno<List<AutorizarSscVO>>>() {
		}.getType();
		
		requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada);
	}
	
	private void preencheTela() {
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		findElements.getRecyclerViewAppSite().setLayoutManager(mLayoutManager);
		// mAdapter is null only on the first fill, so the divider is added once and refreshes do
		// not stack extra dividers.
		if (mAdapter == null) {
			findElements.getRecyclerViewAppSite().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		}
		
		// A new adapter is built on every refresh rather than updating the old one.
		mAdapter = new ListaAppSiteAdapter(this, autorizarSscVO);
		findElements.getRecyclerViewAppSite().setHasFixedSize(true);
		findElements.getRecyclerViewAppSite().setAdapter(mAdapter);
	}
	
	private class FindElements {
		private RecyclerViewEmptySupport recyclerViewAppSite;
		
		private RecyclerViewEmptySupport getRecyclerViewAppSite() {
			if (recyclerViewAppSite == null) {
				recyclerViewAppSite = findViewById(R.id.recycler_view_app_site);
			}
			
			return recyclerViewAppSite;
		}
	}
}
