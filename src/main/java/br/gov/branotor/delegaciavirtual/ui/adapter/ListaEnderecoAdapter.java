/*
 * Shows address search results, one row per address, and returns the tapped one to the screen that
 * launched the address activity. Each row shows the concatenated address and, below it, the
 * reference point. When that is null or empty, it shows the municipality name passed to the
 * constructor instead. A tap stamps that municipality name on the chosen address, puts it into the
 * hosting DVEnderecoActivity's own intent as a result and closes that activity.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.app.Activity;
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

import com.google.common.base.Strings;

import java.util.List;

public class ListaEnderecoAdapter extends RecyclerView.Adapter<ListaEnderecoAdapter.ViewHolder> {
    private Context contexto;
    private List<ConsultarEnderecoVO> data;
    private int mBackground;
    private String descricaoMunicipio;

    public ListaEnderecoAdapter(Context context, List<ConsultarEnderecoVO> data, String municipio) {
        TypedValue mTypedValue = new TypedValue();
        this.contexto = context;
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
        // The list is held as given, not copied, so changes by the caller appear on the next
        // redraw.
        this.data = data;
        this.descricaoMunicipio = municipio;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_endereco_item, parent, false);

        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new listener is installed on every bind, so a click uses the position from this
        // holder's most recent bind.
        setaEventos(holder, position);

        holder.txtCampo1.setText(data.get(position).toEnderecoConcatenado());
        if (!Strings.isNullOrEmpty(data.get(position).getPontoReferencia())) {
            holder.txtCampo2.setText(data.get(position).getPontoReferencia());
        } else {
            holder.txtCampo2.setText(descricaoMunicipio);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void setaEventos(ViewHolder holder, final int position) {
        holder.rltContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contexto must be a DVEnderecoActivity or the casts below throw; the selected
                // item is changed in place inside the list.
                ConsultarEnderecoVO enderecoSelecionado = data.get(position);
                // The activity's own launching intent is reused to carry the address under the key
                // Endereço selecionado, then handed back with RESULT_OK just before the activity
                // finishes.
                enderecoSelecionado.setMunicipioDescricao(descricaoMunicipio);
                ((DVEnderecoActivity) contexto).getIntent().putExtra("Endere\u00e7o selecionado", enderecoSelecionado);
                ((DVEnderecoActivity) contexto).setResult(Activity.RESULT_OK, ((DVEnderecoActivity) contexto).getIntent());
                ((DVEnderecoActivity) contexto).finish();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rltContainer;
        private TextView txtCampo1;
        private TextView txtCampo2;

        private ViewHolder(View itemView) {
            super(itemView);

            txtCampo1 = (TextView) itemView.findViewById(R.id.txtCampo1);
            txtCampo2 = (TextView) itemView.findViewById(R.id.txtCampo2);
            rltContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
