/*
 * Shows the vehicle plate field and attaches the watcher from Mask.upperCase to it. Validation
 * adds a required plate that must pass Validator.isPlaca, with separate messages for empty and
 * malformed input.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.os.Bundle;
import android.view.View;

import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.base.Strings;

public class AgendamentoVistoriaVeicularFragment extends AgendamentoFormularioBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //placa
        findElements.getLnlPlaca().setVisibility(View.VISIBLE);
        // The watcher is attached once the section is visible and rewrites the same field it
        // watches.
        findElements.getEdtPlaca().addTextChangedListener(Mask.upperCase(findElements.getEdtPlaca()));
    }

    @Override
    public boolean validaCampos() {
        boolean valido = super.validaCampos();

        // An empty plate gets the required-field message. Only non-empty text reaches isPlaca,
        // which gets its own message.
        if (Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString())) {
            findElements.getEdtPlaca().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        } else if(!Validator.isPlaca(findElements.getEdtPlaca().getText().toString())) {
            findElements.getEdtPlaca().setError(getString(R.string.msg_placa_invalida_ma));
            valido = false;
        }

        return valido;
    }

}
