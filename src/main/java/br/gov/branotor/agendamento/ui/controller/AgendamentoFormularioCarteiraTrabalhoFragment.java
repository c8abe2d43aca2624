/*
 * Adds a birth-date check on top of the shared form validation. The date is required and must be
 * valid dd/MM/yyyy, and Validator.validaIdadeMaiorIgualQue must accept it against the scheduled
 * date with limit 14. Each failure puts a message on the field and makes validaCampos return
 * false.
 */
package br.gov.branotor.agendamento.ui.controller;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.base.Strings;

public class AgendamentoFormularioCarteiraTrabalhoFragment extends AgendamentoFormularioBaseFragment {

    @Override
    public boolean validaCampos() {
        // Starting from the base result keeps its failures. The checks below can only set valido
        // to false, never back to true.
        boolean valido = super.validaCampos();

        //data nascimento
        if (Strings.isNullOrEmpty(findElements.getEdtDataNascimento().getText().toString())) {
            findElements.getEdtDataNascimento().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        } else {
            String dataNascimento = findElements.getEdtDataNascimento().getText().toString();
            if (Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {

                // DATA_AGENDAMENTO comes from the activity intent in yyyy-MM-dd form.
                String dataAgendamento = getActivity().getIntent().getStringExtra("DATA_AGENDAMENTO");

                // The scheduled date is reformatted to dd/MM/yyyy, so both dates go through the
                // same parser. For example, 2024-05-20 becomes 20/05/2024 before parsing.
                if (!Validator.validaIdadeMaiorIgualQue(Util.parseStringToDateShort(findElements.getEdtDataNascimento().getText().toString()),
                        Util.parseStringToDateShort(Util.formatStringDateToString(dataAgendamento, "yyyy-MM-dd", "dd/MM/yyyy")),
                        14)) {
                    findElements.getEdtDataNascimento().setError(getString(R.string.agendamento_periodo_carteira_tabalho));
                    valido = false;
                }
            } else {
                findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                valido = false;
            }
        }

        return valido;
    }

}
