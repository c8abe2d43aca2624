/*
 * Start screen for the traffic-accident occurrence flow: on creation it records whether a stored
 * occurrence exists, and starting a new one clears stored occurrences and images, saves a fresh
 * record with id 1, then opens the registration activity.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransito;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;

public class ATSVInicioFragment extends BaseInicioFragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the check throws, existeOcorrencia keeps whatever value it already had.
			existeOcorrencia = ATSVOcorrenciaFacade.getInstance().existeOcorrencia();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void novaOcorrencia() {
		ATSVOcorrenciaAcidenteTransito ocorrenciaAcidenteTransito = new ATSVOcorrenciaAcidenteTransito();
		ocorrenciaAcidenteTransito.setId(1L);

		try {
			// Clearing first leaves the new record with id 1 as the only stored occurrence.
			ATSVOcorrenciaFacade.getInstance().deleteAll();
			ATSVOcorrenciaImagemFacade.getInstance().deleteAll();

			ATSVOcorrenciaFacade.getInstance().createOrUpdate(ocorrenciaAcidenteTransito);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Runs only when the reset above succeeded.
		avancar();

	}

	@Override
	protected void avancar() {
		Intent intent = new Intent(rootActivity, CadastroBoletimATSVActivity.class);
		// Launched for a result with request code 100.
		rootActivity.startActivityForResult(intent, 100);
	}

}
