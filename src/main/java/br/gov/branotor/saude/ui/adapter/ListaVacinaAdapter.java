/*
 * Shows a list of vaccines as clickable rows, each labelled with its popular name or, when that is
 * blank, its immunobiological name. Tapping a row opens the vaccine detail screen with the vaccine
 * id and the citizen id given at construction, then finishes the hosting screen. The adapter owns
 * a private copy of the list. animateTo reconciles that copy with a new list in three passes,
 * removals, then additions, then moves, notifying RecyclerView of each single change so it can
 * animate it.
 */
package br.gov.branotor.saude.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.VacinaVO;
import br.gov.branotor.saude.ui.controler.DetalheCartaoVacinaActivity;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListaVacinaAdapter extends
        RecyclerView.Adapter<ListaVacinaAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the items. animateTo mutates it in place, and each notify call
     * reports exactly the change just made to it.
     */
    private final List<VacinaVO> data;
    private final Context mContexto;
    private final int mBackground;
    /**
     * Citizen id forwarded unchanged as the "id" extra on every row click.
     */
    private Long idCidadaoVacina;

    public ListaVacinaAdapter(Context contexto, Long idCidadaoVacina, List<VacinaVO> vacinas) {
        // Copying keeps later removals, insertions and moves from altering the caller's list.
        this.data = new ArrayList<>(vacinas);
        this.mContexto = contexto;
        this.idCidadaoVacina = idCidadaoVacina;

        TypedValue mTypedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground drawable so each row shows the standard
        // touch feedback.
        mContexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private final LinearLayout linearLayout;

        private final TextView txtMedicamentoDescricao;

        private ViewHolder(View v) {
            super(v);
            linearLayout = (LinearLayout) v.findViewById(R.id.linear_layout);
            txtMedicamentoDescricao = (TextView) v.findViewById(R.id.txt_medicamento_descricao);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //infla o layout que representaria cada item
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saude_recycler_view_medicamento_item, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VacinaVO vacinaVO = data.get(position);
        // Uses the immunobiological name whenever the popular name is null or empty.
        holder.txtMedicamentoDescricao.setText(!Strings.isNullOrEmpty(vacinaVO.getNomePopular()) ? vacinaVO.getNomePopular() : vacinaVO.getImunobiologico());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContexto,DetalheCartaoVacinaActivity.class);
                // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to the detail
                // screen, so whoever started this screen receives the detail screen's result.
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("PARENT", this.getClass().getName());
                intent.putExtra("VACINA", vacinaVO.getId());
                intent.putExtra("id",idCidadaoVacina);
                // mContexto must be a BaseActivity or the cast after this call throws. Finishing
                // the list screen lets the detail screen take its place in the back stack.
                mContexto.startActivity(intent);
                ((BaseActivity)mContexto).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }else {
            return 0;
        }
    }

    /**
     * The order matters. For data [A,B,C] and new list [C,A,D], removals give [A,C], additions
     * give [A,C,D], and moves give [C,A,D]. Items are matched with equals through contains and
     * indexOf.
     */
    public void animateTo(List<VacinaVO> vacinas) {
        applyAndAnimateRemovals(vacinas);
        applyAndAnimateAdditions(vacinas);
        applyAndAnimateMovedItems(vacinas);
    }

    private void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    private void applyAndAnimateRemovals(List<VacinaVO> newVacinas) {
        // Walks backwards so that removing an item does not shift the indices still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            final VacinaVO medicamentoVO = data.get(i);
            if (!newVacinas.contains(medicamentoVO)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<VacinaVO> newVacinas) {
        // Each missing item is inserted at its target index. If the new list has no repeated
        // items, every item before index i is already present, so i never exceeds data.size().
        for (int i = 0, count = newVacinas.size(); i < count; i++) {
            final VacinaVO medicamentoVO = newVacinas.get(i);
            if (!data.contains(medicamentoVO)) {
                addItem(i, medicamentoVO);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<VacinaVO> newVacinas) {
        // After removals and additions, data holds the same items as the new list. Filling target
        // positions from the end moves each item into place, skipping items already there.
        for (int toPosition = newVacinas.size() - 1; toPosition >= 0; toPosition--) {
            final VacinaVO medicamentoVO = newVacinas.get(toPosition);
            final int fromPosition = data.indexOf(medicamentoVO);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position,  VacinaVO vacinaVO) {
        data.add(position, vacinaVO);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Removes first and then inserts at toPosition in the shortened list, which matches what
        // notifyItemMoved expects.
        final  VacinaVO model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
