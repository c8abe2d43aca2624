/*
 * Lets the user create or edit a driver record (Condutor) in a form. onCreate sets up input masks,
 * fills the category spinner and, when the intent carries extras, loads the driver with the
 * ID_CONDUTOR id and fills the form through preencheTela. The footer button runs
 * clickSalvaCondutor, which does the following in order: it validates the fields, checks CPF and
 * CNH for duplicates in local storage, picks PUT or POST, copies the form into the condutor field
 * and sends it with requestResults. When a Retorno reaches executeReturn, the returned Condutor is
 * saved locally, the TBCONDUTOR sync date is updated and the screen closes with RESULT_OK. The
 * shared condutor field decides the mode: it is an edit when it holds an id and a creation
 * otherwise.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.CategoriaCNH;
import br.gov.branotor.comum.ui.component.ImagemCNH;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.util.Constantes;
import br.gov.branotor.detran.webservice.ServicoCondutores;

import com.google.common.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;

/**
 * Responsável em cadastrar e atualisar os dados do condutor
 * 
 */
public class DetranManterCondutorActivity extends BaseActivity<RelativeLayout> {

	/**
	 * Driver being edited. It stays null when there were no extras or the lookup found nothing,
	 * and clickSalvaCondutor then replaces it with a new Condutor sent by POST.
	 */
	private Condutor condutor;
	/**
	 * Holder of the form views, created here before any of its getters is used by the code below.
	 */
	private FindElements findElements;
	private Context contexto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setUpActivity(this, R.layout.detran_activity_manter_condutor);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Gives the footer button the Salvar label; its click reaches actionButtonFooter, which
		// saves.
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		contexto = this;
		if (findElements == null) {
			findElements = new FindElements();
		}

		((TextView) findViewById(R.id.txtSubtituloFormulario)).setText(getString(R.string.detran_titulo_activity_manter_condutor));

