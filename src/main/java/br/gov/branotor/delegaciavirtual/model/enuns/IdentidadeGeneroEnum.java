package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Gender identity of a person of the report. IGNORADO and NAO_SE_APLICA hide the social-name
 * field; the three transgender identities keep the social name typed.
 */
public enum IdentidadeGeneroEnum {
    HOMEM_TRANSEXUAL(1, "Homem transexual"),
    MULHER_TRANSEXUAL(2, "Mulher transexual"),
    TRAVESTI(3, "Travesti"),
    IGNORADO(4, "Ignorado"),
    NAO_SE_APLICA(5, "Não se aplica");

    private final Integer value;
    private final String nome;

    IdentidadeGeneroEnum(Integer value, String nome) {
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
