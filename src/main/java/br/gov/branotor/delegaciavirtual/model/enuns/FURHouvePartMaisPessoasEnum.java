package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Whether more people took part in the theft; codigo goes to
 * PDODadosOcorrencia.houveParticMaisPessoas.
 */
public enum FURHouvePartMaisPessoasEnum {
    SIM("S", "Sim"),
    NAO("N", "Não"),
    NAO_SEI("I", "Não sei");

    private final String codigo;
    private final String nome;

    FURHouvePartMaisPessoasEnum(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    @Override
    public String toString() {
        return nome;
    }
}
