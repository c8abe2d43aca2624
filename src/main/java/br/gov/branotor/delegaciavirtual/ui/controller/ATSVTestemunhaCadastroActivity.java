/*
 * Stores the witness list of an ATSV occurrence through ATSVOcorrenciaFacade. It rejects a witness
 * whose CPF or RG already belongs to the main vehicle's driver or owner, to an involved vehicle,
 * or to a listed witness. The base class supplies listTestemunhas and findElements, which these
 * overrides read and fill.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ATSVTestemunhaCadastroActivity extends BaseTestemunhaCadastroActivity {
	@Override
	protected void recuperaTestemunhas() {
		try {
			// If the facade throws, listTestemunhas keeps its previous value.
			listTestemunhas = ATSVOcorrenciaFacade.getInstance().recuperaTestemunhas();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void salvarTestemunha() {
		try {
			// The menu is marked done and the activity closes with RESULT_OK only when the column
			// write returns true. A false result or an exception leaves the screen open without a
			// message.
			if (ATSVOcorrenciaFacade.getInstance().updateColumn("TESTEMUNHAS", listTestemunhas)) {
				ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUTESTEMUNHAS", true);
				setResult(Constantes.RESULT_OK, getIntent());
				finish();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean checkDuplicidadeTestemunhas() {

		String cpf = findElements.getEdtCpfTestemunha().getText().toString().trim();
		String rg = findElements.getEdtRgTestemunha().getText().toString().trim();
		// The RG state is the value of the Estado selected in the spinner.
		int ufdoRg =((Estado) findElements.getSpnUfdoRg().getSelectedItem()).getValue();

		// These defaults remain if the facade throws, so the checks then run against an empty
		// vehicle and an empty list.
		ATSVVeiculoOcorrencia veiculoPrincipal = new ATSVVeiculoOcorrencia();
		List<ATSVVeiculoOcorrencia> veiculosEnvolvidos = new ArrayList<ATSVVeiculoOcorrencia>();

		try {
			veiculoPrincipal = ATSVOcorrenciaFacade.getInstance().recuperaVeiculoPrincipal();
			veiculosEnvolvidos = ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		// Both checks run before either result is used. CPF wins: if both match, only the CPF
		// field gets an error and focus.
		boolean isCPFExiste = Util.isCPFExiste(cpf, veiculoPrincipal.getCondutor(), veiculoPrincipal.getDadosProprietario(), veiculosEnvolvidos, listTestemunhas);

		boolean isRGExiste = Util.isRGExiste(rg, Integer.valueOf(ufdoRg), veiculoPrincipal.getCondutor(), veiculoPrincipal.getDadosProprietario(), veiculosEnvolvidos, listTestemunhas);

		if (isCPFExiste) {
			findElements.getEdtCpfTestemunha().setError(String.format(getResources().getString(R.string.dv_msg_cpf_existe), cpf));
			findElements.getEdtCpfTestemunha().requestFocus();
			return true;
		} else if (isRGExiste) {
			// The message shows the RG and the abbreviation of the selected state.
			findElements.getEdtRgTestemunha().setError(String.format(getResources().getString(R.string.dv_msg_rg_existe), rg, ((Estado) findElements.getSpnUfdoRg().getSelectedItem()).getSigla()));
			findElements.getEdtRgTestemunha().requestFocus();
			return true;
		} else {
			return false;
		}
	}
}
