/*
 * After validaCampos passes, opens ResultadoConsultaInstalacoesActivity with the same detail and
 * secondary classes as the payment code query. It differs only in the EXTRA_TIPO_SEGUNDA_VIA query
 * type.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;

import br.gov.branotor.cemig.util.Constantes;

public class ConsultaSegundaViaContaFragment extends CemigConsultaBase {

    public void actionButtonFooter() {
        if (!validaCampos()) return;
        Intent intent = new Intent(rootActivity, ResultadoConsultaInstalacoesActivity.class);
        intent.putExtra("classeDetalhe", DetalheDebitoActivity.class.getCanonicalName());
        intent.putExtra("classeSecundaria", DetalheSegundaViaContaActivity.class.getCanonicalName());
        intent.putExtra("consultaTipo", Constantes.EXTRA_TIPO_SEGUNDA_VIA);

        // Searches by installation number alone, or else by client number plus the selected CPF or
        // CNPJ.
        if (!findElements.getRdbNumeroInstalacao().isChecked()) {
            intent.putExtra("numeroCliente", valNumeroCliente);
            if (findElements.getRdbCpf().isChecked()) {
                intent.putExtra("cpf", valCpf);
            } else {
                intent.putExtra("cnpj", valCnpj);
            }
        } else {
            intent.putExtra("instalacao", valNumeroInstalacao);
        }

        startActivity(intent);
    }
}
