/*
 * Fragment version of the settings menu. onCreateView only inflates the shared settings layout and
 * keeps it in rootView. onViewCreated then finds the recycler view inside that layout, fills it
 * with six fixed entries, each naming an activity class, and hands them with the logged-in user to
 * MenuConfigAdapter. Compared with SMConfigMainActivity, privacy and terms sit behind one entry
 * that opens SMConfigPrivacidadeActivity, there is no debug-only row, and no result code from
 * child screens is tracked.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.ui.component.MenuConfigAdapter;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.socialminas.R;

import java.util.ArrayList;
import java.util.List;

public class SMConfigMainFragment extends BaseFragment {
    private View rootView;
    private Context rootActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.sm_activity_config_main, container, false);
        return this.rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the items of R.menu.menu_vazio to the options menu whenever the host asks this
        // fragment for menu items.
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view just returned from onCreateView, so the recycler view lookup only
        // works from this point in the lifecycle onward.
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.my_recycler_view_config);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        // As in the activity, the profile entry carries Constantes.ATUALIZA_PERFIL as its result
        // code for MenuConfigAdapter.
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

        ItemMenu itemPrivacidade = new ItemMenu();
        itemPrivacidade.setTitulo(getString(R.string.titulo_permisao_privacidade));
        itemPrivacidade.setIcone(getString(R.string.icone_politica_de_privacidade));
        // One entry leads to the sectioned screen that groups the privacy policy, the terms of use
        // and app permissions.
        itemPrivacidade.setNomeClasse(SMConfigPrivacidadeActivity.class.getName());
        listMenu.add(itemPrivacidade);

        ItemMenu itemSobre = new ItemMenu();
        itemSobre.setTitulo(getString(R.string.titulo_sobre));
        itemSobre.setIcone(getString(R.string.icone_configuracoes_sobre));
        itemSobre.setNomeClasse(SMConfigAboutActivity.class.getName());
        listMenu.add(itemSobre);
        // The adapter shows the entries in the order they were added, with the hosting activity as
        // context.
        MenuConfigAdapter adapter = new MenuConfigAdapter(getActivity(), listMenu, getUsuarioLogado());
        recyclerView.setAdapter(adapter);
    }
}
