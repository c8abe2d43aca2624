/*
 * Entry screen of the theft report. It records whether a stored occurrence exists when created.
 * Starting a new report wipes storage and saves a fresh occurrence with id 1, then opens the
 * registration activity.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.model.delegaciavirtual.FUROcorrenciaFurto;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;

public class FURInicioFragment extends BaseInicioFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // On failure existeOcorrencia keeps its previous value.
            existeOcorrencia = FUROcorrenciaFacade.getInstance().existeOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void novaOcorrencia(){
        FUROcorrenciaFurto ocorrencia = new FUROcorrenciaFurto();
        // Seta um Id padrão para a ocorrência
        ocorrencia.setId(1L);

        try {

            // Storage is cleared first so the id-1 record is the only occurrence left.
            FUROcorrenciaFacade.getInstance().deleteAll();
            FUROcorrenciaFacade.getInstance().deleteAll();
            FUROcorrenciaFacade.getInstance().createOrUpdate(ocorrencia);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Runs only if clearing and saving succeeded.
        avancar();
    }

    @Override
    protected void avancar(){
        Intent intent = new Intent(rootActivity, CadastroBoletimFURActivity.class);
        // Request code 100 lets the host activity recognise this result.
        rootActivity.startActivityForResult(intent, 100);
    }

}
