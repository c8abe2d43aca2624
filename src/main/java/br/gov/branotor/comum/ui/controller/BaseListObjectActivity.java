/*
 * Base activity that shows a list of model objects in a swipeable RecyclerView, with a floating
 * button for adding one and row deletion through a REST DELETE call. listObjects runs on create
 * and whenever a child screen returns RESULT_OK. It first tears down the previous wiring with
 * cleanRecyclerView, then calls the subclass hooks initMDataProvider and initMAdapter in that
 * order and attaches the wrapped adapter, touch guard and swipe manager. A delete marks the row as
 * in progress and sends DELETE to url plus the object id; on a success or not-found reply it calls
 * deleteItemLocal and drops the row, and any other outcome restores the row. A null
 * mWrappedAdapter tells late replies that the list has been torn down.
 */
package br.gov.branotor.comum.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.AbstractDataProvider;
import br.gov.branotor.comum.ui.component.BaseSwipeAdapter;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.NetworkUnavailableException;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.TokenException;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

public abstract class BaseListObjectActivity<M extends BaseModel> extends BaseActivity<RelativeLayout> {

    /**
     * View types written to a row's item: 1 while its delete request is pending, 0 once a reply or
     * failure has come back.
     */
    protected static final int SHOW_SWIPE_PROGRESS = 1;
    private static final int HIDE_SWIPE_PROGRESS = 0;
    /**
     * Set to this activity in onCreate; the callbacks use it for strings, toasts, UI-thread
     * posting and finish.
     */
    protected Activity contexto;
    /**
     * Read only when a delete is sent, so a subclass may assign it after super.onCreate. The
     * object id is appended with no separator, so with "base/" and id 7 the request goes to
     * "base/7".
     */
    protected String url;
    /**
     * Passed to asyncJson as the type the DELETE reply is read into; like url, it is only read at
     * delete time.
     */
    protected Type collectionType;
    protected RecyclerViewEmptySupport mRecyclerView;
    protected BaseSwipeAdapter mAdapter;
    // DataProvider
    protected AbstractDataProvider mDataProvider;
    protected FloatingActionButton fab;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    private RecyclerView.LayoutManager mLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * The swipe manager's wrapper around mAdapter; this is the adapter set on the view, and delete
     * notifications go through it.
     */
    protected RecyclerView.Adapter mWrappedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.activity_list_objects);
        Util.setToolbarColor(getToolbarView(), this, this.getClass().getName());
        contexto = this;
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNewObject();
            }
        });
        // First load; onActivityResult repeats it after a successful child screen.
        listObjects();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so every child screen that returns RESULT_OK causes a full
        // rebuild from a fresh data provider.
        if (resultCode == Constantes.RESULT_OK) {
            listObjects();
        }
    }

    /**
     * Limpa recurso.
     */
    private void cleanRecyclerView() {
        // On the first call from listObjects every field is still null, and each step is skipped.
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
        // listObjects relies on initMAdapter to assign a new mAdapter, because setEventListener is
        // called on it right after.
        mAdapter = null;
        mLayoutManager = null;
    }

    //Listando objetos
    protected void listObjects() {
        // Clearing first keeps a reload from attaching a second guard, swipe manager or divider to
        // the same RecyclerView.
        cleanRecyclerView();

        //Monta a lista de acordo com o Adapter
        initData();

        //Inicialização, adicionando Layout e configurando cores
        mRecyclerView = findViewById(R.id.recycler_view_list_objects);

        //Para diferenciar os itens
        dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mLayoutManager = new LinearLayoutManager(this);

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
                // getChildAdapterPosition returns NO_POSITION for a row that is being removed or
                // is not bound, and such clicks are dropped.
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
                    // excluirItem only marks the row and sends the request; removal waits for the
                    // reply and looks the item up again, so one entry does not shift the later
                    // positions in this loop.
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

        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mAdapter);
        final SwipeDismissItemAnimator animator = new SwipeDismissItemAnimator();
        // NAO mexer na ordem
        mRecyclerView.setEmptyView(findViewById(R.id.msg_list_empty));
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* mAdapter
        mRecyclerView.setItemAnimator(animator);

        // NOTE:
        // The initialization order is very important! This order determines the priority of touch event handling.
        //
        // priority: TouchActionGuard > Swipe
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(mRecyclerView);
    }

    /**
     * Positions are adapter positions at the time of the click. The row keeps its item reference
     * until the asynchronous reply arrives, and its current position is looked up then.
     */
    protected void excluirItem(int position) {
        final int pos = position;
        // Esconde o item da viewHolder como em processo de delete
        final AbstractDataProvider.Data item = mDataProvider.getItem(pos);
        try {
            item.setViewType(SHOW_SWIPE_PROGRESS);
            mWrappedAdapter.notifyItemChanged(pos);

            // Executa
            RestClient restClient = new RestClient(contexto.getApplicationContext());
            restClient.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    // Starts as the failure text, so the finally block still has a message if
                    // something throws before it is replaced.
                    String msg = contexto.getString(R.string.msg_falha_excluir);
                    try {
                        // Both success and not-found count as deleted, so a record already gone on
                        // the server is also removed locally and from the list. A null code throws
                        // here and lands in the catch, which restores the row.
                        if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo()) || retorno.getCodigoMensagem().equals(CodigoRetorno.ITEM_NAO_ENCONTRADO.getCodigo())) {
                            // Atualiza no banco de dados local
                            deleteItemLocal(item.getObjeto());
                            // Null when a reload or onDestroy tore the list down while the request
                            // was pending; the local delete above still happens, but no row is
                            // touched.
                            if (mWrappedAdapter != null) {
                                // Example: the item was at 5 when clicked and row 2 was removed
                                // first, so it is now at 4 and 4 is removed. After a reload the
                                // item is in no provider, and NO_POSITION skips the removal.
                                int atual = posicaoAtual(item);
                                if (atual != RecyclerView.NO_POSITION) {
                                    mDataProvider.removeItem(atual);
                                    mWrappedAdapter.notifyItemRemoved(atual);
                                }
                                // When the last row goes, the empty observer is called directly so
                                // the empty message appears.
                                if (mRecyclerView.getAdapter().getItemCount() < 1) {
                                    // and call it yourself
                                    mRecyclerView.emptyObserver.onChanged();
                                }
                            }
                        } else {
                            hideProgress(item, pos);
                        }

                        // Not-found shows the local success text; every other code, success or
                        // error, shows the server's message.
                        if (retorno.getCodigoMensagem().equals(CodigoRetorno.ITEM_NAO_ENCONTRADO.getCodigo())) {
                            msg = contexto.getString(R.string.registro_excluido_sucesso);
                        } else {
                            msg = retorno.getMensagem();
                        }
                    } catch (Exception e) {
                        // This also covers a failing deleteItemLocal: the row is restored and the
                        // generic failure text replaces any server message.
                        e.printStackTrace();
                        hideProgress(item, pos);
                        msg = contexto.getString(R.string.msg_falha_excluir);
                    } finally {
                        Toast.makeText(contexto, msg, Toast.LENGTH_LONG).show();
                    }
                }
            });

            restClient.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    e.printStackTrace();
                    // A TokenException logs the user out, shows the exception message and closes
                    // this screen; the generic failure runnable below is still posted afterwards.
                    if (e instanceof TokenException) {
                        // Desloga o cara
                        MobileApplication mobileApplication = (MobileApplication) getApplicationContext();
                        mobileApplication.logoutUser();
                        contexto.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(contexto, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                        contexto.finish();
                    }
                    contexto.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress(item, pos);
                            String msg = contexto.getString(R.string.msg_falha_excluir);
                            // Only a NetworkUnavailableException adds detail, giving "<failure
                            // text>: <exception message>".
                            if (e instanceof NetworkUnavailableException) {
                                msg += ": " + e.getMessage();
                            }
                            Toast.makeText(contexto, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });

            // Remove no webservice
            URL url = new URL(this.url + item.getObjeto().getId());
            String token = null;
            restClient.asyncJson(url, "DELETE", collectionType, token);
        } catch (Exception e) {
            hideProgress(item, pos);
            Toast.makeText(contexto, contexto.getString(R.string.msg_falha_excluir), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void initData() {
        // Cleared first so that if initMDataProvider fails without assigning, the provider from
        // the previous load is not reused.
        mDataProvider = null;

        // The provider is built before the adapter, which is built from mDataProvider.
        initMDataProvider();
        initMAdapter();
    }

    @Override
    public void onDestroy() {
        // Releasing here also makes pending replies skip their row updates, because
        // mWrappedAdapter is now null.
        cleanRecyclerView();
        super.onDestroy();
    }

    protected abstract void clickNewObject();

    /**
     * Called only after the server reports success or not-found; throwing restores the row and
     * shows the failure message.
     */
    protected abstract void deleteItemLocal(Object objeto) throws Exception;

    /**
     * Must assign mDataProvider; it runs right after the old one was cleared.
     */
    protected abstract void initMDataProvider();

    protected abstract void initMAdapter();

    /**
     * Reverts the row to its normal look, at the item's current position. It does nothing once
     * the list has been cleaned.
     */
    protected void hideProgress(AbstractDataProvider.Data item, int pos) {
        if (mWrappedAdapter != null) {
            item.setViewType(HIDE_SWIPE_PROGRESS);
            // The position is recomputed from the item rather than taken from the click, since
            // rows may have moved while the request was pending.
            int atual = posicaoAtual(item);
            if (atual != RecyclerView.NO_POSITION) {
                mWrappedAdapter.notifyItemChanged(atual);
            }
        }
    }

    private int posicaoAtual(AbstractDataProvider.Data item) {
        // Compares by reference, not equals, so only the exact row object matches; a rebuilt
        // provider holding equal objects yields NO_POSITION.
        for (int i = 0; i < mDataProvider.getCount(); i++) {
            if (mDataProvider.getItem(i) == item) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public void hideFab(boolean hide) {
        // GONE removes the button from the layout instead of only hiding it.
        this.fab.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

}
