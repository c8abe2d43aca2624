/*
 * Lists the vehicle (Veiculo) records kept locally by filling the hooks of BaseListObjectActivity.
 * onCreate sets the service URL and the Gson type Retorno<Veiculo>; initMDataProvider loads every
 * record through VeiculoFacade and initMAdapter wraps them in ListaVeiculosAdapter.
 * deleteItemLocal removes one record, and clickNewObject opens DetranManterVeiculoActivity to
 * create one.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.detran.ui.component.ListaVeiculosAdapter;
import br.gov.branotor.detran.webservice.ServicoVeiculos;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListaVeiculoActivity extends BaseListObjectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = new ServicoVeiculos().getUrl();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build Retorno<Veiculo> rather than a raw Retorno.
        collectionType = new TypeToken<Retorno<Veiculo>>(){}.getType();
    }

    @Override
    public void executeReturn(Retorno objetoRetorno) {

    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), DetranManterVeiculoActivity.class);
        // The PARENT extra carries this activity's class name to the screen being opened.
        intent.putExtra("PARENT", getClass().getName());
        startActivityForResult(intent, 2081);
    }

    @Override
    protected void deleteItemLocal(Object item) throws Exception {
        // The item must be a Veiculo; any other type throws ClassCastException before the facade
        // is called.
        Veiculo veiculo = (Veiculo) item;
        VeiculoFacade.getInstance().delete(veiculo);
    }

    @Override
    protected void initMDataProvider() {
        try {
            List<Veiculo> veiculos = VeiculoFacade.getInstance().findAll();
            // If findAll throws, the exception is only printed and mDataProvider is not assigned
            // by this call.
            mDataProvider = new ObjectDataProvider<Veiculo>(veiculos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ListaVeiculosAdapter(this, mDataProvider);
    }
}
