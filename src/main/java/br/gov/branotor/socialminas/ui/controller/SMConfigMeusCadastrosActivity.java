/*
 * Lists the kinds of records the user can manage, one row per record type. Each ItemMenu gets a
 * translated title and, in place of an activity class name, a fixed module key string; none has an
 * icon or a URL. The list goes to ConfigAdapter, and the keys are passed on as plain strings
 * without any check here, so adding a row means adding a key that the adapter's consumer
 * understands.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.controller.component.ConfigAdapter;

import java.util.ArrayList;
import java.util.List;

public class SMConfigMeusCadastrosActivity extends BaseActivity<RelativeLayout> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.sm_activity_config_main);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_config);
        // This screen uses the AndroidX DividerItemDecoration rather than the comum snippets one
        // that the main settings screens use.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<ItemMenu> listMenu = new ArrayList<>();
        ItemMenu itemMeusCadastros = new ItemMenu();
        itemMeusCadastros.setTitulo(getString(R.string.titulo_veiculos));
        // The module key is stored in the nomeClasse field, so whatever reads that field for these
        // rows receives a key rather than a class name.
        itemMeusCadastros.setNomeClasse("MODULO_DETRAN_VEICULOS");
        listMenu.add(itemMeusCadastros);

        ItemMenu itemMCodutores = new ItemMenu();
        itemMCodutores.setTitulo(getString(R.string.titulo_codutores));
        itemMCodutores.setNomeClasse("MODULO_DETRAN_CONDUTORES");
        listMenu.add(itemMCodutores);

        ItemMenu itemMEmpresa = new ItemMenu();
        itemMEmpresa.setTitulo(getString(R.string.titulo_empresas));
        itemMEmpresa.setNomeClasse("MODULO_COMUM_EMPRESAS");
        listMenu.add(itemMEmpresa);

        ItemMenu itemMCopasa = new ItemMenu();
        itemMCopasa.setTitulo(getString(R.string.titulo_clientes_copasa));
        itemMCopasa.setNomeClasse("MODULO_COPASA_USUARIOS");
        listMenu.add(itemMCopasa);

        ItemMenu itemMCemig = new ItemMenu();
        itemMCemig.setTitulo(getString(R.string.titulo_clientes_cemig));
        itemMCemig.setNomeClasse("MODULO_CEMIG_USUARIOS");
        listMenu.add(itemMCemig);

        ItemMenu itemMSaude= new ItemMenu();
        itemMSaude.setTitulo(getString(R.string.titulo_pacientes_saude));
        itemMSaude.setNomeClasse("MODULO_SAUDE_USUARIOS");
        listMenu.add(itemMSaude);

        // ConfigAdapter takes only the context and the list, with no logged-in user, unlike
        // MenuConfigAdapter on the other settings screens.
        ConfigAdapter adapter = new ConfigAdapter(this, listMenu);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void executeReturn(Retorno retorno) {
    }
}
