/*
 * Once the inherited validaCampos passes, opens ResultadoConsultaImoveisActivity with
 * DetalheContaPagaActivity's canonical name as classeDetalhe. It also passes one identifier, taken
 * from whichever input section is visible.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.view.View;

/**
 * Classe responsavel por implementar a consulta de conta paga
 */

public class ConsultaContaPagaFragment extends CopasaConsultaBase {

    @Override
    public void actionButtonFooter() {
        if (validaCampos())
        {
            Intent intent = new Intent(rootActivity, ResultadoConsultaImoveisActivity.class);
            intent.putExtra("classeDetalhe", DetalheContaPagaActivity.class.getCanonicalName());
            // Only one key is set, checked in this order: the identifier section, then CPF, with
            // CNPJ as the fallback when both are hidden.
            if (findElements.getLinearIdentificador().getVisibility() != View.GONE) {
                intent.putExtra("identificadorUsuario", valEdUsuarioIdentificador);
            } else if (findElements.getLinearCpf().getVisibility() != View.GONE) {
                intent.putExtra("cpfcnpj", valCpf);
            } else {
                intent.putExtra("cpfcnpj", valCnpj);
            }

            startActivity(intent);
        }
    }
}
