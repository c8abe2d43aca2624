/*
 * Builds the privacy and permissions screen as a sectioned list. onCreate only sets the layout.
 * onPostCreate then calls preencheTela, which builds the header items and two sub-lists, turns
 * each known header into a ConfiguracaoPrivacidadeAdapterSection wrapping the matching sub-list,
 * and binds the sectioned adapter to the recycler view. The adapter is kept in a field and exposed
 * through geteSctionAdapter, which returns null until onPostCreate has run.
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
import br.gov.branotor.socialminas.ui.adapter.ConfiguracaoPrivacidadeAdapterSection;
import br.gov.branotor.socialminas.webservice.PaginaPoliticaDePrivacidade;
import br.gov.branotor.socialminas.webservice.PaginaTermosDeUso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SMConfigPrivacidadeActivity extends BaseActivity<RelativeLayout> {
    /**
     * Replaced by a new instance on each preencheTela call.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.sm_activity_config_main);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart have completed, so the layout set in
        // onCreate is in place when the list is filled.
        preencheTela();
    }

    public SectionedRecyclerViewAdapter geteSctionAdapter() {
        return sectionAdapter;
    }

    private void preencheTela() {
        sectionAdapter = new SectionedRecyclerViewAdapter();
        List<ItemMenu> listTodosMenus = new ArrayList<>();
        List<ItemMenu> menuPrivacidade = new ArrayList<>();
        List<ItemMenu> menuPermissoes = new ArrayList<>();

        // MENU - CABEÇALHO
        ItemMenu menuCabecalhoPrivacidade = new ItemMenu();
        // Header ids 1 and 2 are what the loop below uses to pick the matching sub-list; headers
        // carry only an id and a title.
        menuCabecalhoPrivacidade.setId(1);
        menuCabecalhoPrivacidade.setTitulo(getString(R.string.cabecalho_privacidade));
        listTodosMenus.add(menuCabecalhoPrivacidade);

        // MENUS - PRIVACIDADE
        ItemMenu itemPolitica = new ItemMenu();
        itemPolitica.setTitulo(getString(R.string.titulo_politica_de_privacidade));
        itemPolitica.setIcone(getString(R.string.icone_politica_de_privacidade));
        // Both privacy rows carry a URL from the web service page classes and no class name.
        itemPolitica.setUrl(new PaginaPoliticaDePrivacidade().getUrl());
        menuPrivacidade.add(itemPolitica);

        ItemMenu itemTermos = new ItemMenu();
        itemTermos.setTitulo(getString(R.string.titulo_termos_de_uso));
        itemTermos.setIcone(getString(R.string.icone_termos_de_uso));
        itemTermos.setUrl(new PaginaTermosDeUso().getUrl());
        menuPrivacidade.add(itemTermos);

        // MENU - CABEÇALHO
        ItemMenu menuCabecalhoPermissoes = new ItemMenu();
        menuCabecalhoPermissoes.setId(2);
        menuCabecalhoPermissoes.setTitulo(getString(R.string.cabecalho_permissao));
        listTodosMenus.add(menuCabecalhoPermissoes);

        // MENUS - PERMISSOES
        ItemMenu itemAppEPermissoes = new ItemMenu();
        itemAppEPermissoes.setTitulo(getString(R.string.titulo_app_sites));
        // This row names its target with setNomeClasseReflecation rather than setNomeClasse,
        // unlike the rows on the other settings screens.
        itemAppEPermissoes.setNomeClasseReflecation(SMPermissaoAppSiteActivity.class.getName());
        menuPermissoes.add(itemAppEPermissoes);

        // CABEÇALHOS E MENUS
        for (ItemMenu item : listTodosMenus) {

            // Sections appear in the order their headers were added to listTodosMenus; a header
            // with any id other than 1 or 2 adds no section, so a new group needs both a header id
            // and a branch here.
            if (item.getId() == 1) {
                sectionAdapter.addSection(new ConfiguracaoPrivacidadeAdapterSection(this, item.getTitulo(), menuPrivacidade));
            } else if (item.getId() == 2) {
                sectionAdapter.addSection(new ConfiguracaoPrivacidadeAdapterSection(this, item.getTitulo(), menuPermissoes));
            }

        }

        RecyclerView recyclerView = findViewById(R.id.my_recycler_view_config);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound only after every section has been added to it.
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public void executeReturn(Retorno retorno) {
    }
}
