/*
 * Lists street names from address results and, on a tap, hands the chosen name to the hosting
 * DVEnderecoActivity. The isEndereco2 flag given at construction decides which of the activity's
 * two street fields receives it: setLogradouro2 when true, setLogradouro1 otherwise. Unlike the
 * full address list, a tap here does not finish the activity.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.ui.controller.DVEnderecoActivity;

import java.util.List;

public class ListaEnderecoLogradouroAdapter extends RecyclerView.Adapter<ListaEnderecoLogradouroAdapter.ViewHolder> {
    private Context contexto;
    private List<ConsultarEnderecoVO> data;
    private int mBackground;
    /**
     * Fixed for the adapter's life, so one instance serves only one of the two street fields.
     */
    private boolean isEndereco2;

    public ListaEnderecoLogradouroAdapter(Context context, List<ConsultarEnderecoVO> data, boolean isEndereco2) {
        TypedValue mTypedValue = new TypedValue();
        this.contexto = context;
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        // The list is held as given, so changes by the caller appear on the next redraw.
        this.data = data;
        this.isEndereco2 = isEndereco2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_endereco_logradouro_item, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is rebuilt on each bind so it captures the position of the row now shown.
        setaEventos(holder, position);
        holder.txtCampo1.setText(data.get(position).getLogradouro());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void setaEventos(ViewHolder holder, final int position) {
        holder.rltContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contexto must be a DVEnderecoActivity or the casts throw; only the item's
                // logradouro text is passed on.
                ConsultarEnderecoVO enderecoSelecionado = data.get(position);
                if (isEndereco2) {
                    ((DVEnderecoActivity) contexto).setLogradouro2(enderecoSelecionado.getLogradouro());
                } else {
                    ((DVEnderecoActivity) contexto).setLogradouro1(enderecoSelecionado.getLogradouro());
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rltContainer;
        private TextView txtCampo1;

        private ViewHolder(View itemView) {
            super(itemView);

            txtCampo1 = (TextView) itemView.findViewById(R.id.txtCampo1);
            rltContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
