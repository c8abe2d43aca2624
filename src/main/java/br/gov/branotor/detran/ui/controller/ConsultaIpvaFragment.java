/*
 * Asks only for a renavam, validates it and starts ResultadoConsultaIpvaActivity with it as the
 * "renavam" extra. Every view is found once in onCreateView and kept in fields. A vehicle spinner
 * loaded from VeiculoFacade copies the chosen Veiculo's renavam into the field. The add button
 * opens DetranManterVeiculoActivity with request code 1329, and a RESULT_OK for that code reloads
 * the list.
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
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment para consulta de IPVA
 */
public class ConsultaIpvaFragment extends BaseFragment {

	/**
	 * Assigned in onCreateView; validaCampos, limpaCampos and the spinner listener all assume that
	 * method has run.
	 */
	private MaterialEditText edtRenavam;
	private Context rootActivity;
	/**
	 * Set by validaCampos and read by actionButtonFooter, so it holds the renavam accepted at the
	 * last validation.
	 */
	private String valRenavam;

	private ImageView btnAddVeiculo;
	private MaterialSpinner spnVeiculo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.detran_fragment_consulta_ipva, container, false);

		// Find all elements
		TextView txtSubtitulo = (TextView) v.findViewById(R.id.txtSubtituloFormulario);
		ImageButton btnFavorito = (ImageButton) v.findViewById(R.id.btnFavorito);
		edtRenavam = (MaterialEditText) v.findViewById(R.id.edtRenavam);
		btnAddVeiculo = (ImageView) v.findViewById(R.id.btnMainAdd);
		// These lookups must come before setUpAutoSelection, which uses spnVeiculo and
		// btnAddVeiculo straight away.
		spnVeiculo = (MaterialSpinner) v.findViewById(R.id.spinnerMain);

		setSubtitulo(txtSubtitulo);
		setClickFavorito(btnFavorito);

		setUpAutoSelection();

		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_vazio, menu);
	}

	@Override
	public void actionButtonFooter() {

		// On failure, the error is already shown on edtRenavam, so no activity is started.
		if (!validaCampos()) {
			return;
		}

		Intent intent = new Intent(rootActivity, ResultadoConsultaIpvaActivity.class);

		intent.putExtra("renavam", valRenavam);

		startActivity(intent);
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		//Veiculo menu
		if (requestCode == 1329) {  
	        // Only request 1329 with RESULT_OK reloads the spinner; every other reply is ignored
	        // here.
	        if (resultCode == Constantes.RESULT_OK) {
	        	setUpMainSpinner();
	        }  
	    }
	};

	/**
	 * An empty text gets campo_obrigatorio, and a non-empty text that Validator.isRenavam rejects
	 * gets detran_msg_renavam_invalido_ma; either case returns false. Example: "" returns false
	 * with campo_obrigatorio.
	 */
	private boolean validaCampos() {
		boolean valido = true;

		valRenavam = edtRenavam.getText().toString();
		if (valRenavam.equals("")) {
			edtRenavam.setError(getResources().getString(R.string.campo_obrigatorio));
			valido = false;
		} else {
			if (!Validator.isRenavam(valRenavam)) {
				edtRenavam.setError(getResources().getString(R.string.detran_msg_renavam_invalido_ma));
				valido = false;
			}
		}

		return valido;
	}
	
	//Configura o spinner de seleção automática
	private void setUpAutoSelection(){			
		
		setSpinnerLabels(spnVeiculo,
				getResources().getString(R.string.veiculo_selecionar),
				getResources().getString(R.string.veiculo_selecionado));
										
		setUpMainSpinner();
			
		btnAddVeiculo.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				Intent intent = new Intent(rootActivity, DetranManterVeiculoActivity.class);
				intent.putExtra("PARENT", rootActivity.getClass().getName());
				// SINGLE_TOP with CLEAR_TOP reuses an instance of the vehicle activity already in
				// the task and clears the activities above it, instead of adding another.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started from the activity, so the 1329 result reaches the activity first;
				// onActivityResult above runs only if the activity forwards it.
				getActivity().startActivityForResult(intent, 1329);  
			}  
		});  
	}
		
	private void setUpMainSpinner(){
		try {		
			
			// Exceptions from the facade, the fill, or the ArrayList cast when findAll returns
			// another List type are printed by the catch, and the listener below is then not set.
			List<Veiculo> veiculos = VeiculoFacade.getInstance().findAll();;		
			
			Util.fillSpinner(rootActivity, spnVeiculo, (ArrayList<Veiculo>) veiculos);
			
			//Seleciona automaticamente o unico veiculo cadastrado
			if(veiculos != null && !veiculos.isEmpty() && veiculos.size() == 1)
				spnVeiculo.setSelection(1);
			
			// When exactly one vehicle is stored, position 1 has just been preselected. Each
			// reload replaces this listener, because a spinner keeps only one.
			spnVeiculo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {					
					// The field is emptied first, so an entry that is not a Veiculo leaves no
					// renavam from an earlier choice; a Veiculo with a null or empty renavam also
					// leaves it empty.
					limpaCampos();					
						
					if(spnVeiculo.getSelectedItem() instanceof Veiculo){					
						Veiculo veiculo = (Veiculo)spnVeiculo.getSelectedItem();
						edtRenavam.setText(!Strings.isNullOrEmpty(veiculo.getRenavam()) ? veiculo.getRenavam() : "");
					}							
				}
	
			});		
						
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	private void limpaCampos() {
		edtRenavam.setText("");
	}

}
