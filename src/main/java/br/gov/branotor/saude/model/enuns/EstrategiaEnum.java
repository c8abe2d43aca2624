package br.gov.branotor.saude.model.enuns;

/**
 * Vaccination strategy of a dose. The description is what is stored in VacinaCidadaoVO.estrategia
 * and what the spinner shows; Util.setSelectionSpinner finds it through getDescricao.
 */
public enum EstrategiaEnum {

    ROTINA("Rotina"),
    CAMPANHA("Campanha"),
    BLOQUEIO("Bloqueio"),
    INTENSIFICACAO("Intensificação"),
    ESPECIAL("Especial");

    private String descricao;

    private EstrategiaEnum(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
