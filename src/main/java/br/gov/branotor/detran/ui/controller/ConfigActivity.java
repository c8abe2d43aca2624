/*
 * Builds the configuration screen as a vertical list of three menu entries: vehicles, drivers and
 * companies. Each entry pairs a title from string resources with the fully qualified name of an
 * activity, and the list is handed to MenuConfigAdapter with the logged-in user.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.MenuConfigAdapter;
import br.gov.branotor.comum.ui.controller.ListaEmpresaActivity;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends BaseActivity<RelativeLayout> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set up before the RecyclerView lookup below, which searches for
        // my_recycler_view_config among the activity's views.
        setUpActivity(this, R.layout.detran_activity_config);

        Util.setToolbarColor(this.getToolbarView(), this, "br.gov.branotor.comum");

        // criando a lista de opções
        RecyclerView configRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_config);
        // The RecyclerView's own size does not depend on its contents, so it can skip re-measuring
        // itself when adapter contents change.
        configRecyclerView.setHasFixedSize(true);
        configRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Entries appear in insertion order: vehicles, drivers, then companies.
        List<ItemMenu> configList = new ArrayList<>();

        ItemMenu veiculo = new ItemMenu();
        veiculo.setTitulo(getString(R.string.detran_tituloVeiculos_ma));
        // Only the class name string is stored, so the adapter receives a name rather than a Class
        // object.
        veiculo.setNomeClasse(ListaVeiculoActivity.class.getName());
        configList.add(veiculo);

        ItemMenu condutor = new ItemMenu();
        condutor.setTitulo(getString(R.string.detran_titulo_condutores));
        condutor.setNomeClasse(ListaCondutorActivity.class.getName());
        configList.add(condutor);

        ItemMenu empresa = new ItemMenu();
        empresa.setTitulo(getString(R.string.titulo_empresas));
        empresa.setNomeClasse(ListaEmpresaActivity.class.getName());
        configList.add(empresa);

        configRecyclerView.setAdapter(new MenuConfigAdapter(this, configList, getUsuarioLogado()));
    }

    @Override
    public void executeReturn(Retorno ret) {

    }

}
