/*
 * Lists the roles (papeis) passed in the intent for one unit (codigo) in a recycler view. The
 * footer save button sends the roles the user unchecked in the adapter to a generic save service,
 * as an AutorizarSscVO flagged desautorizar inside an Entrada that names the server-side class. A
 * reply carrying an object makes the adapter delete its rows and sets RESULT_OK with the launching
 * intent.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.AutorizarSscVO;
import br.gov.branotor.socialminas.model.dto.PapelVO;
import br.gov.branotor.socialminas.model.dto.UnidadeVO;
import br.gov.branotor.socialminas.ui.adapter.ListaPermissaoAppSiteAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SMManterPermissaoAppSiteActivity extends BaseActivity<RelativeLayout> {

	private ListaPermissaoAppSiteAdapter mAdapter;
	private Context contexto;

	private FindElements findElements;
	private String codigoUnidade;
	private List<PapelVO> papelVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActivity(this, R.layout.sm_activity_manter_permissao_app_site);
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		contexto = this;
		if (findElements == null) {
			findElements = new FindElements();
		}
	}

	/**
	 * The extras are read here, after onCreate has built the layout and FindElements, because
	 * preencheTela needs both.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		papelVO = getIntent().getParcelableArrayListExtra("papeis");
		codigoUnidade = getIntent().getStringExtra("codigo");
		preencheTela();
	}

	private void preencheTela() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				this);
		findElements.getRecyclerViewAppSite().setLayoutManager(mLayoutManager);
		findElements.getRecyclerViewAppSite().addItemDecoration(
				new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		// The adapter keeps the role list; its unchecked entries are what the save sends.
		mAdapter = new ListaPermissaoAppSiteAdapter(this, papelVO);
		findElements.getRecyclerViewAppSite().setHasFixedSize(true);
		findElements.getRecyclerViewAppSite().setAdapter(mAdapter);
	}

	@Override
	protected void actionButtonFooter() {
		webServiceCallDesautorizaPermissaoAppSite();
	}

	/**
	 * Nothing is sent when the list has not been built or no role is unchecked. The citizen sent
	 * carries only the logged user's CPF and id.
	 */
	private void webServiceCallDesautorizaPermissaoAppSite() {
		if (mAdapter != null
				&& !mAdapter.retornaPermissoesDesmarcada().isEmpty()) {

			Cidadao cidadao = new Cidadao();
			cidadao.setCPF(getUsuarioLogado().getCPF());
			cidadao.setId(getUsuarioLogado().getId());

			AutorizarSscVO entidade = new AutorizarSscVO();
			entidade.setDesautorizar(true);

			UnidadeVO unidade = new UnidadeVO();
			unidade.setCodigo(codigoUnidade);
			unidade.setPapeis(mAdapter.retornaPermissoesDesmarcada());
			entidade.setUnidade(unidade);

			entidade.setCidadao(cidadao);

			Type type = new TypeToken<Retorno<AutorizarSscVO>>() {
			}.getType();

			Entrada entrada = new Entrada();
			// The Entrada carries this class name with the object, so the string has to match the
			// class the server expects.
			entrada.setClasse("br.gov.branotor.egov.ssc.entidades.AutorizarSscVO");
			entrada.setObjeto(entidade);

			String url = new ServicoGravarEgov().getUrl();
			requestResults(url, "POST", type, entrada);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void executeReturn(Retorno retorno) {
		try {
			if (retorno.getObjeto() != null) {
				mAdapter.delete();
				((Activity) contexto).setResult(Activity.RESULT_OK,
						((Activity) contexto).getIntent());
			}
		} catch (Exception e) {
			Toast.makeText(contexto,
					getString(R.string.erro_salvar_registro),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	public class FindElements {
		private RecyclerViewEmptySupport recyclerViewAppSite;

		private RecyclerViewEmptySupport getRecyclerViewAppSite() {
			if (recyclerViewAppSite == null) {
				recyclerViewAppSite = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_app_site);
			}
			return recyclerViewAppSite;
		}

	}
}
