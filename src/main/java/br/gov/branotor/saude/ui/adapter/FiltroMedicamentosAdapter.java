/*
 * Shows a paged medication list in a RecyclerView. Each row is a filter entry, a medication entry,
 * or a null placeholder that renders as a loading spinner. The constructor adds a scroll listener:
 * when the last row comes into view, it appends the placeholder, calls the registered
 * OnLoadMoreListener and sets the loading flag. The caller then calls setLoaded to drop the
 * placeholder and addAll to append the next page, in that order. The list, context, purpose string
 * and RecyclerView are static so the static view holders can read them, which means the most
 * recently built adapter's values apply to every instance. Tapping a row either opens a detail
 * screen or returns the chosen filter entry as the activity result.
 */
package br.gov.branotor.saude.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.MedicamentoBaseVO;
import br.gov.branotor.saude.model.dto.MedicamentoVO;
import br.gov.branotor.saude.ui.controler.ResultadoConsultaMedicamentosDetalheActivity;
import br.gov.branotor.saude.ui.controler.ResultadoConsultaMedicamentosListaActivity;
import br.gov.branotor.saude.ui.controler.ResultadoConsultaMedicamentosListaItemFinanceiroActivity;

import java.util.List;

public class FiltroMedicamentosAdapter extends
        RecyclerView.Adapter {

    /**
     * The caller's own list is kept and mutated by flush, refresh, addAll, addProgress and
     * setLoaded, so changes also show through the caller's reference.
     */
    private static List<Object> medicamentoVOs;
    private static Context contexto;
    /**
     * Purpose string that picks the medication row layout in onCreateViewHolder and decides
     * whether plain medication rows get a tap handler.
     */
    private static String finalidadeConsulta;
    private final int VIEW_PROG = 0;
    private final int VIEW_MEDICAMENTO = 1;
    private final int VIEW_FILTRO = 2;
    private int VISIBLE_THRESHOLD = 30;
    private static RecyclerView recyclerView;
    private int totalItemCount;
    /**
     * True from the moment the end of the list is reached until setLoaded runs, which blocks
     * further load-more triggers.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * When false, the scroll listener ignores all scrolling, so no more pages are requested.
     */
    private boolean isLoadMoreEnabled = true;

    public FiltroMedicamentosAdapter(Context contexto,
                                     List<Object> medicamentoVOs, RecyclerView recyclerView, String finalidadeConsulta) {
        this.medicamentoVOs = medicamentoVOs;
        this.contexto = contexto;
        this.finalidadeConsulta = finalidadeConsulta;
        this.recyclerView = recyclerView;
        // Load-more detection needs findLastCompletelyVisibleItemPosition, so it is only installed
        // for a LinearLayoutManager; with any other manager the adapter never pages.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls (positive dy) can trigger paging.
                    if (dy > 0 && isLoadMoreEnabled) // check for scroll down
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = medicamentoVOs.size();

                        // Triggers when the last fully visible index plus one equals the list
                        // size. For example, 20 rows with index 19 fully visible gives 19 + 1 ==
                        // 20. The loading check keeps the same end from firing twice.
                        if (!loading && totalItemCount == (layoutManager.findLastCompletelyVisibleItemPosition() + 1)) {
                            if (onLoadMoreListener != null) {
                                // The placeholder is appended before the callback so the spinner
                                // row is already at the end while the next page is fetched.
                                addProgress();
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set whether or not a listener is registered, so without one the
                            // trigger fires once and then waits for setLoaded.
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Binds by holder type, which onCreateViewHolder chose from getItemViewType. Any holder not
     * matched above is a ProgressViewHolder, including the one created for type 99.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MedicamentofiltroViewHolder) {
            final MedicamentoBaseVO medicamentoVO = (MedicamentoBaseVO) medicamentoVOs.get(position);
            ((MedicamentofiltroViewHolder) holder).campoDescricao.setText(medicamentoVO.getDescricao());
        } else if (holder instanceof MedicamentoItemViewHolder) {
            final MedicamentoVO medicamentoVO = (MedicamentoVO) medicamentoVOs.get(position);
            ((MedicamentoItemViewHolder) holder).campoDescricao.setText(medicamentoVO.getDescricao());
        } else if (holder instanceof MedicamentoItemCardViewHolder) {
            final MedicamentoVO medicamentoVO = (MedicamentoVO) medicamentoVOs.get(position);
            ((MedicamentoItemCardViewHolder) holder).campoDescricao.setText(medicamentoVO.getDescricao());
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Empties the shared list and redraws everything, including any placeholder row.
     */
    public void flush() {
        medicamentoVOs.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the null entry that getItemViewType maps to the spinner row, then scrolls to show
     * it.
     */
    public void addProgress() {
        medicamentoVOs.add(null);
        notifyItemInserted(getItemCount() - 1);
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the static field and
     * the caller keep pointing at the same list.
     */
    public void refresh(List<Object> novaLista) {
        medicamentoVOs.clear();
        medicamentoVOs.addAll(novaLista);
        notifyDataSetChanged();
    }

    public void addAll(List<Object> addList) {
        medicamentoVOs.addAll(addList);
        notifyDataSetChanged();
    }

    /**
     * Removes the last row, relying on it being the placeholder added by addProgress. It must
     * therefore run before new items are appended, otherwise the last real item is removed
     * instead. Leaves the list untouched when not loading or when empty, but always clears the
     * flag.
     */
    public void setLoaded() {
        if (loading && getItemCount() > 0) {
            int lastIndex = getItemCount() - 1;
            medicamentoVOs.remove(lastIndex);
            notifyItemRemoved(lastIndex);
        }
        loading = false;
    }

    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        this.isLoadMoreEnabled = isLoadMoreEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_MEDICAMENTO:
                // For medication rows the purpose string chooses the layout: "pontosDeMinas" gets
                // the plain row, anything else gets the card row.
                if (this.finalidadeConsulta.equals("pontosDeMinas")) {
                    View medicamentoItemView = LayoutInflater.from(parent
                            .getContext()).inflate(
                            R.layout.saude_recycler_view_medicamento_item, parent,
                            false);
                    viewHolder = new MedicamentoItemViewHolder(medicamentoItemView);
                } else {
                    View medicamentoItemCardView = LayoutInflater.from(parent
                            .getContext()).inflate(
                            R.layout.saude_recycler_view_medicamento_item_card, parent,
                            false);
                    viewHolder = new MedicamentoItemCardViewHolder(medicamentoItemCardView);
                }
                break;
            case VIEW_FILTRO:
                View medicamentoFiltroView = LayoutInflater.from(parent
                        .getContext()).inflate(
                        R.layout.saude_recycler_view_medicamento_item_filtro, parent,
                        false);
                viewHolder = new MedicamentofiltroViewHolder(medicamentoFiltroView);
                break;
            // Covers VIEW_PROG and the unknown type 99.
            default:
                View progressItemView = LayoutInflater.from(parent
                        .getContext()).inflate(
                        R.layout.progressbar_item, parent,
                        false);
                viewHolder = new ProgressViewHolder(progressItemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return medicamentoVOs.size();
    }

    /**
     * Types are matched on the exact runtime class name, so a subclass of either VO class falls
     * through to 99 and is shown as a spinner row.
     */
    @Override
    public int getItemViewType(int position) {

        if (medicamentoVOs.get(position) == null) {
            return VIEW_PROG;
        } else if (medicamentoVOs.get(position).getClass().getName().equals(MedicamentoBaseVO.class.getName())) {
            return VIEW_FILTRO;
        } else if (medicamentoVOs.get(position).getClass().getName().equals(MedicamentoVO.class.getName())) {
            return VIEW_MEDICAMENTO;
        } else {
            return 99;
        }
    }

    public static class MedicamentoItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView campoDescricao;
        public final LinearLayout linearLayout;

        public MedicamentoItemViewHolder(View itemView) {
            super(itemView);
            campoDescricao = (TextView) itemView
                    .findViewById(R.id.txt_medicamento_descricao);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);

            // Only holders built while the purpose is "itemFinanceiro" get a tap handler. The cast
            // below requires the context to be ResultadoConsultaMedicamentosListaActivity.
            if (FiltroMedicamentosAdapter.finalidadeConsulta.equals("itemFinanceiro")) {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(contexto,
                                ResultadoConsultaMedicamentosDetalheActivity.class);
                        // getAdapterPosition gives the row's current index in the shared list at
                        // tap time.
                        i.putExtra("medicamentoDescricao", ((MedicamentoVO) medicamentoVOs.get(getAdapterPosition())).getDescricao());
                        i.putExtra("medicamentoCodigo", ((MedicamentoVO) medicamentoVOs.get(getAdapterPosition())).getCodigo());
                        i.putExtra("codigoCidade", ((ResultadoConsultaMedicamentosListaActivity) contexto).cidadeSelecionada);
                        contexto.startActivity(i);
                    }
                });
            }
        }
    }

    public static class MedicamentoItemCardViewHolder extends RecyclerView.ViewHolder {

        public final TextView campoDescricao;
        public final CardView cardView;

        public MedicamentoItemCardViewHolder(View itemView) {
            super(itemView);
            campoDescricao = (TextView) itemView
                    .findViewById(R.id.txt_medicamento_descricao);

            cardView = (CardView) itemView
                    .findViewById(R.id.card_view);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(contexto,
                            ResultadoConsultaMedicamentosDetalheActivity.class);
                    i.putExtra("medicamentoDescricao", ((MedicamentoVO) medicamentoVOs.get(getAdapterPosition())).getDescricao());
                    i.putExtra("medicamentoCodigo", ((MedicamentoVO) medicamentoVOs.get(getAdapterPosition())).getCodigo());
                    // The city code is read from the hosting activity, so this holder requires the
                    // context to be ResultadoConsultaMedicamentosListaItemFinanceiroActivity.
                    i.putExtra("codigoCidade", ((ResultadoConsultaMedicamentosListaItemFinanceiroActivity) contexto).cidadeSelecionada);
                    contexto.startActivity(i);
                }
            });
        }
    }

    public static class MedicamentofiltroViewHolder extends RecyclerView.ViewHolder {

        public final TextView campoDescricao;
        public final LinearLayout linearLayout;

        public MedicamentofiltroViewHolder(View itemView) {
            super(itemView);
            campoDescricao = (TextView) itemView
                    .findViewById(R.id.txt_medicamento_descricao);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picked filter entry goes back to the calling screen as the
                    // "medicamentoItem" extra with RESULT_OK, and then the list screen closes.
                    MedicamentoBaseVO medicamentoBaseVO = (MedicamentoBaseVO) medicamentoVOs.get(getAdapterPosition());

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("medicamentoItem", medicamentoBaseVO);
                    ((ResultadoConsultaMedicamentosListaActivity) contexto).setResult(Constantes.RESULT_OK, returnIntent);
                    ((ResultadoConsultaMedicamentosListaActivity) contexto).finish();

                }
            });
        }
    }

    /**
     * Holds the spinner shown for the null placeholder row; binding sets it to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(final View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
