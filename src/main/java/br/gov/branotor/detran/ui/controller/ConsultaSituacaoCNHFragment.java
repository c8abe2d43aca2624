/*
 * Shows a form for checking a driver's licence status. The user enters a birth date and either a
 * CPF or a CNH registration with its type, and on a valid submit
 * ResultadoConsultaSituacaoCNHActivity opens with those values as string extras. onCreateView
 * wires a driver spinner filled from CondutorFacade: picking a driver copies its data into the
 * fields. It also adds input masks and a CPF/CNH toggle. validaCampos writes the fragment fields
 * cpf, tipoCNH, cnh, dataNascimento and tipoDocumento, and actionButtonFooter then reads them. The
 * add-driver button starts DetranManterCondutorActivity with request code 1329, and a RESULT_OK
 * for that code reloads the spinner.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.ui.component.ImagemCNH;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.util.Constantes;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class ConsultaSituacaoCNHFragment extends BaseFragment {
	private Context rootActivity;
	private View rootView;
	/**
	 * Set by validaCampos only when the date field is non-empty, which is also the only case in
	 * which validation can pass and the value is sent.
	 */
	private String dataNascimento;
	/**
	 * These defaults are what gets sent for the document that was not chosen. For a CPF lookup,
	 * cnh stays "0" and tipoCNH stays 0. validaCampos resets all three on every call.
	 */
	private String cpf = "0";
	private Integer tipoCNH = 0;
	private String cnh = "0";
	private FindElements findElements;
	/**
	 * Either "cpf" or "cnh", taken from which document radio is checked when validaCampos runs.
	 */
	private String tipoDocumento;

	public ConsultaSituacaoCNHFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the Context for building intents and filling the spinner.
		rootActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detran_fragment_consulta_situacao_cnh, container, false);

		// This is created anew for each inflated view. Its getters look views up in rootView on
		// first use and then reuse them.
		findElements = new FindElements();

		// Must run after findElements exists, because it reaches the spinner and add button
		// through its getters.
		setUpAutoSelection();

		setSubtitulo(findElements.gettxtVwSubtitulo());
		setClickFavorito(findElements.getBtnFavorito());

		// Only the CPF radio has a listener. Checking the other document radio unchecks this one,
		// which switches the form to CNH mode.
		findElements.getRdbCPF().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						alteraModoVisaoCPF(isChecked);
					}
				});

		// The "##/##/####" mask gives the day/month/year text that validaCampos checks with the
		// pattern "dd/MM/yyyy".
		findElements.getEdtDataNascimento().addTextChangedListener(
				Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
		findElements.getEdtCPF().addTextChangedListener(
				Mask.insert("###.###.###-##", findElements.getEdtCPF()));

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// 1329 is the same request code the add-driver button uses, so a driver saved there shows
		// up in a refreshed spinner.
		if (requestCode == 1329){
			if (resultCode == br.gov.branotor.comum.util.Constantes.RESULT_OK){
				setUpMainSpinner();
			}
		}
	}

	private void setUpAutoSelection() {

		setSpinnerLabels(findElements.getSpnCondutor(), getResources().getString(R.string.condutor_selecionar), getResources().getString(R.string.condutor_selecionado));

		setUpMainSpinner();

		findElements.getBtnAddCondutor().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(rootActivity, DetranManterCondutorActivity.class);
				intent.putExtra("PARENT",rootActivity.getClass().getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivityForResult(intent, 1329);
			}
		});
	}

	/**
	 * Reloads every stored driver into the spinner and reattaches the selection listener. It runs
	 * once at view creation and again after a driver is added.
	 */
	private void setUpMainSpinner(){
		try{
			ArrayList<Condutor> list = (ArrayList<Condutor>) CondutorFacade.getInstance().findAll();
			Util.fillSpinner(rootActivity, findElements.getSpnCondutor(), list);
			// With exactly one stored driver, position 1 is preselected. With none or several, the
			// choice is left to the user.
			if (list != null && !list.isEmpty() && list.size() == 1)
				findElements.getSpnCondutor().setSelection(1);
			findElements.getSpnCondutor().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					Condutor condutor;
					// Fields are cleared on every selection, before the instanceof check. A
					// selected item that is not a Condutor therefore leaves the fields empty.
					limpaCampos();
					if (findElements.getSpnCondutor().getSelectedItem() instanceof Condutor) {
						condutor = (Condutor) findElements.getSpnCondutor().getSelectedItem();
						findElements.getEdtCPF().setText(!Strings.isNullOrEmpty(condutor.getCpf()) ? condutor.getCpf() : "");
						findElements.getEdtDataNascimento().setText(condutor.getDataNascimento() != null ? Util.formatDateToString(condutor.getDataNascimento()) : "");
						findElements.getEdtRegistroCNH().setText(!Strings.isNullOrEmpty(condutor.getCnh()) ? condutor.getCnh() : "");
						// A type equal to Constantes.CNHNOVA checks "nova". A null type or any
						// other value checks "antiga".
						findElements.getRdgTipCNH().check(condutor.getTipo() != null && condutor.getTipo() == Constantes.CNHNOVA ? R.id.rdbNova : R.id.rdbAntiga);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_vazio, menu);
	}

	@Override
	public void actionButtonFooter() {
		// On failure the reasons are already shown as field errors, so nothing else is reported
		// here.
		if (!validaCampos()) {
			return;
		}

		Intent intent = new Intent(rootActivity, ResultadoConsultaSituacaoCNHActivity.class);
		intent.putExtra("tipoDocumento", tipoDocumento);
		intent.putExtra("cpf", cpf);
		// Sent as text: "0" for a CPF lookup, "1" or "2" for a CNH lookup.
		intent.putExtra("tipoCNH", tipoCNH.toString());
		intent.putExtra("cnh", cnh);
		intent.putExtra("dataNascimento", dataNascimento);
		startActivity(intent);
	}

	/**
	 * Returns true only when the date is present and valid and the chosen document is present and
	 * valid. An empty document field returns false at once. An invalid date or document sets an
	 * error and clears the flag, but checking continues, so several errors can show together.
	 */
	private boolean validaCampos() {

		// Resetting here keeps values from an earlier attempt with the other document out of this
		// submit. For example, after a failed CNH attempt, a CPF submit still sends cnh "0".
		cpf = "0";
		tipoCNH = 0;
		cnh = "0";
		boolean campoPreenchido = false;

		// The date is checked first and starts the flag. Later checks can only set the flag to
		// false, never back to true.
		if (!Strings.isNullOrEmpty(findElements.getEdtDataNascimento().getText().toString())) {
			dataNascimento = findElements.getEdtDataNascimento().getText().toString();
			campoPreenchido = true;
			if(!Validator.isValidDate("dd/MM/yyyy", dataNascimento)){
				findElements.getEdtDataNascimento().setError(
						String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma),
						"DD/MM/AAAA"));
				campoPreenchido = false;
			}
		} else
			findElements.getEdtDataNascimento().setError(getResources().getString(R.string.campo_obrigatorio));


		// The branch is chosen by the tag of the checked radio in the document group. The tag
		// "cpf" means a CPF lookup, and any other tag means a CNH lookup.
		if(rootView.findViewById(findElements.getRdgTipDoc().getCheckedRadioButtonId()).getTag().equals("cpf")){

			tipoDocumento = "cpf";

			if (!Strings.isNullOrEmpty(findElements.getEdtCPF().getText().toString())) {
				cpf = findElements.getEdtCPF().getText().toString();
				if (!Validator.isCPF(cpf)) {
					findElements.getEdtCPF().setError(getResources().getString(R.string.msg_cpf_invalido));
					campoPreenchido = false;
				}
			} else {
				findElements.getEdtCPF().setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
		}else{
			tipoDocumento = "cnh";

			// A tag of "1" on the checked CNH-type radio gives type 1, and any other tag gives 2.
			if(rootView.findViewById(findElements.getRdgTipCNH().getCheckedRadioButtonId()).getTag().equals(String.valueOf(1)))
				tipoCNH = 1;
			else
				tipoCNH = 2;

			if (!Strings.isNullOrEmpty(findElements.getEdtRegistroCNH().getText().toString())) {
				cnh = findElements.getEdtRegistroCNH().getText().toString();
				if (!Validator.isCNH(cnh)) {
					findElements.getEdtRegistroCNH().setError(getResources().getString(R.string.msg_cnh_invalido_ma));
					campoPreenchido = false;
				}
			} else {
				findElements.getEdtRegistroCNH().setError(getResources().getString(R.string.campo_obrigatorio));
				return false;
			}
		}
		return campoPreenchido;
	}

	/**
	 * Shows either the CPF row or the CNH type and registration rows. When CNH mode is shown, the
	 * info button also gets its click handler.
	 */
	private void alteraModoVisaoCPF (boolean checked ){
		if (!checked) {
			findElements.getLinearCPF().setVisibility(View.GONE);
			findElements.getLinearTipoCNH().setVisibility(View.VISIBLE);
			findElements.getLinearRegistro().setVisibility(View.VISIBLE);
			infoCnh();
		} else {
			findElements.getLinearTipoCNH().setVisibility(View.GONE);
			findElements.getLinearRegistro().setVisibility(View.GONE);
			findElements.getLinearCPF().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the three text fields are cleared. The radio groups keep their state until the selected
	 * driver sets the CNH type.
	 */
	private void limpaCampos(){
		findElements.getEdtCPF().setText("");
		findElements.getEdtDataNascimento().setText("");
		findElements.getEdtRegistroCNH().setText("");
	}

	private void infoCnh(){
		// Setting the listener replaces any earlier one, so repeated switches to CNH mode leave a
		// single handler on the button.
		findElements.getBtnInfoCnh().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(rootActivity, ImagemCNH.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Each getter finds its view in rootView on the first call and then returns the cached
	 * reference.
	 */
	public class FindElements{
		private TextView txtVwSubtitulo;
		private ImageButton btnFavorito;
		private ImageButton btnInfoCnh;
		private LinearLayout linearTipoCNH;
		private LinearLayout linearCPF;
		private LinearLayout linearRegistro;
		private EditText edtDataNascimento;
		private EditText edtRegistroCNH;
		private MaterialEditText edtCPF;
		private RadioGroup rdgTipCNH;
		private RadioGroup rdgTipDoc;
		private RadioButton rdbNova;
		private RadioButton rdbAntiga;
		private RadioButton rdbCPF;
		private RadioButton rdbCNH;
		private MaterialSpinner spnCondutor;
		private ImageView btnAddCondutor;

		public TextView gettxtVwSubtitulo(){
			if(txtVwSubtitulo == null)
				txtVwSubtitulo = (TextView)  rootView.findViewById(R.id.txtSubtituloFormulario);
			return txtVwSubtitulo;
		}
		public ImageButton getBtnFavorito(){
			if(btnFavorito == null)
				btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
			return btnFavorito;
		}
		public ImageButton getBtnInfoCnh(){
			if(btnInfoCnh == null)
				btnInfoCnh = (ImageButton) rootView.findViewById(R.id.btnInfoCnh);
			return btnInfoCnh;
		}
		public LinearLayout getLinearTipoCNH(){
			if(linearTipoCNH == null)
				linearTipoCNH = (LinearLayout) rootView.findViewById(R.id.linearTipoCNH);
			return linearTipoCNH;
		}
		public LinearLayout getLinearCPF(){
			if(linearCPF == null)
				linearCPF = (LinearLayout) rootView.findViewById(R.id.linearCPF);
			return linearCPF;
		}
		public LinearLayout getLinearRegistro(){
			if(linearRegistro == null)
				linearRegistro = (LinearLayout) rootView.findViewById(R.id.linearRegistro);
			return linearRegistro;
		}
		public EditText getEdtDataNascimento(){
			if(edtDataNascimento == null)
				edtDataNascimento = (EditText) rootView.findViewById(R.id.edtDataNascimento);
			return edtDataNascimento;
		}
		public EditText getEdtRegistroCNH(){
			if(edtRegistroCNH == null)
				edtRegistroCNH = (EditText) rootView.findViewById(R.id.edtRegistroCNH);
			return edtRegistroCNH;
		}
		public MaterialEditText getEdtCPF(){
			if(edtCPF == null)
				edtCPF = (MaterialEditText) rootView.findViewById(R.id.mactvCPF);
			return edtCPF;
		}
		public RadioGroup getRdgTipCNH(){
			if(rdgTipCNH == null)
				rdgTipCNH = (RadioGroup) rootView.findViewById(R.id.rdgTipCNH);
			return rdgTipCNH;
		}
		public RadioGroup getRdgTipDoc(){
			if(rdgTipDoc == null)
				rdgTipDoc = (RadioGroup) rootView.findViewById(R.id.rdgTipoDoc);
			return rdgTipDoc;
		}
		public RadioButton getRdbNova(){
			if(rdbNova == null)
				rdbNova = (RadioButton) rootView.findViewById(R.id.rdbNova);
			return rdbNova;
		}
		public RadioButton getRdbAntiga(){
			if(rdbAntiga == null)
				rdbAntiga = (RadioButton) rootView.findViewById(R.id.rdbAntiga);
			return rdbAntiga;
		}
		public RadioButton getRdbCPF(){
			if(rdbCPF == null)
				rdbCPF = (RadioButton) rootView.findViewById(R.id.rdbCPF);
			return rdbCPF;
		}

		public RadioButton getRdbCNH(){
			if(rdbCNH == null)
				rdbCNH = (RadioButton) rootView.findViewById(R.id.rdbCNH);
			return rdbCNH;
		}

		public MaterialSpinner getSpnCondutor(){
			if(spnCondutor == null) {
				spnCondutor = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
				// Padding is cleared once, on the first lookup, so later calls return the spinner
				// without touching it again.
				spnCondutor.setPaddingSafe(0,0,0,0);
			}
			return spnCondutor;
		}

		public ImageView getBtnAddCondutor(){
			if(btnAddCondutor == null)
				btnAddCondutor = (ImageView) rootView.findViewById(R.id.btnMainAdd);
			return btnAddCondutor;
		}
	}
}
