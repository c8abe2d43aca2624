/*
 * Abstract main-menu screen that shows the host activity's menu groups in an expandable
 * RecyclerView. onCreateView takes the group list from the host, which must be a
 * BaseCadastroBoletimActivity, and asks the subclass for a class name through
 * setClassNamePerguntas. It passes both, together with the expandable item manager, to
 * MenuPrincipalAdapter. The manager wraps the adapter before it is set on the RecyclerView, and
 * the manager is attached after that. checkUncheckMenu changes an item's filled flag in the same
 * list, and onDestroy nulls the view and list fields.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;
import br.gov.branotor.delegaciavirtual.ui.adapter.MenuPrincipalAdapter;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

public abstract class BaseMenuPrincipalFragment extends BaseFragment {
    //Variavéis globais
    protected BaseActivity rootActivity;
    protected View rootView;
    /**
     * Taken from the host activity in onCreateView and given to the adapter, so updates made
     * through checkUncheckMenu reach the list the adapter received.
     */
    protected List<GroupItemMenu> listGroupItemMenu;

    protected String classNamePerguntas;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerViewExpandableItemManager expMgr;

    private FindElements findElements;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu_principal, container, false);
        
        //Setar se mostra Botão de ação ou não 
        setVisibilityButtonActionFooter( View.GONE );

        // FindElements is created once and kept across later onCreateView calls until onDestroy
        // nulls it.
        if( findElements == null ) {
            findElements = new FindElements();
        }

        // The cast requires the host to be a BaseCadastroBoletimActivity.
        listGroupItemMenu = ((BaseCadastroBoletimActivity)getActivity()).getListaMenu();
        // Called on each view creation, and the result is passed to MenuPrincipalAdapter.
        classNamePerguntas = setClassNamePerguntas();

        // Coloca o subtitulo da Activity.
        setSubtitleBaseActivity( getString(R.string.dv_menu_principal) );

        // Coloca o subtitulo do fragment.
        setSubtitulo( findElements.gettxtVwSubitulo() );

        mRecyclerView = rootView.findViewById(R.id.recycler_view_menu_principal);

        //Inicializa a lista do gerenciador de expansão
        expMgr = new RecyclerViewExpandableItemManager(null);
        // The manager gets no saved state, so the groups start in their default expansion each
        // time the view is built.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Inicializa o adaptador agrupado 
        mAdapter = new MenuPrincipalAdapter(rootActivity, listGroupItemMenu, classNamePerguntas, expMgr);
        // The RecyclerView gets the manager's wrapped adapter, not mAdapter itself.
        mRecyclerView.setAdapter(expMgr.createWrappedAdapter(mAdapter));
        
        //Desabilita o scroll
        mRecyclerView.setNestedScrollingEnabled(false);
        expMgr.attachRecyclerView(mRecyclerView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //limpa variaveis
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    // Metodo para fazer o garbage coletar as variaveis desta classe
    private void nulaVariaveis(){
        rootActivity = null;
        rootView = null;
        mRecyclerView = null;
        mAdapter = null;
        expMgr = null;
        listGroupItemMenu = null;
        findElements = null;
    }

    /**
     * Delegates to Util.updateItemMenuPrincipal with the item name and the flag; this method does
     * not notify the adapter of the change itself.
     */
    protected void checkUncheckMenu( boolean preenchido, String menuName ) {
        //Atualiza a lista e marca como preenchido
        Util.updateItemMenuPrincipal( menuName, listGroupItemMenu, preenchido );
    }

    abstract String setClassNamePerguntas();

    /**
     * Each getter looks up its view in rootView on the first call and returns the cached view
     * after that.
     */
    public class FindElements {

        private ImageButton btnFavorito;
        private TextView txtVwSubitulo;
        
        private ImageButton getBtnFavorito() {
            if ( btnFavorito == null ) {
                btnFavorito = rootView.findViewById( R.id.btnFavorito );
            }
            return btnFavorito;
        }

        private TextView gettxtVwSubitulo() {
            if ( txtVwSubitulo == null ) {
                txtVwSubitulo = rootView.findViewById( R.id.txtSubtituloFormulario );
            }
            return txtVwSubitulo;
        }
    }
}
