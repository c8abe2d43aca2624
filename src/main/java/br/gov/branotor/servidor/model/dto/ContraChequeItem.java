package br.gov.branotor.servidor.model.dto;

/**
 * One line of a payslip. All fields are text as the server formats them; tipo "D" marks a
 * discount, anything else an earning.
 */
public class ContraChequeItem {

    private String codigoDoCargo;
    private String tipoDaVerba;
    private String descricao;
    private String valor;
    private String tipo;

    public String getCodigoDoCargo() {
        return codigoDoCargo;
    }

    public String getTipoDaVerba() {
        return tipoDaVerba;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getValor() {
        return valor;
    }

    public String getTipo() {
        return tipo;
    }
}
