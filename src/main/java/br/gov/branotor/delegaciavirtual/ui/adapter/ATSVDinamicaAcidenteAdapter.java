/*
 * RecyclerView adapter that shows one row per vehicle involvement in an accident. Each row has a
 * sentence describing the vehicle, plus spinners for accident type, traffic direction and nature
 * of movement. Every bind first runs setaEventos, which refills the spinners, attaches listeners
 * and sets visibility. It then applies the row's stored values. The first row has no accident-type
 * spinner; its accident type is written into the sentence instead.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.ATSVEnvolvimentoVeiculo;
import br.gov.branotor.delegaciavirtual.model.enuns.NaturezaMovimentoEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.SentidoTrafegoEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoAcidenteEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class ATSVDinamicaAcidenteAdapter extends RecyclerView.Adapter<ATSVDinamicaAcidenteAdapter.ViewHolder> {
    /**
     * Shallow copy of the caller's list, so adding or removing items in the caller's list after
     * construction does not change this adapter.
     */
    private List<ATSVEnvolvimentoVeiculo> data;
    /**
     * The constructor casts the given Context, so callers must pass an Activity or the cast throws
     * ClassCastException.
     */
    private Activity contexto;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once and applied to every row
     * inflated later.
     */
    private int mBackground;

    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textoQuandoOcorreu;
        public final MaterialSpinner spnTipoAcidente;
        public final TextView textoDadosVeiculoEnvolvido;
        public final MaterialSpinner spnSentidoTrafego;
        public final MaterialEditText edtComplementoSentidoTrafego;
        public final MaterialSpinner spnNaturezaMovimento;

        /**
         * Looks each child view up once, so binding a recycled row does not repeat the
         * findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);
            textoQuandoOcorreu = (TextView) view.findViewById(R.id.txtQuandoOcorreu);
            spnTipoAcidente = (MaterialSpinner) view.findViewById(R.id.spnTipoAcidente);
            textoDadosVeiculoEnvolvido = (TextView) view.findViewById(R.id.txtDadosVeiculoEnvolvido);
            spnSentidoTrafego = (MaterialSpinner) view.findViewById(R.id.spnSentidoTrafego);
            edtComplementoSentidoTrafego = (MaterialEditText) view.findViewById(R.id.edtComplementoSentidoTrafego);
            spnNaturezaMovimento = (MaterialSpinner) view.findViewById(R.id.spnNaturezaMovimento);
        }

    }
    public ATSVDinamicaAcidenteAdapter(Context contexto,List<ATSVEnvolvimentoVeiculo> veiculos) {
        this.data = new ArrayList<>(veiculos);
        this.contexto = (Activity)contexto;

        TypedValue mTypedValue = new TypedValue();
        // resolveRefs is true so that resourceId holds the final drawable resource rather than
        // another attribute reference.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;

    }

    @Override
    public ATSVDinamicaAcidenteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.atsv_recycler_view_dinamica_acidente, parent, false);

        v.setBackgroundResource(mBackground);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Runs before the values are applied because it gives the spinners new contents and resets
        // visibility; a selection set earlier would be applied to the old contents.
        setaEventos(holder,position);

        ATSVEnvolvimentoVeiculo envolvimento = data.get(position);

        String frase = "";
        // Example: for an accident type labelled X, the first row's sentence starts "quando
        // ocorreu o(a) X ".
        if(position==0) {
            frase+="quando ocorreu o(a) "+Util.getEnum(TipoAcidenteEnum.class, "getValue", envolvimento.getTipoAcidenteId())+" ";
        } else {
            // Later rows pass the stored accident-type id to the spinner directly as a position; a
            // null id falls back to position 0.
            if(envolvimento.getTipoAcidenteId()!=null)
                holder.spnTipoAcidente.setSelection(envolvimento.getTipoAcidenteId());
            else {
                holder.spnTipoAcidente.setSelection(0);
            }
        }

        // Example: model "Gol", plate "ABC1234" and driver "Ana" give "com Gol, ABC1234 conduzido
        // por Ana,  que estava no sentido". With no model or name, it is just "com ABC1234 que
        // estava no sentido".
        frase+="com ";
        if(!Strings.isNullOrEmpty(envolvimento.getDescricaoMarcaModelo())) {
            frase+=envolvimento.getDescricaoMarcaModelo()+", ";
        }
        frase+=envolvimento.getPlaca();
        if(!Strings.isNullOrEmpty(envolvimento.getNome())) {
            frase+=" conduzido por "+envolvimento.getNome()+", ";
        }
        frase+=" que estava no sentido";

        holder.textoDadosVeiculoEnvolvido.setText(frase);
        if(envolvimento.getSentidoTrafegoId()!=null)
            holder.spnSentidoTrafego.setSelection(envolvimento.getSentidoTrafegoId());
        else {
            holder.spnSentidoTrafego.setSelection(0);
        }

        // Clears the field on null so a recycled row does not keep the text of the vehicle it
        // showed before.
        if(envolvimento.getComplementoSentidoTrafego()!=null) {
            holder.edtComplementoSentidoTrafego.setText(envolvimento.getComplementoSentidoTrafego());
        } else {
            holder.edtComplementoSentidoTrafego.setText("");
        }
        // Unlike the other two spinners, this one is selected through the shared helper, matched
        // by the name "getValue", not by passing the id as a position.
        if(envolvimento.getNaturezaMovimentoId()!=null)
            br.gov.branotor.comum.util.Util.setSelectionSpinner(holder.spnNaturezaMovimento, envolvimento.getNaturezaMovimentoId(), "getValue");
        else {
            holder.spnNaturezaMovimento.setSelection(0);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it affect what the
     * adapter displays.
     */
    public List<ATSVEnvolvimentoVeiculo> getListEnvolvimentoVeiculos(){
        return this.data;
    }

    private void setaEventos(final ViewHolder holder, final int position) {
        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnTipoAcidente, TipoAcidenteEnum.values());
        holder.spnTipoAcidente.setHint(contexto.getResources().getString(R.string.dv_tipo_de_acidente));

        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnSentidoTrafego, SentidoTrafegoEnum.values());
        holder.spnSentidoTrafego.setHint(contexto.getResources().getString(R.string.dv_sentido_trafego));

        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnNaturezaMovimento, NaturezaMovimentoEnum.values());
        holder.spnNaturezaMovimento.setHint(contexto.getResources().getString(R.string.dv_natureza_movimento));

        // Shows the complement field only while SentidoTrafegoEnum.OUTROS is selected; any other
        // choice hides it.
        holder.spnSentidoTrafego.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(holder.spnSentidoTrafego.getSelectedItem().equals(SentidoTrafegoEnum.OUTROS)) {
                    holder.edtComplementoSentidoTrafego.setVisibility(View.VISIBLE);
                } else {
                    holder.edtComplementoSentidoTrafego.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Visibility is set on both branches because holders are reused between the first row and
        // later rows.
        if(position==0) {
            holder.textoQuandoOcorreu.setVisibility(View.GONE);
            holder.spnTipoAcidente.setVisibility(View.GONE);
        } else {
            holder.textoQuandoOcorreu.setVisibility(View.VISIBLE);
            holder.spnTipoAcidente.setVisibility(View.VISIBLE);
        }
    }
}
