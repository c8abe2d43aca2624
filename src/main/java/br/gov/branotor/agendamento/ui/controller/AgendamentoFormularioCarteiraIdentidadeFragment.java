/*
 * Adapts the shared scheduling form from AgendamentoFormularioBaseFragment by showing the legal
 * representative section and replacing the full-name hint. It also turns the minor's name field
 * into a chip input. No validation is added, so validaCampos is inherited unchanged.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.validator.ChipifyingNachoValidator;

public class AgendamentoFormularioCarteiraIdentidadeFragment extends AgendamentoFormularioBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //menor de 16 anos, nome pais
        findElements.getLnlRepresentanteLegal().setVisibility(View.VISIBLE);
        findElements.getLnlNomeCompleto().setHint("Nome(Se menor 16 anos, nome Pai/Mãe/Representante Legal)");

        // The chip setup uses a field reached through findElements, so it runs after
        // super.onViewCreated rather than before.
        setupChipTextView(findElements.getEdtNomeCompletoMenor());

    }

    private void setupChipTextView(NachoTextView nachoTextView){
        // Newline, comma and semicolon each act as chip terminators, so several names can be
        // entered in the one field.
        nachoTextView.addChipTerminator('\n', 0);
        nachoTextView.addChipTerminator(',', 0);
        nachoTextView.addChipTerminator(';', 0);
        // With ChipifyingNachoValidator, text not yet closed by a terminator is also made into
        // chips when the library validates the field.
        nachoTextView.setNachoValidator(new ChipifyingNachoValidator());
        // Touching a chip turns it back into editable text so a name can be corrected.
        nachoTextView.enableEditChipOnTouch(true, true);
        nachoTextView.setOnChipClickListener(new NachoTextView.OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip, MotionEvent motionEvent) {

            }
        });
    }

}
