/*
 * Adapts the shared form for this service by showing the dismissal-date section. Validation
 * requires a dismissal date in dd/MM/yyyy that Validator.isDataDemissaoBetween7and120days accepts
 * against the scheduled date from the intent. The birth date is optional, but if typed it must be
 * a valid date. Every failure sets a field error and makes validaCampos return false, and earlier
 * failures from the base class still count.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.os.Bundle;
import android.view.View;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.base.Strings;

public class AgendamentoFormularioReqSegDesempregoFragment extends AgendamentoFormularioBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //data demissao
        findElements.getLnlDataDemissao().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validaCampos() {
        // valido starts from the base result and can only be lowered, so errors found by the base
        // class still count.
        boolean valido = super.validaCampos();

        //data demissao
        if (Strings.isNullOrEmpty(findElements.getEdtDataDemissao().getText().toString())) {
            findElements.getEdtDataDemissao().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        } else {
            String dataDemissao = findElements.getEdtDataDemissao().getText().toString();
            if (Validator.isValidDate("dd/MM/yyyy", dataDemissao)) {

                String dataAgendamento = getActivity().getIntent().getStringExtra("DATA_AGENDAMENTO");

                // The scheduled date is turned from yyyy-MM-dd into dd/MM/yyyy so both dates parse
                // alike. The range check only runs once the dismissal date has passed the format
                // check.
                if (!Validator.isDataDemissaoBetween7and120days(Util.parseStringToDateShort(findElements.getEdtDataDemissao().getText().toString()),
                        Util.parseStringToDateShort(Util.formatStringDateToString(dataAgendamento, "yyyy-MM-dd", "dd/MM/yyyy")))) {
                    findElements.getEdtDataDemissao().setError(getString(R.string.agendamento_periodo_req_seguro_desemprego));
                    valido = false;
                }
            } else {
                findElements.getEdtDataDemissao().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                valido = false;
            }

            //data nascimento
            String dataNascimento = findElements.getEdtDataNascimento().getText().toString();
            // An empty birth date passes. Only a non-empty value in a wrong format is flagged.
            if (!Strings.isNullOrEmpty(dataNascimento) && !Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {
                findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                valido = false;
            }
        }

        return valido;
    }

}
