package br.gov.branotor.servidor.model.dto;

/**
 * A position held by the servant in a payslip, shown as "codigo-descricao".
 */
public class Cargo {

    private String codigo;
    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
