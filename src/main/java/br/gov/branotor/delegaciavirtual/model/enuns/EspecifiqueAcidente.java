/*
 * Holds seven constants, each with an integer value, a two-digit code string equal to that value,
 * and a label returned by toString. One static helper filters the set by value.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

import java.util.ArrayList;
import java.util.List;

public enum EspecifiqueAcidente {
    CRUZAMENTO(1, "01", "Cruzamento"),
    DESVIO(2, "02", "Desvio/variante"),
    ENTRONCAMENTO(3, "03", "Entroncamento"),
    OUTRAS(7, "07", "Outras"),
    PASSAGEM_DE_NIVEL(4, "04", "Passagem de nível"),
    ROTATORIA(5, "05", "Rotatória"),
    TREVO(6, "06", "Trevo");

    private String codigo;
    private Integer value;
    private String nome;

    EspecifiqueAcidente(Integer value, String codigo, String nome) {
        this.codigo = codigo;
        this.value = value;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }

    /**
     * Builds a new list in declaration order of every constant whose current value is not 1. With
     * the declared data it holds six entries, DESVIO through TREVO, and leaves out CRUZAMENTO. The
     * check reads getValue on each call, so a setValue on any constant changes the result, and a
     * null value fails when unboxed for the comparison.
     */
    public static List<EspecifiqueAcidente> valuesSemCruzamento() {
        List<EspecifiqueAcidente> list = new ArrayList<>();
        for (EspecifiqueAcidente acidente : EspecifiqueAcidente.values()) {
            if (acidente.getValue() != 1) {
                list.add(acidente);
            }
        }
        return list;
    }
}
