/*
 * Shows the representative CPF field and makes it part of validation. The value must first pass
 * the required-field regex through validateWith, and the trimmed text must then pass
 * Validator.isCPF. Either failure makes validaCampos return false.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.os.Bundle;
import android.view.View;

import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.pontosdeminas.R;

public class AgendamentoFormularioSEMADFragment extends AgendamentoFormularioBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //cpf do representante
        findElements.getLinearCPFRepresentante().setVisibility(View.VISIBLE);

    }

    @Override
    public boolean validaCampos() {
        boolean valido = super.validaCampos();

        // When this required-field check fails, isCPF is skipped and valido becomes false with no
        // message set in this class.
        boolean isCPFPJValido = findElements.getEdtCPFRepresentante().validateWith(Validator.regexpValidatorCampoObrigatorio());

        if(isCPFPJValido) {

            // Trimming first keeps leading or trailing spaces from deciding the CPF check.
            if (!Validator.isCPF(findElements.getEdtCPFRepresentante().getText().toString().trim())) {
                findElements.getEdtCPFRepresentante().setError(getString(R.string.msg_cpf_invalido));
                valido = false;
            }
        } else {
            valido = false;
        }

        return valido;
    }
}
