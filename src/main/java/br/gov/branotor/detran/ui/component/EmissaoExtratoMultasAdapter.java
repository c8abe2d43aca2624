/*
 * Feeds a list of OcorrenciaInfracaoExtratoVO entries into a RecyclerView, drawing null entries as
 * a progress-bar footer. A scroll listener asks for more data near the end of the list.
 * getItemViewType picks the row kind from whether the entry is null, onCreateViewHolder and
 * onBindViewHolder dispatch on that kind, and a card click builds the detail Intent. The adapter,
 * its scroll listener and the mutators share the data list and the isLoading flag. After calling
 * onLoadMore the listener sets isLoading, and the caller must call setLoading(false) before
 * another load can fire.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.ui.component.OnLoadMoreListener;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.detran.model.dto.OcorrenciaInfracaoExtratoVO;
import br.gov.branotor.detran.ui.controller.DetalheEmissaoExtratoMultasActivity;

import java.util.List;

public class EmissaoExtratoMultasAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType only ever returns these two values; onCreateViewHolder rejects any other
     * type.
     */
    private final int ITEM_VIEW_TYPE_BASIC = 0;
    private final int ITEM_VIEW_TYPE_FOOTER = 1;
    /**
     * A load fires once the last visible position is within this many rows of the item count.
     */
    private int visibleThreshold = 20;
    /**
     * These hold the counts last seen by the scroll listener; resetItems sets both back to 0.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private Context mContext;
    private List<T> data;
    private RecyclerView recyclerView;
    private String placa;
    private String renavam;

    public EmissaoExtratoMultasAdapter(Context context,
                                       RecyclerView recyclerView,
                                       List<T> data,
                                       final OnLoadMoreListener onLoadMoreListener,
                                       String placa,
                                       String renavam) {
        this.data = data;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.placa = placa;
        this.renavam = renavam;
        // The cast requires a LinearLayoutManager to be set on the RecyclerView before this
        // constructor runs. The manager is captured once, so the listener never sees a later
        // setLayoutManager.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Example: with 50 items and last visible position 29, 50 <= 49 is false. At
                // position 30, 50 <= 50 is true and a load triggers. isLoading then blocks further
                // calls on later scroll events.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener was passed. With a null listener the
                    // check therefore trips at most once until setLoading(false).
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows here, but the other methods use data without this check.
        if (data == null) return 0;
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_BASIC) {
            return onCreateBasicItemViewHolder(parent, viewType);
        } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else {
            throw new IllegalStateException(
                    "Invalid type, this type ot items " + viewType + " can't be handled");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_BASIC) {
            onBindBasicItemView(holder, position);
        } else {
            onBindFooterView(holder, position);
        }
    }

    /**
     * Removes only the first element equal to entity, found by indexOf/equals, and does nothing if
     * the entity is absent. notifyItemRemoved then updates just that row.
     */
    public void removeItem(Object entity) {
        int position = data.indexOf(entity);
        if (position != -1) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItems(@NonNull final List<T> newDataSetItems) {
        // The change is posted to the view's queue, so the list is not modified during a layout or
        // scroll callback. The list grows after this method returns, and notifyDataSetChanged
        // rebinds every row.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                data.addAll(newDataSetItems);
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // This layout comes from the imported comum R, while ProgressViewHolder looks up its bar
        // with an id from the detran R.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_progress_bar, parent, false);
        return new ProgressViewHolder(view);
    }

    public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Each non-null T is cast to OcorrenciaInfracaoExtratoVO, so a non-null entry of any other
        // type throws ClassCastException here.
        OcorrenciaInfracaoExtratoVO ocorrenciaInfracaoExtratoVO = (OcorrenciaInfracaoExtratoVO) data.get(position);
        //Preenchendo layout with values
        myHolder.txtNumeroProcesso.setContentText(ocorrenciaInfracaoExtratoVO.getProcessamento());
        myHolder.txtDescricao.setContentText(ocorrenciaInfracaoExtratoVO.getDescricaoCompletaInfracao());
        myHolder.txtLocal.setContentText(ocorrenciaInfracaoExtratoVO.getLocalInfracao());
        // The value is prefixed as text without formatting, so "279.8" shows as "R$ 279.8".
        myHolder.txtValor.setContentText("R$ " + ocorrenciaInfracaoExtratoVO.getValorInfracao());
    }

    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(br.gov.branotor.detran.R.layout.detran_recycler_view_tabs_extrato_multas_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A null at a position makes that row the progress footer; any non-null entry is a normal
        // card.
        return data.get(position) != null ? ITEM_VIEW_TYPE_BASIC : ITEM_VIEW_TYPE_FOOTER;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void resetItems() {
        // The counters reset immediately. The clear is posted only when data is non-empty, and
        // isLoading is left as it was.
        lastVisibleItem = totalItemCount = 0;
        if (!data.isEmpty()) {
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    data.clear();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void addItem(final T item) {
        // contains is checked at call time against the current list, before earlier posted
        // additions have run.
        if (!this.data.contains(item)) {
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    data.add(item);
                    // The item was appended at the end, so size-1 is its position.
                    notifyItemInserted(data.size() - 1);
                }
            });
        }
    }

    public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
        // The bar is set to indeterminate on every bind, since a footer has no progress value.
        progressViewHolder.progressBar.setIndeterminate(true);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(br.gov.branotor.detran.R.id.progressBar1);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final SnippetLabel txtNumeroProcesso;
        private final SnippetLabel txtValor;
        private final SnippetLabel txtDescricao;
        private final SnippetLabel txtLocal;
        private final CardView cardview;

        public MyViewHolder(final View view) {
            super(view);
            this.txtNumeroProcesso = view.findViewById(br.gov.branotor.detran.R.id.txtNumeroProcesso);
            this.txtValor = view.findViewById(br.gov.branotor.detran.R.id.txtValor);
            this.txtDescricao = view.findViewById(br.gov.branotor.detran.R.id.txtDescricao);
            this.txtLocal = view.findViewById(br.gov.branotor.detran.R.id.txtLocal);

            this.cardview = (CardView) view.findViewById(br.gov.branotor.detran.R.id.card_view);

            this.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChamaIntent(getAdapterPosition());
                }
            });
        }

        private void ChamaIntent(int posicao) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current adapter position, and such clicks are ignored.
            if (posicao >= 0) {
                final Intent intent = new Intent(mContext, DetalheEmissaoExtratoMultasActivity.class);
                // Every extra uses a literal key, so the detail activity must read these exact
                // strings. The value is passed through Mask.unmask rather than as displayed.
                intent.putExtra("EXTRATO_MULTAS_PLACA", placa);
                intent.putExtra("EXTRATO_MULTAS_RENAVAM", renavam);
                intent.putExtra("EXTRATO_MULTAS_ORGAO_AUTUADOR_CODIGO_KEY", ((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getOrgaoAutuador());
                intent.putExtra("EXTRATO_MULTAS_SEQUENCIA_INFRACAO_KEY", ((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getSequenciaInfracao());
                intent.putExtra("EXTRATO_MULTAS_VALOR_INFRACAO_KEY", Mask.unmask(((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getValorInfracao()));
                intent.putExtra("EXTRATO_MULTAS_PROCESSAMENTO_KEY", ((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getProcessamento());
                intent.putExtra("EXTRATO_MULTAS_CODIGO_INFRACAO_KEY", ((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getCodigoInfracao());
                intent.putExtra("EXTRATO_MULTAS_ORGAO_AUTUADOR_DESCRICAO_KEY", ((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getDescricaoOrgaoAutuador());
                intent.putExtra("EXTRATO_MULTAS_INFRACAO_DESCRICAO_KEY", ((OcorrenciaInfracaoExtratoVO) data.get(posicao)).getDescricaoCompletaInfracao());

                mContext.startActivity(intent);
            }
        }
    }
}
