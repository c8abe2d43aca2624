package br.gov.branotor.delegaciavirtual.model.enuns;

/**
 * Sexual orientation of a person of the report. The spinners show nome; the forms send value.
 */
public enum OrientacaoSexualEnum {
    HETEROSSEXUAL(1, "Heterossexual"),
    HOMOSSEXUAL(2, "Homossexual"),
    BISSEXUAL(3, "Bissexual"),
    ASSEXUAL(4, "Assexual"),
    IGNORADO(5, "Ignorado"),
    NAO_SE_APLICA(6, "Não se aplica");

    private final Integer value;
    private final String nome;

    OrientacaoSexualEnum(Integer value, String nome) {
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
