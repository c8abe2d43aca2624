/*
 * Fragment version of the swipeable object list, with a floating button for adding and deletion
 * done only against local storage. onCreateView inflates rootView. listObjects runs there and
 * again after a RESULT_OK result; it tears down the previous RecyclerView wiring and rebuilds it
 * from the subclass hooks initMDataProvider and initMAdapter. A delete marks the row, calls
 * deleteItemLocal on the spot and removes the row at the clicked position, and a thrown exception
 * restores it. View lookups go through rootView, so listObjects needs onCreateView to have run
 * first.
 */
package br.gov.branotor.comum.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Constantes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

public abstract class BaseListObjectFragment extends BaseFragment {

    private static final int SHOW_SWIPE_PROGRESS = 1;
    private static final int HIDE_SWIPE_PROGRESS = 0;
    protected BaseSwipeAdapter mAdapter;
    // DataProvider
    protected AbstractDataProvider mDataProvider;
    /**
     * The host activity, taken in onCreate; it is used for the divider, layout manager, strings
     * and toasts.
     */
    private Activity contexto;
    /**
     * Set in onCreateView; listObjects finds the list and the empty view inside it, which works
     * before the fragment view is attached to the activity.
     */
    private View rootView;
    private FloatingActionButton fab;
    private RecyclerViewEmptySupport mRecyclerView;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    private RecyclerView.LayoutManager mLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * The swipe manager's wrapper around mAdapter and the adapter the view holds; null after
     * cleanRecyclerView.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Metodo para iniciar
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contexto = getActivity();
    }

    /**
     * Cria a view onde sera exibida as informações
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Infla o Layoyt raiz
        rootView = inflater.inflate(R.layout.fragmet_list_objects, container, false);

        // Define o floatbutton
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNewObject();
            }
        });

        // The list is built before the view is returned, so it is ready when the view is attached.
        listObjects();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; a RESULT_OK result rebuilds the list from a fresh provider.
        if (resultCode == Constantes.RESULT_OK) {
            listObjects();
        }
    }

    /**
     * Limpa recurso
     */
    private void cleanRecyclerView() {
        // Each step is skipped while its field is still null, as on the first listObjects call.
        if (null != mRecyclerViewSwipeManager) {
            mRecyclerViewSwipeManager.release();
            mRecyclerViewSwipeManager = null;
        }
        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }
        if (null != dividerItemDecoration) {
            mRecyclerView.removeItemDecoration(dividerItemDecoration);
        }
        if (null != mRecyclerView) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (null != mWrappedAdapter) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        // initMAdapter must assign a new mAdapter before listObjects calls setEventListener on it.
        mAdapter = null;
        mLayoutManager = null;
    }

    //Listando objetos
    private void listObjects() {
        // Clearing first keeps a reload from attaching a second guard, swipe manager or divider to
        // the same view.
        cleanRecyclerView();

        //Monta a lista de acordo com o Adapter
        initData();

        //Inicialização, adicionando Layout e configurando cores
        mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_list_objects);

        //Para diferenciar os itens
        dividerItemDecoration = new DividerItemDecoration(contexto, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mLayoutManager = new LinearLayoutManager(contexto);

        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();

        //setup mAdapter listener
        mAdapter.setEventListener(new BaseSwipeAdapter.EventListener() {
            @Override
            public void onItemPinned(int position) {

            }

            @Override
            public void onDesfazerButtonClicked(View view) {
                // NO_POSITION marks rows that are being removed or are not bound; such clicks are
                // ignored.
                int pos = mRecyclerView.getChildAdapterPosition(view);
                if (pos != RecyclerView.NO_POSITION) {
                    mDataProvider.getItem(pos).setPinned(false);
                    mAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onExcluirButtonClicked(View view) {
                int pos = mRecyclerView.getChildAdapterPosition(view);
                if (pos != RecyclerView.NO_POSITION) {
                    excluirItem(pos);
                }
            }

            @Override
            public void onExcluirItemActionMode(List<Integer> positions) {
                if (positions != null) {
                    for (int pos : positions) {
                        if (pos != RecyclerView.NO_POSITION) {
                            excluirItem(pos);
                        }
                    }
                }
            }

        });

        // Setup layout manager and adapter
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The wrapper is set on the view and used for the delete notifications.
        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mAdapter);
        final SwipeDismissItemAnimator animator = new SwipeDismissItemAnimator();
        // NAO mexer na ordem
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.msg_list_empty));
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* mAdapter
        mRecyclerView.setItemAnimator(animator);

        // NOTE:
        // The initialization order is very important! This order determines the priority of touch event handling.
        //
        // priority: TouchActionGuard > Swipe
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(mRecyclerView);
    }

    private void excluirItem(int position) {
        final int pos = position;
        // Esconde o item da viewHolder como em processo de delete
        final AbstractDataProvider.Data item = mDataProvider.getItem(pos);
        try {
            // Marks the row with view type 1 before the local delete; there is no request, so the
            // outcome is known before this method returns.
            item.setViewType(SHOW_SWIPE_PROGRESS);
            mWrappedAdapter.notifyItemChanged(pos);

            // Executa
            deleteItemLocal(item.getObjeto());
            // Modifica a exibição
            if (mWrappedAdapter != null) {
                // The clicked position is used directly; the item is not looked up again as it is
                // in the activity version.
                mDataProvider.removeItem(pos);
                mWrappedAdapter.notifyItemRemoved(pos);
                // When the last row goes, the empty observer is triggered by hand so the empty
                // message shows.
                if (mRecyclerView.getAdapter().getItemCount() < 1) {
                    // and call it yourself
                    mRecyclerView.emptyObserver.onChanged();
                }
            }
        } catch (Exception e) {
            hideProgress(item, pos);
            Toast.makeText(contexto, contexto.getString(R.string.msg_falha_excluir), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void initData() {
        // Cleared first so a failing initMDataProvider cannot leave the previous provider in
        // place; the provider is built before the adapter that reads it.
        mDataProvider = null;
        initMDataProvider();
        initMAdapter();
    }

    @Override
    public void onDestroy() {
        cleanRecyclerView();
        super.onDestroy();
    }

    protected abstract void clickNewObject();

    /**
     * Called synchronously on the delete path; throwing keeps the row and shows the failure toast.
     */
    protected abstract void deleteItemLocal(Object objeto) throws Exception;

    protected abstract void initMDataProvider();

    protected abstract void initMAdapter();

    /**
     * Uses the passed position as is, and does nothing once cleanRecyclerView has cleared
     * mWrappedAdapter.
     */
    private void hideProgress(AbstractDataProvider.Data item, int pos) {
        if (mWrappedAdapter != null) {
            item.setViewType(HIDE_SWIPE_PROGRESS);
            mWrappedAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Será escondido o FloatingActionButton quando a quantidade de objetos contido na lista for igual a escondeQtdeRegistro.
     *
     * @param list     objetos que serão verificados.
     * @param escondeQtdeRegistro a quantidade de objetos contido na lista onde será acionado o trigger
     *                 para <b>esconder o floatingButton </b>.
     */
    public void setHideShowFloatingActionButton(List<?> list, int escondeQtdeRegistro) {
        // Exact match only: with escondeQtdeRegistro 1, one item hides the button, while zero or
        // two items show it. INVISIBLE keeps the button's space in the layout.
        if (list.size() == escondeQtdeRegistro) {
            fab.setVisibility(View.INVISIBLE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }
}
