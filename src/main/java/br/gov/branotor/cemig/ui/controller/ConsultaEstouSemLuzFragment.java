/*
 * After validaCampos passes, opens ResultadoConsultaInstalacoesActivity with
 * DetalheEstouSemLuzActivity as the detail class and no secondary class or query type. It waits
 * for a result under REQUEST_HOME.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;

import br.gov.branotor.cemig.util.Constantes;

public class ConsultaEstouSemLuzFragment extends CemigConsultaBase {

    public void actionButtonFooter() {
        if (!validaCampos()) return;

        Intent intent = new Intent(rootActivity, ResultadoConsultaInstalacoesActivity.class);
        intent.putExtra("classeDetalhe", DetalheEstouSemLuzActivity.class.getCanonicalName());

        // Without the installation option, the client number goes with the CPF or the CNPJ,
        // depending on which radio button is checked.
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

        startActivityForResult(intent, Constantes.REQUEST_HOME);
    }
}
