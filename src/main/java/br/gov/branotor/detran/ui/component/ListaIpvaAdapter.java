/*
 * Lists IPVA payment records from a list the caller supplies, one row per record showing its year
 * and situation. Tapping a row opens a detail screen, but only if the record has a year and is not
 * marked "Inexistente". The list is kept by reference and read again on every bind, count and
 * click, so the caller's changes appear only after the adapter is notified.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.IpvaPagamento;
import br.gov.branotor.detran.ui.controller.DetalheIpvaPagamentoActivity;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListaIpvaAdapter extends RecyclerView.Adapter<ListaIpvaAdapter.ViewHolder> {

    private final Context contexto;

    /**
     * The constructor replaces this empty list with its argument, so the adapter works on the
     * caller's own list, not a copy.
     */
    private List<IpvaPagamento> listaIpvaPagamentos = new ArrayList<>();

    public ListaIpvaAdapter(final Context context, List<IpvaPagamento> listaIpvaPagamentos) {
        super();
        this.listaIpvaPagamentos = listaIpvaPagamentos;
        this.contexto = context;
        TypedValue mTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
    }

    @Override
    public ListaIpvaAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detran_recycler_view_ipva_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListaIpvaAdapter.ViewHolder holder, int position) {
        final IpvaPagamento pagamento = listaIpvaPagamentos.get(position);
        holder.ano.setContentText(pagamento.getExercicio());
        holder.situacao.setContentText(pagamento.getSituacao());
    }

    @Override
    public int getItemCount() {
        return listaIpvaPagamentos.size();
    }

    /**
     * The class is non-static so the click handler can reach the outer adapter's list and
     * contexto.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final SnippetLabel ano;

        public final SnippetLabel situacao;

        public ViewHolder(final View view) {
            super(view);

            ano = (SnippetLabel) view.findViewById(R.id.ano);
            situacao = (SnippetLabel) view.findViewById(R.id.situacao);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChamaIntent();
                }
            });
        }

        private void ChamaIntent() {
            // Both tests read the record at the holder's current adapter position. A null or empty
            // year does nothing on tap, and so does a situation equal to "Inexistente" in any
            // letter case, such as "INEXISTENTE".
            if (!Strings.isNullOrEmpty(listaIpvaPagamentos.get(getAdapterPosition()).getExercicio()) &&
                    !listaIpvaPagamentos.get(getAdapterPosition()).getSituacao().equalsIgnoreCase("Inexistente")) {
                final Intent intent = new Intent(contexto, DetalheIpvaPagamentoActivity.class);
                // putExtra accepts the record object only because IpvaPagamento is Serializable or
                // Parcelable. The key "pagamentos" must match the key DetalheIpvaPagamentoActivity
                // reads.
                intent.putExtra("pagamentos", listaIpvaPagamentos.get(getAdapterPosition()));
                contexto.startActivity(intent);
            }
        }

    }
}
