package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;

import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.util.ConstantesCopasa;

/**
 * Fragment de escolha do tipo de vazamento de esgoto: no imóvel ou na rua.
 *
 * @see InformarVazamentoBaseFragment
 */
public class InformarVazamentoEsgotoFragment extends InformarVazamentoBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels are set here because the base class reads them later, in onCreateView.
        opcao1 = getString(R.string.copasa_vazamento_imovel, getString(R.string.copasa_vazamento_esgoto));
        opcao2 = getString(R.string.copasa_vazamento_na_rua, getString(R.string.copasa_vazamento_esgoto));
        // Passed to both child fragments through newInstance.
        tipoVazamento = ConstantesCopasa.EXTRA_VAZAMENTO_ESGOTO;
    }


}
