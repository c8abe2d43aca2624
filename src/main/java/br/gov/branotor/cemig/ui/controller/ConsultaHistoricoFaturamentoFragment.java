/*
 * After validaCampos passes, opens ResultadoConsultaInstalacoesActivity with
 * DetalheHistoricoFaturamentoActivity as the detail class, DetalheSegundaViaContaActivity as the
 * secondary class and the EXTRA_TIPO_HISTORICO_FATURAMENTO query type. It starts the activity
 * without waiting for a result.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;

import br.gov.branotor.cemig.util.Constantes;

public class ConsultaHistoricoFaturamentoFragment extends CemigConsultaBase {

    public void actionButtonFooter() {
        if (!validaCampos()) return;

        Intent intent = new Intent(rootActivity, ResultadoConsultaInstalacoesActivity.class);
        intent.putExtra("classeDetalhe", DetalheHistoricoFaturamentoActivity.class.getCanonicalName());
        intent.putExtra("classeSecundaria", DetalheSegundaViaContaActivity.class.getCanonicalName());
        intent.putExtra("consultaTipo", Constantes.EXTRA_TIPO_HISTORICO_FATURAMENTO);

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
