/*
 * Shows demand types as selectable tiles with an icon and a description, allowing at most three
 * selected at once. A tap toggles the item's selected flag, repaints the tile grey or white, and
 * saves the item through OcorrenciaTipoDemandaFacade. obterItensSelecionados reads the flags back
 * for callers and for the limit check.
 */
package br.gov.branotor.setop.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.setop.TipoDemandas;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.facade.OcorrenciaTipoDemandaFacade;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TipoDemandaOcorrenciaAdapter extends RecyclerView.Adapter<TipoDemandaOcorrenciaAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<TipoDemandas> data;
    private int mBackground;

    public TipoDemandaOcorrenciaAdapter(Context context, List<TipoDemandas> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The list is copied, but the TipoDemandas objects are shared, so selection flags set here
        // are visible to whoever passed them in; a null list throws NullPointerException here.
        this.data = new ArrayList<>(data);

        TypedValue mTypedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.setop_recycler_view_tipo_demanda_item, parent, false);
        view.setBackgroundResource(mBackground);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TipoDemandas tipoDemandas = data.get(position);
        holder.descTipoDemanda.setText(tipoDemandas.getDescricaoTipoDemanda());
        holder.image.setImageResource(tipoDemandas.getResID());

        // Background and selected state are set in both branches because recycled holders keep the
        // previous row's look.
        if (tipoDemandas.isSelecionado()) {
            holder.frameLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.colorGrey));
            holder.frameLayoutContainer.setSelected(true);
        } else {
            holder.frameLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.frameLayoutContainer.setSelected(false);
        }

        // The listener captures this bind's position, which stays valid because the adapter never
        // inserts, removes or moves items.
        setaEventos(holder, position);
    }

    @Override
    public int getItemCount() {
        if (data != null) return data.size();
        return 0;
    }

    private void setaEventos(final MyViewHolder holder, final int position) {
        holder.frameLayoutContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!data.get(position).isSelecionado()) {
                    // The limit applies only when selecting. With three already selected, tapping
                    // a fourth shows the toast and returns before any save, while tapping a
                    // selected tile always deselects it.
                    if (obterItensSelecionados().size() >= 3) {
                        Toast.makeText(context, context.getString(R.string.setop_maximo_tipo_demanda),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    data.get(position).setSelecionado(true);
                    holder.frameLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.colorGrey));
                    holder.frameLayoutContainer.setSelected(true);
                } else {
                    data.get(position).setSelecionado(false);
                    holder.frameLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.frameLayoutContainer.setSelected(false);
                }

                // Each toggle is saved immediately; a failure is only printed, so the flag on
                // screen can differ from the stored one.
                try {
                    OcorrenciaTipoDemandaFacade.getInstance().createOrUpdate(data.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new list on each call; the click handler uses its size to enforce the limit of
     * three.
     */
    public LinkedList<TipoDemandas> obterItensSelecionados() {
        LinkedList<TipoDemandas> tipoDemandas = new LinkedList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each item's own flag is read, so selections on rows never bound are also
            // returned, in list order.
            if (data.get(i).isSelecionado()) {
                tipoDemandas.add(data.get(i));
            }
        }
        return tipoDemandas;
    }

    /**
     * The adapter reads these fields directly; frameLayoutContainer is the tile whose background
     * and selected state mark selection.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout frameLayoutContainer;
        private ImageView image;
        private TextView descTipoDemanda;

        private MyViewHolder(View itemView) {
            super(itemView);
            frameLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.frameLayoutContainer);
            image = itemView.findViewById(R.id.imgTipoDemanda);
            descTipoDemanda = itemView.findViewById(R.id.txtDescTipoDemanda);
        }
    }
}
