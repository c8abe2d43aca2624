/*
 * Lists health users loaded through SaudeFacade by filling in BaseListObjectActivity's hooks.
 * onCreate sets the inherited url and collectionType for the user service. initMDataProvider wraps
 * the facade's list in an ObjectDataProvider, and initMAdapter builds the list adapter over that
 * provider. The new-item action opens SaudeManterUsuarioActivity for a result, and deletions go
 * through the facade.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Intent;
import android.os.Bundle;

import br.gov.branotor.comum.facade.saude.SaudeFacade;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectActivity;
import br.gov.branotor.comum.webservice.ServicoUsuariosSaude;
import br.gov.branotor.saude.ui.adapter.ListaUsuariosSaudeAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Activity responsável pela listagem dos usuarios do sistema de saude.
 */
public class ListaUsuariosSaudeActivity extends BaseListObjectActivity {

    /**
     * Request code passed to startActivityForResult for the new-user screen.
     */
    private static final int intResult = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = new ServicoUsuariosSaude().getUrl();
        // The gson TypeToken subclass captures the generic type Retorno<Saude> for the inherited
        // collectionType field.
        collectionType = new TypeToken<Retorno<Saude>>() {
        }.getType();

    }

    @Override
    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SaudeManterUsuarioActivity.class);

        // The "PARENT" extra carries this class's fully qualified name to the opened screen.
        intent.putExtra("PARENT", this.getClass().getName());

        startActivityForResult(intent, intResult);
    }


    @Override
    protected void deleteItemLocal(Object item) throws Exception {
        SaudeFacade.getInstance().delete((Saude) item);
    }

    @Override
    protected void initMDataProvider() {
        // If the facade throws, the stack trace is printed and mDataProvider keeps its previous
        // value, which initMAdapter then passes to the adapter.
        try {
            List retorno = SaudeFacade.getInstance().findSaude();
            this.mDataProvider = new ObjectDataProvider<Object>(retorno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMAdapter() {
        mAdapter = new ListaUsuariosSaudeAdapter(this, this.mDataProvider);

    }

    @Override
    public void executeReturn(Retorno result) {

    }
}
