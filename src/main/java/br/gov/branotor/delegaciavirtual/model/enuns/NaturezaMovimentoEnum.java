/*
 * Holds a fixed set of movement constants, each with an integer value, a two-digit code string
 * equal to that value zero-padded, and a label that toString returns. Getters expose the fields
 * and setters change them on the shared constant.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum NaturezaMovimentoEnum {
    CONVERGINDO(1, "01", "Convergindo"),
    CRUZANDO_FLUXO_TRANSITO(2, "02", "Cruzando o fluxo de trânsito"),
    DESLOCANDO_SEM_CONDUTOR(3, "03", "Deslocando-se sem condutor"),
    DIMINUINDO_MARCHA_PARADO(8, "08", "Diminuindo a marcha ou parado"),
    ENTRANDO_NA_VIA(4, "04", "Entrando na via"),
    /**
     * ESTACIONADO has value 15 but sits between values 4 and 5 because constants follow label
     * order, so its ordinal is 5; use getValue, not ordinal(), when the number matters.
     */
    ESTACIONADO(15, "15", "Estacionado"),
    ESTACIONANDO(5, "05", "Estacionando"),
    EVITANDO_OBSTACULO(6, "06", "Evitando obstáculo"),
    MUDANDO_FAIXA_TRANSITO(7, "07", "Mudando de faixa de trânsito"),
    PARTINDO_ESTACIONADO(9, "09", "Partindo de estacionado"),
    REALIZANDO_MANOBRA_RETORNO(10, "10", "Realizando manobra de retorno"),
    RECUANDO_RE(11, "11", "Recuando (ré)"),
    SAINDO_DA_VIA(12, "12", "Saindo da via"),
    SEGUINDO_EM_FRENTE(13, "13", "Seguindo em frente"),
    ULTRAPASSANDO(14, "14", "Ultrapassando");

    private String codigo;
    private Integer value;
    private String nome;

    /**
     * Takes value first even though codigo is declared first; the assignments are by name, so this
     * order does not matter.
     */
    NaturezaMovimentoEnum(Integer value, String codigo, String nome){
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

    /**
     * A change applies to the one shared instance and is seen by every caller.
     */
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
}
