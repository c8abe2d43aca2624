/*
 * Shows the locally stored Copasa user records using the BaseListObjectActivity list framework.
 * onCreate sets the service URL and the response type. initMDataProvider loads the rows through
 * CopasaFacade, and initMAdapter wraps them in ListaUsuariosAdapter. Adding a record opens
 * CopasaManterUsuarioActivity, deleting one goes through the facade, and server responses are
 * ignored.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.comum.webservice.ServicoUsuariosCopasa;
import br.gov.branotor.copasa.ui.adapter.ListaUsuariosAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListaClientesCopasaActivity extends BaseListObjectActivity {

    /**
     * Request code passed when the user-editing screen is started for a result.
     */
    private final static int intResult = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServicoUsuariosCopasa servico = new ServicoUsuariosCopasa();
        url = servico.getUrl();

        collectionType = new TypeToken<Retorno<Copasa>>() {}.getType();
    }

    @Override
    protected void clickNewObject() {
        Intent i = new Intent();
        i.setClass(getApplicationContext(), CopasaManterUsuarioActivity.class);
        // Sends this activity's class name to the editing screen under the "PARENT" key.
        i.putExtra("PARENT", getClass().getName());
        startActivityForResult(i, intResult);
    }

    @Override
    protected void deleteItemLocal(Object clientCopasa) throws Exception {
        Copasa itemSelecionado = (Copasa) clientCopasa;
        CopasaFacade.getInstance().delete(itemSelecionado);
    }

    @Override
    protected void initMDataProvider() {
        List<Copasa> listaCopasa;

        // If findCopasa throws, the stack trace is printed and mDataProvider is not assigned by
        // this call.
        try {
            listaCopasa = CopasaFacade.getInstance().findCopasa();
            mDataProvider = new ObjectDataProvider<Copasa>(listaCopasa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ListaUsuariosAdapter(this, mDataProvider);
    }

    @Override
    public void executeReturn(Retorno retorno) {
        /**
         * Nada tratado neste metodo no momento
         */
    }
}
