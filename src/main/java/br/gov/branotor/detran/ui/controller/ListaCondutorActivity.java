/*
 * Lists the driver (Condutor) records kept locally by filling the hooks of BaseListObjectActivity.
 * onCreate sets the service URL and the Gson type Retorno<Condutor>; initMDataProvider loads every
 * record through CondutorFacade and initMAdapter wraps them in ListaCondutorAdapter.
 * deleteItemLocal removes one record, and clickNewObject opens DetranManterCondutorActivity to
 * create one.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.detran.ui.component.ListaCondutorAdapter;
import br.gov.branotor.detran.webservice.ServicoCondutores;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListaCondutorActivity extends BaseListObjectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = new ServicoCondutores().getUrl();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build Retorno<Condutor> rather than a raw Retorno.
        collectionType = new TypeToken<Retorno<Condutor>>(){}.getType();
    }

    @Override
    public void executeReturn(Retorno objetoRetorno) {

    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), DetranManterCondutorActivity.class);
        // The PARENT extra carries this activity's class name to the screen being opened.
        intent.putExtra("PARENT", getClass().getName());
        startActivityForResult(intent, 2081);
    }

    @Override
    protected void deleteItemLocal(Object item) throws Exception {
        // The item must be a Condutor; any other type throws ClassCastException before the facade
        // is called.
        Condutor condutor = (Condutor) item;
        CondutorFacade.getInstance().delete(condutor);
    }

    @Override
    protected void initMDataProvider() {
        try {
            List<Condutor> condutores = CondutorFacade.getInstance().findAll();
            // If findAll throws, the exception is only printed and mDataProvider is not assigned
            // by this call.
            mDataProvider = new ObjectDataProvider<Condutor>(condutores);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ListaCondutorAdapter(this, mDataProvider);
    }

}
