/*
 * Starts a search from a validated form and opens ResultadoConsultaImoveisActivity. It names
 * DetalheCertidaoNegativaDebitoActivity as the detail screen and passes exactly one identifier.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.view.View;

public class ConsultaCertidaoNegativaDebitoFragment extends CopasaConsultaBase {

    @Override
    public void actionButtonFooter() {
        Intent intent = new Intent(rootActivity, ResultadoConsultaImoveisActivity.class);

        // The intent built above is launched only when validaCampos passes; otherwise nothing
        // starts.
        if (validaCampos()) {
            intent.putExtra("classeDetalhe", "br.gov.branotor.copasa.ui.controller.DetalheCertidaoNegativaDebitoActivity");

            // Visibility picks the single extra, in this order: the identifier section, then CPF,
            // otherwise CNPJ.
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
