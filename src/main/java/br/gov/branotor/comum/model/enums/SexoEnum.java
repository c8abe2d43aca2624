package br.gov.branotor.comum.model.enums;

/**
 * Sex as the profile stores it (codigo, e.g. DadosAdicionaisCidadao.sexo) and as the spinners show
 * it (nome, which is also toString).
 */
public enum SexoEnum {

    MASCULINO("M", "MASCULINO"),
    FEMININO("F", "FEMININO");

    private final String codigo;
    private final String nome;

    SexoEnum(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
