/*
 * Lists the Cemig customer records stored on the device and lets the user add or delete them by
 * filling in the hooks of BaseListObjectActivity. onCreate sets the service URL and the
 * Retorno<Cemig> type. initMDataProvider loads the records through CemigFacade, initMAdapter wraps
 * them in the list adapter, and deleteItemLocal removes one record through the same facade.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.cemig.ui.adapter.ListaUsuariosCemigAdapter;
import br.gov.branotor.comum.facade.cemig.CemigFacade;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.comum.webservice.ServicoUsuariosCemig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListaClientesCemigActivity extends BaseListObjectActivity {

    /**
     * Request code passed to startActivityForResult when opening the form for a new record.
     */
    private static final int intResult = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = new ServicoUsuariosCemig().getUrl();
        collectionType = new TypeToken<Retorno<Cemig>>() {
        }.getType();
    }


    @Override
    public void executeReturn(Retorno retorno) {

    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CemigManterUsuarioActivity.class);
        // Tells the form which activity opened it, by fully qualified class name.
        intent.putExtra("PARENT", this.getClass().getName());

        startActivityForResult(intent, intResult);

    }

    @Override
    protected void deleteItemLocal(Object object) throws Exception {
        Cemig cemig = (Cemig) object;
        CemigFacade.getInstance().delete(cemig);
    }

    @Override
    protected void initMDataProvider() {

        // If loading fails, the exception is only printed and mDataProvider keeps whatever value
        // it had, which initMAdapter then wraps.
        try {
            List<Cemig> listaCemigs = CemigFacade.getInstance().findCemig();
            mDataProvider = new ObjectDataProvider(listaCemigs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ListaUsuariosCemigAdapter(this, mDataProvider);

    }

}
