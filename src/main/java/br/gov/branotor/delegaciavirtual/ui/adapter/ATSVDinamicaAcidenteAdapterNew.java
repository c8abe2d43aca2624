/*
 * RecyclerView adapter for the accident dynamics in which each row picks its vehicle from a
 * spinner. The spinner lists "placa - modelo" labels built once from the main vehicle, if present,
 * followed by each involved vehicle. When the user picks a label, buscarEnvolvimentoVeiculo maps
 * it back to a vehicle by plate. The row's continuation text is then rewritten with that vehicle's
 * driver. As in the other adapter, setaEventos refills the spinners and sets listeners before
 * onBindViewHolder applies stored values. The first row hides the accident-type spinner and writes
 * its label into the sentence.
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

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class ATSVDinamicaAcidenteAdapterNew extends RecyclerView.Adapter<ATSVDinamicaAcidenteAdapterNew.ViewHolder> {
    private List<ATSVEnvolvimentoVeiculo> data;
    private Activity contexto;
    private int mBackground;
    /**
     * Optional vehicle; when non-null it is listed first in the label list and checked first
     * during lookups.
     */
    private ATSVEnvolvimentoVeiculo veiculoPrincipal;
    /**
     * Labels computed once in the constructor, so later changes to data are not reflected in the
     * vehicle spinner.
     */
    private List<String> placasVeiculos;


    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textoQuandoOcorreu;
        public final MaterialSpinner spnPlacasVeiculos;
        public final MaterialSpinner spnTipoAcidente;
        public final TextView textoDadosVeiculoEnvolvido;
        public final TextView textoDadosVeiculoEnvolvidoContinuacao;
        public final MaterialSpinner spnSentidoTrafego;
        public final MaterialEditText edtComplementoSentidoTrafego;
        public final MaterialSpinner spnNaturezaMovimento;

        public ViewHolder(View view) {
            super(view);
            textoQuandoOcorreu = (TextView) view.findViewById(R.id.txtQuandoOcorreu);
            spnPlacasVeiculos = (MaterialSpinner) view.findViewById(R.id.spnPlacasVeiculos);
            spnTipoAcidente = (MaterialSpinner) view.findViewById(R.id.spnTipoAcidente);
            textoDadosVeiculoEnvolvido = (TextView) view.findViewById(R.id.txtDadosVeiculoEnvolvido);
            textoDadosVeiculoEnvolvidoContinuacao = (TextView) view.findViewById(R.id.txtDadosVeiculoEnvolvidoContinuacao);
            spnSentidoTrafego = (MaterialSpinner) view.findViewById(R.id.spnSentidoTrafego);
            edtComplementoSentidoTrafego = (MaterialEditText) view.findViewById(R.id.edtComplementoSentidoTrafego);
            spnNaturezaMovimento = (MaterialSpinner) view.findViewById(R.id.spnNaturezaMovimento);
        }

    }
    public ATSVDinamicaAcidenteAdapterNew(Context contexto, List<ATSVEnvolvimentoVeiculo> veiculosEnvolvidos,ATSVEnvolvimentoVeiculo veiculoPrincipal) {
        this.data = new ArrayList<>(veiculosEnvolvidos);
        this.contexto = (Activity)contexto;
        this.veiculoPrincipal = veiculoPrincipal;

        // Must run after data and veiculoPrincipal are assigned, because getListaPlacasModelo
        // reads both.
        placasVeiculos = getListaPlacasModelo();

        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;

    }


    /**
     * Builds labels by plain concatenation. Example: plate "ABC1234" and model "Gol" give "ABC1234
     * - Gol", and a null model gives "ABC1234 - null".
     */
    private List<String> getListaPlacasModelo(){
        List<String> placas = new ArrayList<>();

        if(veiculoPrincipal!=null){
            placas.add(veiculoPrincipal.getPlaca()+" - "+veiculoPrincipal.getDescricaoMarcaModelo());
        }

        // For an empty list both checks fail, so only the main vehicle's label, if any, is
        // returned.
        if(data.isEmpty()==false && data.size()>0){
            for(ATSVEnvolvimentoVeiculo envolvido : data){
                placas.add(envolvido.getPlaca()+" - "+envolvido.getDescricaoMarcaModelo());
            }
        }

        return placas;

    }

    @Override
    public ATSVDinamicaAcidenteAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.atsv_recycler_view_dinamica_acidente_new, parent, false);

        v.setBackgroundResource(mBackground);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        setaEventos(holder, position);

        ATSVEnvolvimentoVeiculo envolvimento = data.get(position);

        String frase = "";
        String placa = "";

        // The first row shows the accident type's label text inside the sentence, since its type
        // spinner is hidden.
        if(position==0) {
            frase += "quando ocorreu o(a) " + envolvimento.getTipoAcidenteLabel() + " ";
        } else {
            if (envolvimento.getTipoAcidenteId() != null)
                holder.spnTipoAcidente.setSelection(envolvimento.getTipoAcidenteId());
            else {
                holder.spnTipoAcidente.setSelection(0);
            }
        }

        frase += "com ";
        // Default continuation text; the vehicle spinner's listener replaces it once a known
        // vehicle is selected.
        holder.textoDadosVeiculoEnvolvido.setText(frase);
        holder.textoDadosVeiculoEnvolvidoContinuacao.setText(" que estava no sentido");
        // The vehicle spinner is restored only when a traffic direction is stored; otherwise both
        // spinners go back to position 0.
        if(envolvimento.getSentidoTrafegoId()!=null) {
            placa = envolvimento.getPlaca() + " - " + envolvimento.getDescricaoMarcaModelo();
            // the spinner's first position is the hint, so items are shifted by one
            int idx = placasVeiculos.indexOf(placa) + 1;
            // When the label is not in the list, indexOf returns -1, so idx becomes 0, the same
            // position used when nothing is stored.
            holder.spnPlacasVeiculos.setSelection(idx);
            holder.spnSentidoTrafego.setSelection(envolvimento.getSentidoTrafegoId());
        }
        else {
            // Resets both spinners so a recycled row does not keep the previous vehicle's
            // selections.
            holder.spnSentidoTrafego.setSelection(0);
            holder.spnPlacasVeiculos.setSelection(0);
        }


        // Clears the field on null so text from a previously bound vehicle does not remain.
        if(envolvimento.getComplementoSentidoTrafego()!=null) {
            holder.edtComplementoSentidoTrafego.setText(envolvimento.getComplementoSentidoTrafego());
        } else {
            holder.edtComplementoSentidoTrafego.setText("");
        }
        if(envolvimento.getNaturezaMovimentoId()!=null) {
            br.gov.branotor.comum.util.Util.setSelectionSpinner(holder.spnNaturezaMovimento, envolvimento.getNaturezaMovimentoId(), "getValue");
        }
        else {
            holder.spnNaturezaMovimento.setSelection(0);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<ATSVEnvolvimentoVeiculo> getListEnvolvimentoVeiculos(){
        return this.data;
    }

    private void setaEventos(final ViewHolder holder, final int position) {

        // The labels go into the spinner in the same order as placasVeiculos, which is what the
        // index shift in onBindViewHolder relies on.
        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnPlacasVeiculos, placasVeiculos);
        holder.spnPlacasVeiculos.setHint("Veículos");
        holder.spnPlacasVeiculos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String frase = "";
                // For a non-negative position the label is looked up; otherwise the text is reset
                // to "que estava no sentido" with no leading space.
                if(position>=0) {
                    String placa = (String) holder.spnPlacasVeiculos.getSelectedItem();

                    // Maps the label back to a vehicle by its plate part; see
                    // buscarEnvolvimentoVeiculo.
                    ATSVEnvolvimentoVeiculo envolvido = buscarEnvolvimentoVeiculo(placa);

                    // If no vehicle matches, the continuation text keeps its previous value.
                    if(envolvido!=null) {
                        // Example: driver "Ana" gives "conduzido por Ana que estava no sentido";
                        // with no name the text is " que estava no sentido".
                        if(!Strings.isNullOrEmpty(envolvido.getNome())) {
                            frase+="conduzido por "+envolvido.getNome();
                        }
                        frase+= " que estava no sentido";
                        holder.textoDadosVeiculoEnvolvidoContinuacao.setText(frase);
                    }
                } else {
                    frase+=""+"que estava no sentido";
                    holder.textoDadosVeiculoEnvolvidoContinuacao.setText(frase);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnTipoAcidente, TipoAcidenteEnum.values());
        holder.spnTipoAcidente.setHint(contexto.getResources().getString(R.string.dv_tipo_de_acidente));

        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnSentidoTrafego, SentidoTrafegoEnum.values());
        holder.spnSentidoTrafego.setHint(contexto.getResources().getString(R.string.dv_sentido_trafego));

        br.gov.branotor.comum.util.Util.fillSpinner(this.contexto, holder.spnNaturezaMovimento, NaturezaMovimentoEnum.values());
        holder.spnNaturezaMovimento.setHint(contexto.getResources().getString(R.string.dv_natureza_movimento));

        holder.spnSentidoTrafego.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the complement field only while SentidoTrafegoEnum.OUTROS is selected; any
                // other choice hides it.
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

    /**
     * Takes the text before the first "-" and trims it. For example, "ABC1234 - Gol" gives
     * "ABC1234". The main vehicle is checked first, so it wins when its plate repeats in data.
     * Otherwise the first matching item in data is returned, or null when none matches.
     */
    public ATSVEnvolvimentoVeiculo buscarEnvolvimentoVeiculo(String placaModelo){
        String placa = placaModelo.split("-")[0];

        if(veiculoPrincipal!=null && veiculoPrincipal.getPlaca().equals(placa.trim())){
            return veiculoPrincipal;
        }
        for(ATSVEnvolvimentoVeiculo veiculo : data){
            if(veiculo.getPlaca().equals(placa.trim())){
                return veiculo;
            }
        }

        return null;
    }
}
