/*
 * Supplies the FUR occurrence to the inherited email-change confirmation screen and persists the
 * new email. onPostCreate loads the occurrence and fills the inherited declarante, pessoa and
 * old-email fields before the base setup runs. salvaOcorrencia writes the trimmed email into the
 * person and the personal data, then updates both columns through the facade.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;

import androidx.annotation.Nullable;

import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FUROcorrencia;

public class FURAlteraEmailConfirmacaoFinal extends BaseAlteraEmailConfirmacaoFinal {

    private FUROcorrencia ocorrencia;

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onPostCreate so the base sees these fields; if loading fails,
        // they keep their previous values.
        try {
            ocorrencia = FUROcorrenciaFacade.getInstance().recuperaOcorrencia();
            declarante = ocorrencia.getDeclarante();
            pessoa = ocorrencia.getDeclarante();
            valOldEmail = pessoa.getEmail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void nulaVariaveis() {
        super.nulaVariaveis();
        ocorrencia = null;
    }

    @Override
    void salvaOcorrencia() {
        try {
            // pessoa holds the object that getDeclarante returned at creation, so this change
            // reaches the declarant saved under the DECLARANTE column below.
            pessoa.setEmail(this.findElements.getEdtEmail().getText().toString().trim());
            ocorrencia.getDadosPessoais().setEmail(this.findElements.getEdtEmail().getText().toString().trim());
            // The email lives in two places, so both columns are written. An exception in either
            // step is only printed, and the first may already have been saved.
            FUROcorrenciaFacade.getInstance().updateColumn("DECLARANTE", ocorrencia.getDeclarante());
            FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", ocorrencia.getDadosPessoais());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void excluir() {

    }

}
