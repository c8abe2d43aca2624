package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Kind of collision of each vehicle in the accident dynamics; the label also goes into the
 * sentence that describes the accident ("quando ocorreu o(a) ...").
 */
public enum TipoAcidenteEnum {
    ABALROAMENTO_LATERAL(1, "Abalroamento lateral"),
    ABALROAMENTO_TRANSVERSAL(2, "Abalroamento transversal"),
    COLISAO_TRASEIRA(3, "Colisão traseira"),
    COLISAO_FRONTAL(4, "Colisão frontal"),
    CHOQUE_VEICULO_PARADO(5, "Choque com veículo parado"),
    ENGAVETAMENTO(6, "Engavetamento");

    private final Integer value;
    private final String nome;

    TipoAcidenteEnum(Integer value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return nome;
    }
}
