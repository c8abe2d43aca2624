/*
 * Builds the settings menu as a vertical list and reports back whether the profile was updated.
 * onCreate creates one ItemMenu per entry, each pointing at either an activity class name or a web
 * page URL, and hands the list and the logged-in user to MenuConfigAdapter. When an activity
 * opened from here returns Constantes.ATUALIZA_PERFIL, onActivityResult raises atualizarPerfil.
 * Both the options-item path and the back path then pass that same code on to this activity's own
 * caller.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.MenuConfigAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.webservice.PaginaPoliticaDePrivacidade;
import br.gov.branotor.socialminas.webservice.PaginaTermosDeUso;

import java.util.ArrayList;
import java.util.List;

public class SMConfigMainActivity extends BaseActivity<RelativeLayout> {
    /**
     * Starts false on each new instance and is only ever set to true, so once a profile update is
     * seen it is reported on every later exit through back or an options item.
     */
    private boolean atualizarPerfil = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.sm_activity_config_main);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_config);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<ItemMenu> listMenu = new ArrayList<>();
        ItemMenu itemMeusCadastros = new ItemMenu();
        itemMeusCadastros.setTitulo(getString(R.string.titulo_meus_cadastros));
        itemMeusCadastros.setIcone(getString(R.string.icone_configuracoes_meus_cadastros));
        itemMeusCadastros.setNomeClasse(SMConfigMeusCadastrosActivity.class.getName());
        listMenu.add(itemMeusCadastros);

        ItemMenu itemPerfil = new ItemMenu();
        itemPerfil.setTitulo(getString(R.string.titulo_perfil));
        itemPerfil.setIcone(getString(R.string.icone_configuracoes_perfil));
        itemPerfil.setNomeClasse(SMCadastroCidadaoActivity.class.getName());
        // The profile entry carries the same code that onActivityResult looks for, which links the
        // profile screen's answer to atualizarPerfil.
        itemPerfil.setResultCode(Constantes.ATUALIZA_PERFIL);
        listMenu.add(itemPerfil);

        ItemMenu itemChecklist = new ItemMenu();
        itemChecklist.setTitulo(getString(R.string.alterar_senha));
        itemChecklist.setIcone(getString(R.string.icone_configuracoes_alterar_senha));
        itemChecklist.setNomeClasse(SMAlteraSenhaCidadaoActivity.class.getName());
        listMenu.add(itemChecklist);

        ItemMenu itemAjuda = new ItemMenu();
        itemAjuda.setTitulo(getString(R.string.titulo_ajuda));
        itemAjuda.setIcone(getString(R.string.icone_configuracoes_ajuda));
        itemAjuda.setNomeClasse(SMHelpActivity.class.getName());
        listMenu.add(itemAjuda);

        ItemMenu itemPolitica = new ItemMenu();
        itemPolitica.setTitulo(getString(R.string.titulo_politica_de_privacidade));
        itemPolitica.setIcone(getString(R.string.icone_politica_de_privacidade));
        // The privacy and terms entries carry a URL taken from the web service page classes
        // instead of an activity class name.
        itemPolitica.setUrl(new PaginaPoliticaDePrivacidade().getUrl());
        listMenu.add(itemPolitica);

        ItemMenu itemTermos = new ItemMenu();
        itemTermos.setTitulo(getString(R.string.titulo_termos_de_uso));
        itemTermos.setIcone(getString(R.string.icone_termos_de_uso));
        itemTermos.setUrl(new PaginaTermosDeUso().getUrl());
        listMenu.add(itemTermos);

        ItemMenu itemSobre = new ItemMenu();
        itemSobre.setTitulo(getString(R.string.titulo_sobre));
        itemSobre.setIcone(getString(R.string.icone_configuracoes_sobre));
        itemSobre.setNomeClasse(SMConfigAboutActivity.class.getName());
        listMenu.add(itemSobre);

        // FLAG_DEBUGGABLE is one bit of the application flags; masking it and testing for non-zero
        // means the extra entry is added, as the last row, only in debuggable builds.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebug) {
            ItemMenu itemVinculacao = new ItemMenu();
            itemVinculacao.setTitulo(getString(R.string.titulo_vincular));
            itemVinculacao.setIcone(getString(R.string.icone_configuracoes_sobre));
            // Unlike the other rows, this one sets neither a class name nor a URL, only the result
            // code 1328.
            itemVinculacao.setResultCode(1328);
            listMenu.add(itemVinculacao);
        }

        MenuConfigAdapter adapter = new MenuConfigAdapter(this, listMenu, getUsuarioLogado());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Once the flag is set, any options item, including the up arrow, sets the update code and
        // finishes; the super call still runs afterwards.
        if (atualizarPerfil) {
            setResult(Constantes.ATUALIZA_PERFIL);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed because the default back handling finishes
        // the activity, and a result set after finishing no longer reaches the caller.
        if (atualizarPerfil) {
            setResult(Constantes.ATUALIZA_PERFIL);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the flag as it is rather than clearing it.
        if (resultCode == Constantes.ATUALIZA_PERFIL) {
            atualizarPerfil = true;
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
    }
}
