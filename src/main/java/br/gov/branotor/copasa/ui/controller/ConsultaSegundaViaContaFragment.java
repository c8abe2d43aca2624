/*
 * Once the inherited validaCampos passes, opens ResultadoConsultaImoveisActivity with
 * DetalheSegundaViaContaActivity's canonical name as classeDetalhe. It also passes one identifier,
 * taken from whichever input section is visible.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.view.View;

public class ConsultaSegundaViaContaFragment extends CopasaConsultaBase {
    @Override
    public void actionButtonFooter() {
        Intent intent = new Intent(rootActivity, ResultadoConsultaImoveisActivity.class);

        // When validation fails, the intent built above is dropped and nothing starts.
        if (validaCampos()) {
            intent.putExtra("classeDetalhe", DetalheSegundaViaContaActivity.class.getCanonicalName());
            // The extra is chosen in this order: the identifier section, then CPF, otherwise CNPJ.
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
