/*
 * Lets the user create or edit a vehicle record (Veiculo) using four text fields. onCreate looks
 * up the vehicle with the ID_VEICULO id and, if one is found, fills the form. The footer button
 * runs cadastrarVeiculo, which validates the fields, checks plate and chassis for duplicates in
 * local storage, picks PUT for a vehicle with an id or POST otherwise, copies the text into
 * veiculo and sends it with requestResults. When a Retorno reaches executeReturn, the Veiculo is
 * saved locally, the TBVEICULO sync date is updated and the screen closes with RESULT_OK. The
 * shared veiculo field is null or lacks an id when creating.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.webservice.ServicoVeiculos;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Responsável em cadastrar e atualisar os dados do veiculo
 * 
 */

public class DetranManterVeiculoActivity extends BaseActivity<RelativeLayout> {

	/**
	 * Vehicle being edited. It is null until a lookup succeeds, or until cadastrarVeiculo creates
	 * one for a POST.
	 */
	private Veiculo veiculo;
	private FindElements findElements;
	private Context contexto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setUpActivity(this, br.gov.branotor.detran.R.layout.detran_activity_manter_veiculo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		contexto = this;
		Intent intent = getIntent();
		if (findElements == null) {
			findElements = new FindElements();
		}

		((TextView) findViewById(R.id.txtSubtituloFormulario)).setText(getString(R.string.title_activity_detran_manter_veiculo));

		try {
			// The lookup runs whether or not the intent has extras. Without ID_VEICULO the id
			// falls back to 0L, and the form is filled only if a record is returned.
			veiculo = VeiculoFacade.getInstance().findByPK(intent.getLongExtra("ID_VEICULO", 0L));
			if (veiculo != null) {
				preencheTela();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the four stored values into the form; no mask or formatting is applied.
	 */
	private void preencheTela() {
		findElements.getEdtPlaca().setText(veiculo.getPlaca());
		findElements.getEdtChassi().setText(veiculo.getChassi());
		findElements.getEdtRenavam().setText(veiculo.getRenavam());
		findElements.getEdtDescricao().setText(veiculo.getDescricao());

	}

	private void cadastrarVeiculo() {
		if (!validaCampos()) {
			return;
		}
		String strMetodo = "";

		try {

			ServicoVeiculos veicServ = new ServicoVeiculos();

			// Edit path: plate and chassis are checked for duplicates only when their trimmed text
			// differs from the stored value. The first duplicate found sets an error and stops the
			// save.
			if (veiculo != null && veiculo.getId() != null) {

				if (!veiculo.getPlaca().equals(findElements.getEdtPlaca().getText().toString().trim())) {
					if (VeiculoFacade.getInstance().verificaPlaca(findElements.getEdtPlaca().getText().toString().trim())) {
						findElements.getEdtPlaca().setError(getResources().getString(R.string.detran_placa_ja_cadastrada));
						return;
					}
				}

				if (!veiculo.getChassi().equals(findElements.getEdtChassi().getText().toString().trim())) {
					if (VeiculoFacade.getInstance().verificaChassi(findElements.getEdtChassi().getText().toString().trim())) {
						findElements.getEdtChassi().setError(getResources().getString(R.string.detran_chassi_ja_cadastrado));
						return;
					}
				}
				strMetodo = "PUT";
				// The id is set on the service before getUrl is read for the PUT request.
				veicServ.setIdVeiculo(veiculo.getId());
			} else {
				// Creation path: both plate and chassis must be absent from local storage, and the
				// plate is checked first.
				if (VeiculoFacade.getInstance().verificaPlaca(findElements.getEdtPlaca().getText().toString().trim())) {
					findElements.getEdtPlaca().setError(getResources().getString(R.string.detran_placa_ja_cadastrada));
					return;
				}

				if (VeiculoFacade.getInstance().verificaChassi(findElements.getEdtChassi().getText().toString().trim())) {
					findElements.getEdtChassi().setError(getResources().getString(R.string.detran_chassi_ja_cadastrado));
					return;
				}
				strMetodo = "POST";
				// A new Veiculo is made only after both checks pass, so a rejected attempt leaves
				// veiculo null.
				veiculo = new Veiculo();
			}

			// Values are stored trimmed, but validaCampos checks the untrimmed text of plate, chassis and renavam.
			veiculo.setPlaca(findElements.getEdtPlaca().getText().toString().trim());
			veiculo.setChassi(findElements.getEdtChassi().getText().toString().trim());
			veiculo.setRenavam(findElements.getEdtRenavam().getText().toString().trim());
			veiculo.setDescricao(findElements.getEdtDescricao().getText().toString().trim());

			veiculo.setCidadao(getIdUsuarioLogado());
			// The current TBVEICULO sync date is sent with the record; executeReturn replaces it
			// with the server's date.
			veiculo.setDataSincronizacao(TabelaFacade.getInstance().getDataSincronizacao("TBVEICULO"));
			// anota o tipo de retorno esperado
			Type retorno = new TypeToken<Retorno<Veiculo>>() {
			}.getType();
			// Retorno<Veiculo> is given so that executeReturn can cast the returned object to
			// Veiculo.
			requestResults(veicServ.getUrl(), strMetodo, retorno, veiculo);
		} catch (Exception e) {
			// Any exception in the lookups or sending shows a generic save error and keeps the
			// form open.
			Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Closes without setResult, so the caller gets the default canceled result, unlike a
			// save.
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void actionButtonFooter() {
		cadastrarVeiculo();
	}

	/**
	 * Validacão dos campos do formulario
	 * 
	 * @return - caso todos os campos estejam validos, retorna verdadeiro, caso contrario falso
	 */
	private boolean validaCampos() {

		// All four fields are checked before returning, so every invalid field shows its error at
		// once.
		boolean resultado = true;

		// The description has to be non-empty once trimmed, so text made only of spaces fails.
		if (findElements.getEdtDescricao().getText().toString().trim().equals("")) {
			findElements.getEdtDescricao().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		}

		// Plate, chassis and renavam first get a required-field check, and only non-empty text
		// goes on to its format validator.
		String placa = findElements.getEdtPlaca().getText().toString();
		if (placa.equals("")) {
			findElements.getEdtPlaca().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isPlaca(placa)) {
			findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
			resultado = false;
		}

		String chassi = findElements.getEdtChassi().getText().toString();
		if (chassi.equals("")) {
			findElements.getEdtChassi().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isChassi(chassi)) {
			findElements.getEdtChassi().setError(getResources().getString(R.string.detran_msg_chassi_invalido_ma));
			resultado = false;
		}

		String renavam = findElements.getEdtRenavam().getText().toString();
		if (renavam.equals("")) {
			findElements.getEdtRenavam().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isRenavam(renavam)) {
			findElements.getEdtRenavam().setError(getResources().getString(R.string.detran_msg_renavam_invalido_ma));
			resultado = false;
		}

		return resultado;
	}

	@Override
	public void executeReturn(Retorno retorno) {
		try {
			// If storing fails, an error toast is shown and the screen stays open without any
			// result set.
			VeiculoFacade.getInstance().createOrUpdate((Veiculo) retorno.getObjeto());
			// atualiza o controle de data de criacao no servidor
			Util.atualizaTBTabela("TBVEICULO", retorno.getDataServidor());
			Toast.makeText(contexto, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
			setResult(Constantes.RESULT_OK);
			finish();
		} catch (Exception e) {
			Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Representa todos os elementos da activity
	 * 
	 */
	public class FindElements {

		/**
		 * Each view is found on first access through its getter and cached after that.
		 */
		private EditText edtPlaca;
		private EditText edtChassi;
		private EditText edtRenavam;
		private EditText edtDescricao;

		public EditText getEdtPlaca() {
			if (edtPlaca == null) {
				edtPlaca = (EditText) findViewById(R.id.edtPlaca);
			}
			return edtPlaca;
		}

		public EditText getEdtChassi() {
			if (edtChassi == null) {
				edtChassi = (EditText) findViewById(R.id.edtChassi);
			}
			return edtChassi;
		}

		public EditText getEdtRenavam() {
			if (edtRenavam == null) {
				edtRenavam = (EditText) findViewById(R.id.edtRenavam);
			}
			return edtRenavam;
		}

		public EditText getEdtDescricao() {
			if (edtDescricao == null) {
				edtDescricao = (EditText) findViewById(R.id.edtDescricao);
			}
			return edtDescricao;
		}

	}

}
