/*
 * Gathers placa, renavam and chassi, validates all three and, if they pass, starts
 * ResultadoEmissaoExtratoMultasActivity with the "placa", "renavam" and "chassi" extras. A
 * MaterialSpinner lists the Veiculo records from VeiculoFacade and fills the three fields when a
 * vehicle is chosen. Its add button opens DetranManterVeiculoActivity under request code 1329, and
 * a RESULT_OK for that code refills the list. Views come from the inner FindElements, whose
 * getters look them up in rootView lazily and cache them, so every view access depends on
 * onCreateView having run.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class ConsultaExtratoMultasFragment extends BaseFragment {

	/**
	 * Only usable after onCreateView, because its getters dereference rootView.
	 */
	private FindElements findElements;
	private View rootView;
	/**
	 * Written by validaCampos and read by actionButtonFooter; they keep the snapshot taken at the
	 * last validation.
	 */
	private String valEdtPlaca;
	private String valEdtRenavam;
	private String valEdtChassi;

	/**
	 * Activity taken in onCreate and used as the Context for the intents and for the spinner
	 * adapter.
	 */
	private Context rootActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detran_fragment_consulta_extrato_multas, container, false);

		// Must come after the inflate, because every FindElements getter looks its view up in
		// rootView.
		// Consulta todos os View do layout
		findElements = new FindElements();

		setSubtitulo(findElements.gettxtVwSubitulo());
		setClickFavorito(findElements.getBtnFavorito());
		
		setUpAutoSelection();

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_vazio, menu);
	}

	@Override
	public void actionButtonFooter() {

		// The failing fields already carry their error messages, so nothing is started and the
		// form stays as it is.
		if (!validaCampos()) {
			return;
		}

		Intent intent = new Intent(rootActivity, ResultadoEmissaoExtratoMultasActivity.class);

		// All three extras are the snapshots that validaCampos has just accepted.
		intent.putExtra("placa", valEdtPlaca);
		intent.putExtra("renavam", valEdtRenavam);
		intent.putExtra("chassi", valEdtChassi);

		startActivity(intent);
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		//Veiculo menu
		if (requestCode == 1329) {  
	        // The list is refilled only for request 1329 with RESULT_OK; a cancelled or different
	        // request changes nothing.
	        if (resultCode == Constantes.RESULT_OK) {
	        	setUpMainSpinner();
	        }  
	    }
	};	

	/**
	 * Runs all three checks even after one fails, so every problem is flagged in a single pass.
	 * Example: a valid placa, an empty renavam and a chassi rejected by Validator.isChassi give
	 * campo_obrigatorio on renavam, detran_msg_chassi_invalido_ma on chassi, and a result of
	 * false.
	 */
	private boolean validaCampos() {
		boolean valido = true;

		valEdtPlaca = findElements.getEdtPlaca().getText().toString();

		if (valEdtPlaca.equals("")) {
			findElements.getEdtPlaca().setError(getResources().getString(R.string.campo_obrigatorio));
			valido = false;
		} else {
			if (!Validator.isPlaca(valEdtPlaca)) {
				findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
				valido = false;
			}
		}

		valEdtRenavam = findElements.getEdtRenavam().getText().toString();

		if (valEdtRenavam.equals("")) {
			findElements.getEdtRenavam().setError(getResources().getString(R.string.campo_obrigatorio));
			valido = false;
		} else {
			if (!Validator.isRenavam(valEdtRenavam)) {
				findElements.getEdtRenavam().setError(getResources().getString(R.string.detran_msg_renavam_invalido_ma));
				valido = false;
			}
		}

		// Chassi is required here as well and follows the same order as the other fields: the
		// empty check first, then the format check.
		valEdtChassi = findElements.getEdtChassi().getText().toString();

		if (valEdtChassi.equals("")) {
			findElements.getEdtChassi().setError(getResources().getString(R.string.campo_obrigatorio));
			valido = false;
		} else {
			if (!Validator.isChassi(valEdtChassi)) {
				findElements.getEdtChassi().setError(getResources().getString(R.string.detran_msg_chassi_invalido_ma));
				valido = false;
			}
		}

		return valido;
	}
	
	//Configura o spinner de seleção automática
	private void setUpAutoSelection(){			
		
		setSpinnerLabels(findElements.getSpnVeiculo(),
				getResources().getString(R.string.veiculo_selecionar),
				getResources().getString(R.string.veiculo_selecionado));
							
		setUpMainSpinner();
			
		findElements.getBtnAddVeiculo().setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				Intent intent = new Intent(rootActivity, DetranManterVeiculoActivity.class);  
				intent.putExtra("PARENT", rootActivity.getClass().getName());
				// SINGLE_TOP together with CLEAR_TOP reuses an instance of the vehicle activity
				// already in the task and drops the activities above it, rather than pushing a
				// duplicate.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Called on the activity, so request 1329 is answered in the activity's
				// onActivityResult; the override above runs only when the activity forwards the
				// result to this fragment.
				getActivity().startActivityForResult(intent, 1329);  
			}  
		});  
	}
		
	private void setUpMainSpinner(){
		try {		
			
			// Failures here, such as a ClassCastException when findAll returns a List other than
			// ArrayList, land in the catch below, which prints them and skips the remaining setup.
			List<Veiculo> veiculos = VeiculoFacade.getInstance().findAll();;		
			
			Util.fillSpinner(rootActivity, findElements.getSpnVeiculo(), (ArrayList<Veiculo>) veiculos);
			
			//Seleciona automaticamente o unico veiculo cadastrado
			if(veiculos != null && !veiculos.isEmpty() && veiculos.size() == 1)
				findElements.getSpnVeiculo().setSelection(1);
			
			// When exactly one vehicle exists, position 1 has just been selected for the user.
			// Setting this listener on each reload replaces the one from the earlier call.
			findElements.getSpnVeiculo().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {					
					// Only placa and renavam are cleared; chassi is overwritten when a Veiculo is
					// picked, with "" if that vehicle has none, and otherwise keeps its previous
					// text.
					limpaCampos();
					
					// Entries that are not a Veiculo are skipped, which leaves placa and renavam
					// empty after the clear above.
					if(findElements.getSpnVeiculo().getSelectedItem() instanceof Veiculo){					
						Veiculo veiculo = (Veiculo)findElements.getSpnVeiculo().getSelectedItem();
						findElements.getEdtPlaca().setText(!Strings.isNullOrEmpty(veiculo.getPlaca()) ? veiculo.getPlaca() : "");
						findElements.getEdtRenavam().setText(!Strings.isNullOrEmpty(veiculo.getRenavam()) ? veiculo.getRenavam() : "");
						findElements.getEdtChassi().setText(!Strings.isNullOrEmpty(veiculo.getChassi()) ? veiculo.getChassi() : "");						
					}				
				}
	
			});		
						
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}

	private void limpaCampos() {
		findElements.getEdtPlaca().setText("");
		findElements.getEdtRenavam().setText("");
	}


	/*
	 * Classe privada para encontrar todos os elementos do layout
	 */
	private class FindElements {
		private TextView txtVwSubtitulo;
		private ImageButton btnFavorito;
		private TextView txtSubtituloFormulario;
		private EditText edtPlaca;
		private EditText edtRenavam;
		private EditText edtChassi;
		private MaterialSpinner spnVeiculo;
		private ImageView btnAddVeiculo;

		/**
		 * Looks up the same id as getTxtSubtituloFormulario but with its own cache field, so each
		 * getter does its own lookup.
		 */
		private TextView gettxtVwSubitulo() {
            if (txtVwSubtitulo == null)
                txtVwSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            return txtVwSubtitulo;
        }
		
		private ImageButton getBtnFavorito() {
			// The getters share one pattern: findViewById on rootView at the first call, then the
			// cached reference; a null result is not cached, so the lookup is repeated next time.
			if (btnFavorito == null) {
				btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
			}
			return btnFavorito;
		}

		private TextView getTxtSubtituloFormulario() {
			if (txtSubtituloFormulario == null) {
				txtSubtituloFormulario = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
			}
			return txtSubtituloFormulario;
		}

		private EditText getEdtPlaca() {
			if (edtPlaca == null) {
				edtPlaca = (EditText) rootView.findViewById(R.id.edtPlaca);
			}
			return edtPlaca;
		}

		public EditText getEdtRenavam() {
			if (edtRenavam == null) {
				edtRenavam = (EditText) rootView.findViewById(R.id.edtRenavam);
			}
			return edtRenavam;
		}

		public EditText getEdtChassi() {
			if (edtChassi == null) {
				edtChassi = (EditText) rootView.findViewById(R.id.edtChassi);
			}
			return edtChassi;
		}

		private MaterialSpinner getSpnVeiculo() {
			if (spnVeiculo == null) {
				spnVeiculo = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
				// Zero padding is applied once, at the first lookup, since every later call
				// returns the cached spinner.
				spnVeiculo.setPaddingSafe(0, 0, 0, 0);
			}
			return spnVeiculo;
		}

		private ImageView getBtnAddVeiculo() {
			if (btnAddVeiculo == null) {
				btnAddVeiculo = (ImageView) rootView.findViewById(R.id.btnMainAdd);
			}
			return btnAddVeiculo;
		}
	}


}
