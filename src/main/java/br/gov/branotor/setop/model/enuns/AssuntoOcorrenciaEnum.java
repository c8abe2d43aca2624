package br.gov.branotor.setop.model.enuns;

/**
 * Subject of an occurrence. The code is the idAssunto sent to the server and also the local key
 * of the subject's draft (one draft per subject).
 */
public enum AssuntoOcorrenciaEnum {

    RODOVIAS(1L, "Rodovias"),
    TRANSPORTE_RMBH(2L, "Transporte RMBH"),
    TRANSPORTE_INTERMUNICIPAL(3L, "Transporte Intermunicipal"),
    TAXI_METROPOLITANO(4L, "Táxi Metropolitano");

    private final Long codigo;
    private final String descricao;

    AssuntoOcorrenciaEnum(Long codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Long getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
