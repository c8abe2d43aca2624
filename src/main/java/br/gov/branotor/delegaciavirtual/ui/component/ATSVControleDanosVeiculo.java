/*
 * Plain holder for the views and data of a vehicle-damage control: a context, a text view, two
 * linear layouts, a MaterialSpinner, a list of strings and two lists of ATSVDanoVeiculo. It has no
 * logic of its own, and each setter stores the given reference while each getter returns it as is.
 * So every field is null until set, and a caller that changes a returned list changes the list
 * held here.
 */
package br.gov.branotor.delegaciavirtual.ui.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.gov.branotor.delegaciavirtual.model.dto.ATSVDanoVeiculo;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class ATSVControleDanosVeiculo {
    private Context context;
    private TextView txtViewDanoVeiculo;
    /**
     * Separate containers for the Carro and Moto variants; nothing in this class keeps them in
     * step with the matching ATSVDanoVeiculo lists below.
     */
    private LinearLayout linearImagensCarro, linearImagensMoto;
    private MaterialSpinner spnVeiculoTipo;
    private List<String> danoVeiculo;
    /**
     * Kept as two lists matching the two layouts above; they are not copied on set, so whoever
     * passed a list in shares it with this holder.
     */
    private List<ATSVDanoVeiculo> listDanoVeiculosCarro, listDanoVeiculosMoto;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TextView getTxtViewDanoVeiculo() {
        return txtViewDanoVeiculo;
    }

    public void setTxtViewDanoVeiculo(TextView txtViewDanoVeiculo) {
        this.txtViewDanoVeiculo = txtViewDanoVeiculo;
    }

    public LinearLayout getLinearImagensCarro() {
        return linearImagensCarro;
    }

    public void setLinearImagensCarro(LinearLayout linearImagensCarro) {
        this.linearImagensCarro = linearImagensCarro;
    }

    public LinearLayout getLinearImagensMoto() {
        return linearImagensMoto;
    }

    public void setLinearImagensMoto(LinearLayout linearImagensMoto) {
        this.linearImagensMoto = linearImagensMoto;
    }

    public MaterialSpinner getSpnVeiculoTipo() {
        return spnVeiculoTipo;
    }

    public void setSpnVeiculoTipo(MaterialSpinner spnVeiculoTipo) {
        this.spnVeiculoTipo = spnVeiculoTipo;
    }

    public List<String> getDanoVeiculo() {
        return danoVeiculo;
    }

    public void setDanoVeiculo(List<String> danoVeiculo) {
        this.danoVeiculo = danoVeiculo;
    }

    public List<ATSVDanoVeiculo> getListDanoVeiculosCarro() {
        return listDanoVeiculosCarro;
    }

    public void setListDanoVeiculosCarro(List<ATSVDanoVeiculo> listDanoVeiculosCarro) {
        this.listDanoVeiculosCarro = listDanoVeiculosCarro;
    }

    public List<ATSVDanoVeiculo> getListDanoVeiculosMoto() {
        return listDanoVeiculosMoto;
    }

    public void setListDanoVeiculosMoto(List<ATSVDanoVeiculo> listDanoVeiculosMoto) {
        this.listDanoVeiculosMoto = listDanoVeiculosMoto;
    }
}
