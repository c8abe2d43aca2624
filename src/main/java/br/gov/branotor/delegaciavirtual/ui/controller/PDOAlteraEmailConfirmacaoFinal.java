/*
 * Loads the PDO occurrence so the inherited email confirmation screen edits its declarant, and
 * keeps the email that person had before the edit. salvaOcorrencia copies the trimmed field text
 * into both the declarant and the personal data and writes the DECLARANTE and DADOS_PESSOAIS
 * columns.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;

import androidx.annotation.Nullable;

import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;

public class PDOAlteraEmailConfirmacaoFinal extends BaseAlteraEmailConfirmacaoFinal {

    private PDOOcorrencia ocorrencia;

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // The fields are filled before super.onPostCreate so the base class sees them; on failure
        // they stay unset and the base call still runs.
        try {
            ocorrencia = PDOOcorrenciaFacade.getInstance().recuperaOcorrencia();
            declarante = ocorrencia.getDeclarante();
            pessoa = ocorrencia.getDeclarante();
            valOldEmail = pessoa.getEmail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    void excluir() {

    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        ocorrencia = null;
    }

    @Override
    void salvaOcorrencia() {
        try {
            pessoa.setEmail(this.findElements.getEdtEmail().getText().toString().trim());
            ocorrencia.getDadosPessoais().setEmail(this.findElements.getEdtEmail().getText().toString().trim());

            // Return values are ignored, so the second write runs even if the first reports
            // failure.
            PDOOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", ocorrencia.getDeclarante());
            PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", ocorrencia.getDadosPessoais());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
