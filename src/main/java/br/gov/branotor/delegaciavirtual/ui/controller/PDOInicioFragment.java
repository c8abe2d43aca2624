/*
 * Entry screen of the lost-document flow: onCreate records whether an occurrence is already
 * stored, novaOcorrencia clears storage and saves a single fresh record with id 1, and avancar
 * opens the registration activity for a result with request code 100.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.model.delegaciavirtual.PDOOcorrenciaPerdaDocumentosObjetos;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;

public class PDOInicioFragment extends BaseInicioFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the check throws, existeOcorrencia keeps its previous value.
            existeOcorrencia = PDOOcorrenciaFacade.getInstance().existeOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void novaOcorrencia() {
        PDOOcorrenciaPerdaDocumentosObjetos ocorrencia = new PDOOcorrenciaPerdaDocumentosObjetos();
        // Fixed id 1; together with the deleteAll below, storage afterwards holds only this new
        // record.
        ocorrencia.setId((long) 1);
        try {
            PDOOcorrenciaFacade.getInstance().deleteAll();
            PDOOcorrenciaFacade.getInstance().createOrUpdate(ocorrencia);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Runs only when clearing and creating storage succeeded.
        avancar();
    }

    @Override
    protected void avancar() {
        Intent intent = new Intent(rootActivity, CadastroBoletimPDOActivity.class);
        rootActivity.startActivityForResult(intent, 100);
    }

}
