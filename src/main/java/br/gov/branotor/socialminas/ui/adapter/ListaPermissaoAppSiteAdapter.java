/*
 * Lists roles (PapelVO), each with a switch that starts on, and records the roles whose switch the
 * user turns off. The switch listener in the holder adds a role to dataModificados or removes it
 * from that list. onBindViewHolder reads the same list back, so the switch state survives row
 * recycling. retornaPermissoesDesmarcada exposes that list, and delete drops the matching roles
 * from the displayed data.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.PapelVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListaPermissaoAppSiteAdapter extends RecyclerView.Adapter<ListaPermissaoAppSiteAdapter.MyViewHolder> {

    /**
     * A copy of the caller's list, so delete never changes the list that was passed in.
     */
    private List<PapelVO> data;
    /**
     * Roles currently switched off. contains and remove on this list depend on how PapelVO defines
     * equals.
     */
    private List<PapelVO> dataModificados = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int mBackground;
    private RecyclerView.OnItemTouchListener menuListener;

    public ListaPermissaoAppSiteAdapter(Context context, List<PapelVO> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = new ArrayList<>(data);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id, which onCreateViewHolder
        // gives each row as touch feedback.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mBackground = outValue.resourceId;
    }

    /**
     * Returns the live list, not a copy, so later taps still change what the caller holds.
     */
    public List<PapelVO> retornaPermissoesDesmarcada() {
        return dataModificados;
    }

    private void refresh(List<PapelVO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Removes each role whose getCodigoPapel matches a switched-off role, and then redraws the
     * list. Example: with roles A, B and C and B switched off, the list becomes A and C.
     * dataModificados is not cleared afterwards.
     */
    public void delete() {
        Iterator<PapelVO> iterator = data.iterator();
        while (iterator.hasNext()) {
            PapelVO p = iterator.next();
            for (PapelVO pModificado : dataModificados) {
                if (p.getCodigoPapel() == pModificado.getCodigoPapel()) {
                    iterator.remove();
                    break;
                }
            }
        }

        refresh(data);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sm_recycler_view_permissao_app_site, parent, false);
        view.setBackgroundResource(mBackground);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PapelVO current = data.get(position);
        holder.txtNome.setText(current.getNome());
        // The switch is on unless the user turned this role off.
        holder.swtPermissao.setChecked(!dataModificados.contains(current));
    }

    @Override
    public int getItemCount() {
        if (data != null) return data.size();
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNome;
        LinearLayout container;
        Switch swtPermissao;

        private MyViewHolder(View itemView) {
            super(itemView);
            txtNome = (TextView) itemView.findViewById(R.id.edt_nome);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            swtPermissao = (Switch) itemView.findViewById(R.id.swt_permissao);
            swtPermissao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isChecked already reflects the new state when the click arrives, so
                    // unchecked means the user has just turned the role off.
                    if (!swtPermissao.isChecked()) {
                        dataModificados.add(data.get(getAdapterPosition()));
                    } else if (dataModificados != null) {
                        dataModificados.remove(data.get(getAdapterPosition()));
                    }
                }
            });

        }
    }
}
