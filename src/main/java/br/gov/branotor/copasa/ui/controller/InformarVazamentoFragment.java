package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;

import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.util.ConstantesCopasa;

/**
 * Fragment de escolha do tipo de vazamento de água: padrão ou na rua.
 *
 * @see InformarVazamentoBaseFragment
 */
public class InformarVazamentoFragment extends InformarVazamentoBaseFragment {

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels are set here because the base class reads them later, in onCreateView.
        opcao1 = getString(R.string.copasa_vazamento_padrao, getString(R.string.copasa_vazamento_agua));
        opcao2 = getString(R.string.copasa_vazamento_na_rua, getString(R.string.copasa_vazamento_agua));
        // Passed to both child fragments through newInstance.
        tipoVazamento = ConstantesCopasa.EXTRA_VAZAMENTO_AGUA;
    }






}