		// Each date field gets a ##/##/#### mask, which matches the dd/MM/yyyy pattern that
		// validaCampos checks.
		findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
		findElements.getEdtDataPrimeiraHabilitacao().addTextChangedListener(
				Mask.insert("##/##/####", findElements.getEdtDataPrimeiraHabilitacao()));
		findElements.getEdtDataValidadeCNH().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataValidadeCNH()));
		// The CPF is typed in masked form (###.###.###-##). Mask.unmask is applied before it is
		// compared or stored here, so the saved CPF has no punctuation.
		findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));

		// Every CategoriaCNH value goes into the spinner. validaCampos treats position 0 as no
		// choice made.
		Util.fillSpinner(contexto, findElements.getSpnCategoriaCNH(), CategoriaCNH.values());
		findElements.getSpnCategoriaCNH().setHint(getString(R.string.sel_condutor_categoria_cnh));

		infoCnh();

		Intent intent = getIntent();
		if (intent != null) {
			try {
				// Any extra triggers the lookup. Without ID_CONDUTOR, getLongExtra falls back to
				// 0L, and the lookup result alone decides whether preencheTela runs. An exception
				// is only printed, which leaves the form blank.
				if (intent.getExtras() != null) {
					condutor = CondutorFacade.getInstance().findByPK(intent.getLongExtra("ID_CONDUTOR", 0L));
					if (condutor != null) {
						preencheTela();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow returns RESULT_OK even when nothing was saved, the same code that a
		// successful save returns.
		if (item.getItemId() == android.R.id.home) {
			setResult(br.gov.branotor.comum.util.Constantes.RESULT_OK);
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void actionButtonFooter() {
		clickSalvaCondutor();
	}

	@Override
	public void executeReturn(Retorno retorno) {
		try {
			// The object is cast to Condutor, matching the Retorno<Condutor> type that
			// clickSalvaCondutor passes to requestResults. If anything here fails, the exception
			// is only printed and the screen stays open.
			CondutorFacade.getInstance().createOrUpdate((Condutor) retorno.getObjeto());
			// atualiza o controle de data de criacao no servidor
			Util.atualizaTBTabela("TBCONDUTOR", retorno.getDataServidor());
			Toast.makeText(contexto, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
			setResult(br.gov.branotor.comum.util.Constantes.RESULT_OK);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Evento do click no botao salva condutor, verifica se o Condutor ja existe, senao cria um novo condutor
	 */
	private void clickSalvaCondutor() {
		// Validation runs first, so no duplicate lookups happen while a field is invalid.
		if (!validaCampos()) {
			return;
		}
		String strMetodo = "";
		// The checked radio button id is read now and used after the fields are copied, to set the
		// tipo.
		int id = findElements.getRdgTipCNH().getCheckedRadioButtonId();
		try {
			ServicoCondutores condServ = new ServicoCondutores();

			// Edit path: CPF and CNH are checked for duplicates only when they differ from the
			// stored values, so an unchanged CPF such as 12345678900 skips verificaCpf. The first
			// duplicate found sets an error on its field and stops the save.
			if (condutor != null && condutor.getId() != null) {

				if (!condutor.getCpf().equals(Mask.unmask(findElements.getEdtCPF().getText().toString().trim()))) {
					if (CondutorFacade.getInstance().verificaCpf(Mask.unmask(findElements.getEdtCPF().getText().toString().trim()))) {
						findElements.getEdtCPF().setError(getResources().getString(R.string.cpf_ja_cadastrado));
						return;
					}
				}

				if (!condutor.getCnh().equals(findElements.getEdtCNH().getText().toString().trim())) {
					if (CondutorFacade.getInstance().verificaCnh(findElements.getEdtCNH().getText().toString().trim())) {
						findElements.getEdtCNH().setError(getResources().getString(R.string.detran_cnh_ja_cadastrada));
						return;
					}
				}
				strMetodo = "PUT";
				// The id is set on the service before getUrl is read for the PUT request.
				condServ.setIdCondutor(condutor.getId());
			} else {
				// Creation path: both CPF and CNH must be absent from local storage. The CPF is
				// checked first, so at most one of the two errors shows.
				if (CondutorFacade.getInstance().verificaCpf(Mask.unmask(findElements.getEdtCPF().getText().toString().trim()))) {
					findElements.getEdtCPF().setError(getResources().getString(R.string.cpf_ja_cadastrado));
					return;
				}

				if (CondutorFacade.getInstance().verificaCnh(findElements.getEdtCNH().getText().toString().trim())) {
					findElements.getEdtCNH().setError(getResources().getString(R.string.detran_cnh_ja_cadastrada));
					return;
				}
				strMetodo = "POST";
				// A new Condutor is made only after both checks pass, so a rejected attempt leaves
				// condutor null.
				condutor = new Condutor();
			}

			// On an edit, the loaded object itself is overwritten with the form values before the
			// server answers.
			condutor.setNome(findElements.getEdtNomeCondutor().getText().toString().trim());
			condutor.setCpf(Mask.unmask(findElements.getEdtCPF().getText().toString().trim()));
			condutor.setDataNascimento(Util.parseStringToDateShort(findElements.getEdtDataNascimento().getText().toString()));
			condutor.setCnh(findElements.getEdtCNH().getText().toString().trim());
			condutor.setDataPrimeiraHabilitacao(Util.parseStringToDateShort(findElements.getEdtDataPrimeiraHabilitacao().getText()
					.toString()));
			condutor.setDataValidadeCNH(Util.parseStringToDateShort(findElements.getEdtDataValidadeCNH().getText().toString()));
			// Position 0 was rejected in validaCampos, so the selected item is a CategoriaCNH. Its
			// getNome value is what gets stored and what preencheTela matches on later.
			condutor.setCategoriaCNH(((CategoriaCNH) findElements.getSpnCategoriaCNH().getSelectedItem()).getNome());
			// 1 = CNH nova, 2 = CNH antiga
			if (findViewById(id).getTag().equals("NOVA")) {
				// Only a button whose tag is exactly NOVA gives CNHNOVA; any other tag gives
				// CNHVELHA.
				condutor.setTipo(Constantes.CNHNOVA);
			} else {
				condutor.setTipo(Constantes.CNHVELHA);
			}

			condutor.setCidadao(getIdUsuarioLogado());
			// The current sync date of TBCONDUTOR is sent with the record; executeReturn later
			// replaces it with the server's date.
			condutor.setDataSincronizacao(TabelaFacade.getInstance().getDataSincronizacao("TBCONDUTOR"));
			// anota o tipo de retorno esperado
			Type retorno = new TypeToken<Retorno<Condutor>>() {
			}.getType();
			requestResults(condServ.getUrl(), strMetodo, retorno, condutor);
		} catch (Exception e) {
			// Any exception in the lookups, date parsing or sending shows a generic save error and
			// keeps the form open for another try.
			Toast.makeText(contexto, getString(R.string.erro_salvar_registro), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Validacao dos campos do formulario
	 * 
	 * @return - caso todos os campos estejam validos, retorna verdadeiro, caso contrario falso
	 */
	private boolean validaCampos() {
		// Every field is checked even after one fails, so all invalid fields show their errors
		// together.
		boolean resultado = true;

		if (findElements.getEdtNomeCondutor().getText().toString().trim().equals("")) {
			findElements.getEdtNomeCondutor().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		}

		// The CPF is validated in its masked, typed form; unmask is applied only when saving.
		String cpf = findElements.getEdtCPF().getText().toString().trim();
		if (cpf.equals("")) {
			findElements.getEdtCPF().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isCPF(cpf)) {
			findElements.getEdtCPF().setError(getResources().getString(R.string.msg_cpf_invalido));
			resultado = false;
		}

		String dataNascimento = findElements.getEdtDataNascimento().getText().toString();
		if (dataNascimento.equals("")) {
			findElements.getEdtDataNascimento().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {
			findElements.getEdtDataNascimento().setError(
					String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
			resultado = false;
		}

		String dataPrimeiraHabilitacao = findElements.getEdtDataPrimeiraHabilitacao().getText().toString();
		if (dataPrimeiraHabilitacao.equals("")) {
			findElements.getEdtDataPrimeiraHabilitacao().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isValidDate("dd/MM/yyyy", dataPrimeiraHabilitacao)) {
			findElements.getEdtDataPrimeiraHabilitacao().setError(
					String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
			resultado = false;
		}

		String dataValidadeCnh = findElements.getEdtDataValidadeCNH().getText().toString();
		if (dataValidadeCnh.equals("")) {
			findElements.getEdtDataValidadeCNH().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isValidDate("dd/MM/yyyy", dataValidadeCnh)) {
			findElements.getEdtDataValidadeCNH().setError(
					String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
			resultado = false;
		}

		// Position 0 is the hint set in onCreate, not a category.
		if (findElements.getSpnCategoriaCNH().getSelectedItemPosition() == 0) {
			findElements.getSpnCategoriaCNH().setError(getString(R.string.campo_obrigatorio));
			resultado = false;
		}

		// The CNH is validated without trimming, while the name check above trims.
		String cnh = findElements.getEdtCNH().getText().toString();

		if (cnh.equals("")) {
			findElements.getEdtCNH().setError(getResources().getString(R.string.campo_obrigatorio));
			resultado = false;
		} else if (!Validator.isCNH(cnh)) {
			findElements.getEdtCNH().setError(getResources().getString(R.string.msg_cnh_invalido_ma));
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Preenche os dados do condutor
	 */
	private void preencheTela() {
		findElements.getEdtNomeCondutor().setText(condutor.getNome());
		// The stored CPF has no punctuation and is put into the field as it is.
		findElements.getEdtCPF().setText(condutor.getCpf());
		findElements.getEdtDataNascimento().setText(Util.formatDateToString(condutor.getDataNascimento()));
		findElements.getEdtCNH().setText(condutor.getCnh());
		findElements.getEdtDataPrimeiraHabilitacao().setText(Util.formatDateToString(condutor.getDataPrimeiraHabilitacao()));
		// A tipo equal to CNHNOVA checks the first child of the group, and any other value checks
		// the second. This relies on the order of the radio buttons in the layout.
		if (condutor.getTipo().intValue() == Constantes.CNHNOVA) {
			((RadioButton) findElements.getRdgTipCNH().getChildAt(0)).setChecked(true);
		} else {
			((RadioButton) findElements.getRdgTipCNH().getChildAt(1)).setChecked(true);
		}
		findElements.getEdtDataValidadeCNH().setText(Util.formatDateToString(condutor.getDataValidadeCNH()));
		// Selects the spinner item whose getNome matches the stored category, the reverse of the
		// mapping used when saving.
		Util.setSelectionSpinner(findElements.getSpnCategoriaCNH(), condutor.getCategoriaCNH(), "getNome");

	}

	private void infoCnh() {

		// The info button opens ImagemCNH on top of this form.
		findElements.getBtnInfoCnh().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(DetranManterCondutorActivity.this, ImagemCNH.class);
				startActivity(i);

			}
		});
	}

	/**
	 * Representa todos os elementos da activity
	 * 
	 */
	private class FindElements {

		/**
		 * Each view stays null until its getter first runs findViewById, and is cached after that.
		 */
		private EditText edtNomeCondutor;
		private EditText edtCPF;
		private EditText edtDataNascimento;
		private EditText edtCNH;
		private ImageButton btnInfoCnh;
		private RadioGroup rdgTipCNH;
		private RadioButton rdbNova;
		private RadioButton rdbAntiga;
		private EditText edtDataPrimeiraHabilitacao;
		private EditText edtDataValidadeCNH;
		private MaterialSpinner spnCategoriaCNH;

		private EditText getEdtNomeCondutor() {
			if (edtNomeCondutor == null) {
				edtNomeCondutor = (EditText) findViewById(R.id.edtNomeCondutor);
			}
			return edtNomeCondutor;
		}

		private EditText getEdtCPF() {
			if (edtCPF == null) {
				edtCPF = (EditText) findViewById(R.id.edtCPF);
			}
			return edtCPF;
		}

		private EditText getEdtDataNascimento() {
			if (edtDataNascimento == null) {
				edtDataNascimento = (EditText) findViewById(R.id.edtDataNascimento);
			}
			return edtDataNascimento;
		}

		private EditText getEdtCNH() {
			if (edtCNH == null) {
				edtCNH = (EditText) findViewById(R.id.edtNumeroCNH);
			}
			return edtCNH;
		}

		private ImageButton getBtnInfoCnh() {
			if (btnInfoCnh == null) {
				btnInfoCnh = (ImageButton) findViewById(R.id.btnInfoCnh);
			}
			return btnInfoCnh;
		}

		private RadioGroup getRdgTipCNH() {
			if (rdgTipCNH == null) {
				rdgTipCNH = (RadioGroup) findViewById(R.id.rdgTipCNH);
			}
			return rdgTipCNH;
		}

		private RadioButton getRdbNova() {
			if (rdbNova == null) {
				rdbNova = (RadioButton) findViewById(R.id.rdbNova);
			}
			return rdbNova;
		}

		private RadioButton getRdbAntiga() {
			if (rdbAntiga == null) {
				rdbAntiga = (RadioButton) findViewById(R.id.rdbAntiga);
			}
			return rdbAntiga;
		}

		private EditText getEdtDataPrimeiraHabilitacao() {
			if (edtDataPrimeiraHabilitacao == null) {
				edtDataPrimeiraHabilitacao = (EditText) findViewById(R.id.edtDataPrimeiraHabilitacao);
			}
			return edtDataPrimeiraHabilitacao;
		}

		private EditText getEdtDataValidadeCNH() {
			if (edtDataValidadeCNH == null) {
				edtDataValidadeCNH = (EditText) findViewById(R.id.edtDataValidadeCNH);
			}
			return edtDataValidadeCNH;
		}

		private MaterialSpinner getSpnCategoriaCNH() {
			if (spnCategoriaCNH == null) {
				spnCategoriaCNH = (MaterialSpinner) findViewById(R.id.spnCategoriaCNH);
			}
			return spnCategoriaCNH;
		}
	}

}
