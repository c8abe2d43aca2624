/*
 * Company list screen: rows come from EmpresaFacade.findAll, the add button opens
 * ManterEmpresaActivity, and a delete goes to the ServicoEmpresas URL before EmpresaFacade removes
 * the local record.
 */
package br.gov.branotor.comum.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.facade.EmpresaFacade;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ListaEmpresaAdapter;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.webservice.ServicoEmpresas;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListaEmpresaActivity extends BaseListObjectActivity {

    /**
     * Metodo para iniciar
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already loaded the list; url and collectionType can be set afterwards
        // because the base class reads them only when a delete is sent.
        super.onCreate(savedInstanceState);
        ServicoEmpresas servicoEmpresas = new ServicoEmpresas();
        url = servicoEmpresas.getUrl();
        collectionType = new TypeToken<Retorno<Empresa>>() {
        }.getType();
    }

    @Override
    protected void clickNewObject() {
        Intent it = new Intent();
        it.setClass(getApplicationContext(), ManterEmpresaActivity.class);
        it.putExtra("PARENT", this.getClass().getName());
        // The base onActivityResult ignores this request code and reloads on RESULT_OK.
        startActivityForResult(it, 2081);
    }

    protected void deleteItemLocal(Object objeto) throws Exception {
        EmpresaFacade.getInstance().delete((Empresa) objeto);
    }

    @Override
    protected void initMDataProvider() {
        try {
            // If findAll throws, the trace is printed and mDataProvider stays null, so the adapter
            // is built with null.
            List empresas = EmpresaFacade.getInstance().findAll();
            mDataProvider = new ObjectDataProvider<>(empresas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }

    @Override
    protected void initMAdapter() {
        // Reads the provider that initMDataProvider has just set.
        mAdapter = new ListaEmpresaAdapter(this, mDataProvider);
    }

}
