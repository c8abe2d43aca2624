/*
 * Screen for creating or editing an Empresa, which has a CNPJ and a description. onCreate loads an
 * existing record when the intent carries extras and fills the form. The footer button validates
 * the fields, rejects a CNPJ already stored locally, copies the form into the entity and sends it
 * with POST for a new record or PUT for an existing one. executeReturn stores the object the
 * server sends back, records the server date for TBEMPRESA and closes the screen with RESULT_OK.
 */
package br.gov.branotor.comum.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.EmpresaFacade;
import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoEmpresas;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ManterEmpresaActivity extends BaseActivity<RelativeLayout> {

	/**
	 * Null while the form describes a new record; set from the database in onCreate, or to a fresh
	 * Empresa on the first save of a new record.
	 */
	Empresa empresa;

	Context contexto;

	Intent intent;

	private FindElements findElements;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpActivity(this, R.layout.activity_manter_empresa);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		contexto = this;
		// Helper that looks up and caches the two EditTexts; it is created after setUpActivity so
		// the layout's views exist.
		if (findElements == null) {
			findElements = new FindElements();
		}
		((TextView) findViewById(R.id.txtSubtituloFormulario)).setText(getString(R.string.title_activity_manter_empresa));
		// The mask formats the CNPJ as it is typed; every stored or compared CNPJ goes through
		// Mask.unmask first.
		findElements.getEdtCnpjEmpresa().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpjEmpresa()));
		intent = getIntent();
		try {
			if (intent != null && intent.getExtras() != null) {
				// Any extras trigger the lookup; when ID_EMPRESA is absent the id 0 is searched,
				// and a null result leaves the form empty as a new record.
				empresa = EmpresaFacade.getInstance().findByPK(intent.getLongExtra("ID_EMPRESA", 0));
				if (empresa != null) {
					preencheTela();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			setResult(Constantes.RESULT_OK);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void actionButtonFooter() {
		clicaSalvaEmpresa();
	}

	@Override
	public void executeReturn(Retorno retornoRecebido) {
		try {
			// A return without an object saves nothing and keeps the screen open, so the user can
			// try again.
			if (retornoRecebido.getObjeto() != null) {
				Empresa empresaRecebida = (Empresa) retornoRecebido.getObjeto();
				EmpresaFacade.getInstance().createOrUpdate(empresaRecebida);
				// Stores the server date under the same table name that clicaSalvaEmpresa reads as
				// the sync date.
				Util.atualizaTBTabela("TBEMPRESA", retornoRecebido.getDataServidor());
				Toast.makeText(contexto, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
				setResult(Constantes.RESULT_OK);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clicaSalvaEmpresa() {
		String metodoServico;
		// Validation runs before any lookup, so field errors are shown without touching the
		// database or network.
		if (!validaCampos())
			return;
		try {
			ServicoEmpresas ws = new ServicoEmpresas();
			// Both a missing entity and one without an id are treated as new, which also covers a
			// record that was never synchronised.
			if (empresa == null || empresa.getId() == null) {
				if (EmpresaFacade.getInstance().verificaCnpj(Mask.unmask(findElements.getEdtCnpjEmpresa().getText().toString().trim()))) {
					findElements.getEdtCnpjEmpresa().setError(getResources().getString(R.string.cnpj_ja_cadastrado));
					return;
				}
				metodoServico = "POST";
				empresa = new Empresa();
			} else {
				// The duplicate check runs only when the CNPJ changed, so saving an unchanged
				// record does not match itself.
				if (!empresa.getCnpj().equals(Mask.unmask(findElements.getEdtCnpjEmpresa().getText().toString().trim()))) {
					if (EmpresaFacade.getInstance().verificaCnpj(Mask.unmask(findElements.getEdtCnpjEmpresa().getText().toString().trim()))) {
						findElements.getEdtCnpjEmpresa().setError(getResources().getString(R.string.cnpj_ja_cadastrado));
						return;
					}
				}
				metodoServico = "PUT";
				// Gives the service the id of the record that the PUT must update.
				ws.setIdEmpresa(empresa.getId());
			}
			empresa.setCnpj(Mask.unmask(findElements.getEdtCnpjEmpresa().getText().toString().trim()));
			empresa.setDescricao(findElements.getEdtDescricaoEmpresa().getText().toString().trim());
			empresa.setIdCidadao(getIdUsuarioLogado());
			empresa.setDataSincronizacao(TabelaFacade.getInstance().getDataSincronizacao("TBEMPRESA"));
			// The anonymous TypeToken subclass keeps the generic type Retorno<Empresa>, which Gson
			// needs to build the typed response.
			Type typeRetorno = new TypeToken<Retorno<Empresa>>() {
			}.getType();

			requestResults(ws.getUrl(), metodoServico, typeRetorno, empresa);
		} catch (Exception e) {
			Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Checks every field without stopping at the first failure, so all errors appear at once; for
	 * example, an empty CNPJ and an empty description give two errors and a false result. The CNPJ
	 * is validated with its mask still in place.
	 */
	private boolean validaCampos() {
		boolean podeSalvar = true;
		String cnpj = findElements.getEdtCnpjEmpresa().getText().toString().trim();
		if (cnpj.equals("")) {
			findElements.getEdtCnpjEmpresa().setError(getResources().getString(R.string.campo_obrigatorio));
			podeSalvar = false;
		} else if (!Validator.isCNPJ(cnpj)) {
			findElements.getEdtCnpjEmpresa().setError(getResources().getString(R.string.msg_cnpj_invalido));
			podeSalvar = false;
		}
		if (findElements.getEdtDescricaoEmpresa().getText().toString().trim().equals("")) {
			findElements.getEdtDescricaoEmpresa().setError(getResources().getString(R.string.campo_obrigatorio));
			podeSalvar = false;
		}
		return podeSalvar;
	}

	private void preencheTela() {
		findElements.getEdtCnpjEmpresa().setText(empresa.getCnpj());
		findElements.getEdtDescricaoEmpresa().setText(empresa.getDescricao());
	}

	/**
	 * Empties both fields and drops the entity, so the next save takes the POST path.
	 */
	private void limpaCampos() {
		findElements.getEdtCnpjEmpresa().setText("");
		findElements.getEdtDescricaoEmpresa().setText("");
		empresa = null;
	}

	/**
	 * Each getter runs findViewById only on its first call and reuses the cached view afterwards.
	 */
	private class FindElements {
		private EditText edtCnpjEmpresa;
		private EditText edtDescricaoEmpresa;

		public EditText getEdtCnpjEmpresa() {
			if (edtCnpjEmpresa == null) {
				edtCnpjEmpresa = (EditText) findViewById(R.id.edtCnpjEmpresa);
			}
			return edtCnpjEmpresa;
		}

		public EditText getEdtDescricaoEmpresa() {
			if (edtDescricaoEmpresa == null) {
				edtDescricaoEmpresa = (EditText) findViewById(R.id.edtDescricaoEmpresa);
			}
			return edtDescricaoEmpresa;
		}
	}

}
