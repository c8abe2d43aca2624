/*
 * Describes one selectable damage zone on a vehicle diagram: a camelCase name, an id string, a
 * readable label, a selection flag and the ImageButton bound to it. The two static methods act as
 * the catalog, building a fresh list of 18 car zones or 12 motorcycle zones on every call, so
 * selection state set on one list never reaches another. Callers toggle selecionado and attach a
 * button after the list is built.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class ATSVDanoVeiculo {

    private String name;
    private String id;
    private String descricao;
    /**
     * Boxed but starts at false, so getSelecionado returns false rather than null for every entry
     * built by the catalog methods or the no-arg constructor.
     */
    private Boolean selecionado = false;
    /**
     * Never created here; it stays null until setImageButton attaches a view, and the entry then
     * holds that view reference.
     */
    private ImageButton imageButton;

    /**
     * Leaves name, id and descricao null.
     */
    public ATSVDanoVeiculo() {}

    public ATSVDanoVeiculo(String name, String id, String descricao) {
        this.name = name;
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * Adds zones in front-to-back rows, with ids lettered a to f by row and numbered 3, 2, 1 for
     * left, centre and right. For example, capoEsquerda gets carro_b3_selector and the last entry,
     * parachoqueDireita, gets carro_f1_selector. A new ArrayList is returned each time, so callers
     * may modify it.
     */
    public static List<ATSVDanoVeiculo> getListaDanoVeiculoCarro() {
        List<ATSVDanoVeiculo> atsvDanoVeiculo = new ArrayList<ATSVDanoVeiculo>();

        atsvDanoVeiculo.add(new ATSVDanoVeiculo("dianteiraEsquerda", "carro_a3_selector", "Dianteira Esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("dianteiraCentral", "carro_a2_selector", "Dianteira Central"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("dianteiraDireita", "carro_a1_selector", "Dianteira Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("capoEsquerda", "carro_b3_selector", "Capô Esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("capoCentral", "carro_b2_selector", "Capô Central"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("capoDireita", "carro_b1_selector", "Capô Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("lateralFrontalEsquerda", "carro_c3_selector", "Lateral Frontal Esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("tetoFrontalCentral", "carro_c2_selector", "Teto Frontal Central"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("lateralFrontalDireita", "carro_c1_selector", "Lateral Frontal Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("lateralTraseiraEsquerda", "carro_d3_selector", "Lateral Traseira Esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("tetoTraseiroCentral", "carro_d2_selector", "Teto Traseiro Central"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("lateralTraseiraDireita", "carro_d1_selector", "Lateral Traseira Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("traseiraEsquerda", "carro_e3_selector", "Traseira Esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("traseiraCentral", "carro_e2_selector", "Traseira Central"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("traseiraDireita", "carro_e1_selector", "Traseira Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("parachoqueEsquerda", "carro_f3_selector", "Parachoque Esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("parachoqueCentral", "carro_f2_selector", "Parachoque Central"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("parachoqueDireita", "carro_f1_selector", "Parachoque Direita"));

        return atsvDanoVeiculo;
    }

    /**
     * Lists the right side first, then the left. Within a side, the letters a, b and c follow
     * Traseira, Lateral and Frente, and the digit is 1 for superior and 2 for inferior, so
     * motoLateralInferiorEsquerda gets moto_left_b2_selector.
     */
    public static List<ATSVDanoVeiculo> getListaDanoVeiculoMoto() {
        List<ATSVDanoVeiculo> atsvDanoVeiculo = new ArrayList<ATSVDanoVeiculo>();

        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoTraseiraSuperiorDireita", "moto_right_a1_selector", "Traseira superior Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoLateralSuperiorDireita", "moto_right_b1_selector", "Lateral superior Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoFrenteSuperiorDireita", "moto_right_c1_selector", "Frente superior Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoTraseiraInferiorDireita", "moto_right_a2_selector", "Traseira inferior Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoLateralInferiorDireita", "moto_right_b2_selector", "Lateral inferior Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoFrenteInferiorDireita", "moto_right_c2_selector", "Frente inferior Direita"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoTraseiraSuperiorEsquerda", "moto_left_a1_selector", "Traseira superior esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoLateralSuperiorEsquerda", "moto_left_b1_selector", "Lateral superior esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoFrenteSuperiorEsquerda", "moto_left_c1_selector", "Frente superior esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoTraseiraInferiorEsquerda", "moto_left_a2_selector", "Traseira inferior esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoLateralInferiorEsquerda", "moto_left_b2_selector", "Lateral inferior esquerda"));
        atsvDanoVeiculo.add(new ATSVDanoVeiculo("motoFrenteInferiorEsquerda", "moto_left_c2_selector", "Frente inferior esquerda"));

        return atsvDanoVeiculo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the boxed value, which can be null only if setSelecionado was passed null.
     */
    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public ImageButton getImageButton() {
        return imageButton;
    }

    public void setImageButton(ImageButton imageButton) {
        this.imageButton = imageButton;
    }
}
