/*
 * Lists a citizen's vaccination card in a RecyclerView whose shared BaseModel list mixes
 * VacinaCidadaoVO rows (applied doses) with VacinaVO rows (vaccine entries). Each type is bound
 * and handled differently. A tap on any row opens DetalheCartaoVacinaActivity for a result through
 * the hosting ResultadoCartaoVacinaActivity. A long press on a VacinaCidadaoVO row starts a
 * support action mode. While that mode is active, taps on those rows toggle their selection, which
 * is kept by adapter position in a SparseBooleanArray. The action mode's delete item collects the
 * selected rows, highest position first, and passes them to the EventListener. The adapter does
 * not remove them itself; a caller must do that, for example through delete(BaseModel).
 */
package br.gov.branotor.saude.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.VacinaCidadaoVO;
import br.gov.branotor.saude.model.dto.VacinaVO;
import br.gov.branotor.saude.ui.controler.DetalheCartaoVacinaActivity;
import br.gov.branotor.saude.ui.controler.ResultadoCartaoVacinaActivity;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CartaoVacinaAdapter extends RecyclerView.Adapter<CartaoVacinaAdapter.ViewHolder> {

    private final int mBackground;
    private final Context mContexto;
    /**
     * Forwarded unchanged as the "id" extra to the detail screen.
     */
    private final Long idCidadaoVacina;
    /**
     * Compared with the FUTURAS constant to choose the row layout, and forwarded as the "ABA"
     * extra.
     */
    private final int codigoAba;
    /**
     * Non-null only from the long press that starts the mode until onDestroyActionMode. While it
     * is set, taps on applied-dose rows select rows instead of navigating.
     */
    protected ActionMode actionMode;
    protected EventListener mEventListener;
    private ActionModeCallback actionModeCallback = new ActionModeCallback();

    /**
     * The caller's list is stored as given, so delete() changes the caller's list as well.
     */
    private final List<BaseModel> data;

    /**
     * Keys are adapter positions. A deselected key is deleted rather than set to false, so size()
     * is exactly the number of selected rows.
     */
    private SparseBooleanArray selectedItems;

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Builds a fresh list of selected positions on every call, so the check is linear in the
     * selection size.
     */
    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }

    /**
     * Requires actionMode to be non-null; both callers guarantee this. When the last row is
     * deselected, finishing the mode runs onDestroyActionMode, which clears the selection and
     * resets actionMode. Otherwise the title shows the count, for example "3" after three rows are
     * picked.
     */
    private void alternarSelecao(int pos) {
        toggleSelection(pos);
        final int checkedItemCount = getSelectedItemCount();

        if (checkedItemCount == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(checkedItemCount));
            actionMode.invalidate();
        }
    }

    /**
     * Removes by equals() and redraws every row. Selected positions are not shifted.
     */
    public void delete(BaseModel baseModel){
        data.remove(baseModel);
        notifyDataSetChanged();
    }

    /**
     * Ending the mode also clears the selection through the callback's onDestroyActionMode.
     */
    public void invalidateActionMode(){
        if(actionMode != null){
            actionMode.finish();
        }
    }

    private int getSelectedItemCount() {
        return selectedItems.size();
    }

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        // Rebinds only this row, so its background switches between the pressed colour and the
        // normal colour.
        notifyItemChanged(pos);
    }

    /**
     * Receives the VacinaCidadaoVO objects chosen for deletion; the listener is responsible for
     * removing them.
     */
    public interface EventListener {
        void onExcluirItemActionMode(List<VacinaCidadaoVO> list);
    }


    /**
     * The context must be both an AppCompatActivity, to start the action mode, and a
     * ResultadoCartaoVacinaActivity, to start the detail screen.
     */
    public CartaoVacinaAdapter(Context context, int codigoAba, Long id, List<BaseModel> data) {
        this.data = data;
        this.mContexto = context;
        this.codigoAba = codigoAba;
        this.idCidadaoVacina = id;
        selectedItems = new SparseBooleanArray();
        TypedValue outValue = new TypedValue();
        mContexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mBackground = outValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saude_recycler_view_calendario_vacinal_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Listeners are reattached on every bind so they capture the row's current position.
        setaEventos(holder, position);
        // Applied-dose rows hide the icon and size the date column to its content.
        if (data.get(position) instanceof VacinaCidadaoVO) {
            holder.frameLayoutIcone.setVisibility(View.GONE);
            holder.linearLayoutForm.setClickable(true);;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.txtFaixaEtaria.setLayoutParams(params);
            VacinaCidadaoVO vo = (VacinaCidadaoVO) data.get(position);
            // Passes the input pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ and the output pattern
            // dd/MM/yyyy for the application date.
            holder.txtFaixaEtaria.setText(Util.formatStringDateToString(vo.getDataAplicacao(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
            if (!Strings.isNullOrEmpty(vo.getVacina().getNomePopular())) {
                holder.campoVacina.setLabelText(vo.getVacina().getNomePopular());
            } else {
                holder.campoVacina.setLabelText(vo.getVacina().getImunobiologico());
            }
            // Setting empty text for a null dose keeps a recycled row from showing the previous
            // row's dose.
            if(vo.getDose() != null) {
                holder.campoVacina.setContentText(vo.getDose() + " Dose");
            }else{
                holder.campoVacina.setContentText("");
            }

            boolean isSelected = isSelected(position);

            // The background is set on every bind so recycled views don't keep the highlight of
            // another position.
            if(isSelected){
                int color = ContextCompat.getColor(mContexto, br.gov.branotor.comum.R.color.linearlayout_pressed);
                holder.linearLayoutForm.setBackgroundColor(color);
            }else{
                int color = ContextCompat.getColor(mContexto, br.gov.branotor.comum.R.color.headerBackgroundColor);
                holder.linearLayoutForm.setBackgroundColor(color);
            }

            // Only a value that equals boxed Integer 1 shows the official label; null or any other
            // value shows the non-official label.
            if (vo.getDoseOficial() != null && vo.getDoseOficial().equals(1)) {
                holder.txtDoseOficial.setVisibility(View.VISIBLE);
                holder.txtDoseNaoOficial.setVisibility(View.GONE);
            } else {
                holder.txtDoseOficial.setVisibility(View.GONE);
                holder.txtDoseNaoOficial.setVisibility(View.VISIBLE);
            }
        } else if (data.get(position) instanceof VacinaVO) {
            VacinaVO vo = (VacinaVO) data.get(position);
            // Vaccine entries never show either dose label and always get the selectable
            // background, because they cannot be selected.
            holder.txtDoseOficial.setVisibility(View.GONE);
            holder.txtDoseNaoOficial.setVisibility(View.GONE);
            holder.linearLayoutForm.setBackgroundResource(mBackground);
            if (codigoAba == br.gov.branotor.saude.util.Constantes.FUTURAS) {
                holder.frameLayoutIcone.setVisibility(View.GONE);
                holder.linearLayoutForm.setClickable(true);;
                // The widths 250 here and 180 below are raw pixel values, so the column width
                // varies with screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        250,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.txtFaixaEtaria.setLayoutParams(params);
                // Fallback order: formatted aprazamento date, then idade, then calendario, each
                // used only when the previous one is null or empty.
                if (!Strings.isNullOrEmpty(vo.getAprazamento())) {
                    holder.txtFaixaEtaria.setText(Util.formatStringDateToString(vo.getAprazamento(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
                } else if (!Strings.isNullOrEmpty(vo.getIdade())) {
                    holder.txtFaixaEtaria.setText(vo.getIdade());
                } else {
                    holder.txtFaixaEtaria.setText(vo.getCalendario());
                }
            } else {
                holder.frameLayoutIcone.setVisibility(View.VISIBLE);
                holder.linearLayoutForm.setClickable(true);;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        180,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.txtFaixaEtaria.setLayoutParams(params);

                // Gravity is set only in this branch, so a recycled view keeps centred text if it
                // later goes through the future-tab branch.
                holder.txtFaixaEtaria.setGravity(Gravity.CENTER_VERTICAL);
                holder.txtFaixaEtaria.setText(vo.getCalendario());
            }
            if (!Strings.isNullOrEmpty(vo.getNomePopular())) {
                holder.campoVacina.setLabelText(vo.getNomePopular());
            } else {
                holder.campoVacina.setLabelText(vo.getImunobiologico());
            }
            if(vo.getDose() != null) {
                holder.campoVacina.setContentText(vo.getDose() + " Dose");
            }else{
                holder.campoVacina.setContentText("");
            }
        }
    }

    private void setaEventos(ViewHolder holder, final int position) {

        holder.linearLayoutForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps select rows only for applied doses while the action mode is active; every
                // other tap opens the detail screen.
                if (data.get(position) instanceof VacinaCidadaoVO) {
                    if (actionMode != null) {
                        alternarSelecao(position);
                    }else{
                        Intent it = new Intent(mContexto, DetalheCartaoVacinaActivity.class);
                        // Inside this anonymous listener, getClass() is the listener's own class,
                        // not CartaoVacinaAdapter.
                        it.putExtra("PARENT", getClass().getName());
                        it.putExtra("VACINA", data.get(position).getId());
                        it.putExtra("ABA", codigoAba);
                        it.putExtra("id", idCidadaoVacina);
                        ((ResultadoCartaoVacinaActivity) mContexto).startActivityForResult(it, Constantes.FLAG_NUMERO_UTILIZADO.intValue());
                    }
                } else {
                    Intent it = new Intent(mContexto, DetalheCartaoVacinaActivity.class);
                    it.putExtra("PARENT", getClass().getName());
                    it.putExtra("VACINA", data.get(position).getId());
                    it.putExtra("ABA", codigoAba);
                    it.putExtra("id", idCidadaoVacina);
                    ((ResultadoCartaoVacinaActivity) mContexto).startActivityForResult(it, Constantes.FLAG_NUMERO_UTILIZADO.intValue());
                }
            }
        });

        holder.linearLayoutForm.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true for every row so the long press is consumed. VacinaVO rows consume
                // it with no effect.
                if(data.get(position) instanceof VacinaCidadaoVO){
                    if (actionMode == null) {
                        // The mode is started once; later long presses only toggle rows.
                        actionMode = ((AppCompatActivity) mContexto).startSupportActionMode(actionModeCallback);
                    }
                    alternarSelecao(position);
                    return true;
                }else{
                    return true;
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu comes from the shared comum module, which supplies the action_deletar item.
            mode.getMenuInflater().inflate(br.gov.branotor.comum.R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed when invalidate() is
            // called after each toggle.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == br.gov.branotor.comum.R.id.action_deletar) {
                // The selection is read before finish(), because finishing triggers
                // onDestroyActionMode, which clears it.
                removeItems(getSelectedItems());
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearSelection();
            // Resetting to null makes later taps navigate again.
            actionMode = null;
        }

        public void clearSelection() {
            // Positions are copied before clearing so that exactly the previously highlighted rows
            // are redrawn.
            List<Integer> selection = getSelectedItems();
            selectedItems.clear();
            for (Integer i : selection) {
                notifyItemChanged(i);
            }
        }

    }

    private void removeItems(List<Integer> cellItemIndexList) {
        // Sorts in descending order, so [1, 4, 2] becomes [4, 2, 1]. Subtraction cannot overflow
        // because positions are non-negative.
        Collections.sort(cellItemIndexList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });

        removeRange(cellItemIndexList);
    }

    private void removeRange(List<Integer> positionStart) {
        // Without a listener, deleting does nothing beyond closing the mode.
        if (mEventListener != null) {
            mEventListener.onExcluirItemActionMode(getListVacinaCidadao(positionStart));
        }
    }

    private List<VacinaCidadaoVO> getListVacinaCidadao(List<Integer> positionStart){
        List<VacinaCidadaoVO> list = new ArrayList<>();
        for(int item : positionStart){
            // The cast holds because selection can only start from, or toggle, VacinaCidadaoVO
            // rows, as long as positions still match data.
            list.add((VacinaCidadaoVO) data.get(item));
        }
        return list;
    }

    private List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        // SparseBooleanArray keeps its keys sorted, so the result is in ascending position order.
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtFaixaEtaria;
        private final FrameLayout frameLayoutIcone;
        private final LinearLayout linearLayoutForm;
        private final SnippetLabel campoVacina;
        private final TextView txtDoseOficial;
        private final TextView txtDoseNaoOficial;


        private ViewHolder(View view) {
            super(view);
            // The ids belong to the same item layout that CalendarioVacinalAdapter inflates.
            linearLayoutForm = (LinearLayout) view.findViewById(R.id.linear_layout_form);
            txtFaixaEtaria = (TextView) view.findViewById(R.id.txt_faixa_etaria);
            frameLayoutIcone = (FrameLayout) view.findViewById(R.id.frame_icone);
            campoVacina = (SnippetLabel) view.findViewById(R.id.campo_vacina);
            txtDoseOficial = (TextView) view.findViewById(R.id.txt_dose_oficial);
            txtDoseNaoOficial = (TextView) view.findViewById(R.id.txt_dose_nao_oficial);
        }
    }
}
