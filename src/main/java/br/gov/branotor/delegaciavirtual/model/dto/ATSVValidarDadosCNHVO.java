/*
 * Carries a CPF together with driving licence data (its number, type code, issuing state code,
 * expiry date and category code) for a licence validation request. Values are stored as given,
 * with no format or range check.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

public class ATSVValidarDadosCNHVO extends DelegaciaVirtualVO {
    public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ValidarDadosCNHVO";

    private String cpf;
    private String cnh;
    private Long codigoTipoCnh;
    /**
     * The state code is an Integer while the type and category codes are Long, so the three codes
     * cannot be assigned to one another without conversion.
     */
    private Integer codigoUfCnh;
    /**
     * Kept as a String; no date parsing happens here.
     */
    private String dataValidadeCnh;
    private Long codigoCategoriaCnh;

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCnh() {
        return cnh;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
    }

    public Long getCodigoTipoCnh() {
        return codigoTipoCnh;
    }

    public void setCodigoTipoCnh(Long codigoTipoCnh) {
        this.codigoTipoCnh = codigoTipoCnh;
    }

    public Integer getCodigoUfCnh() {
        return codigoUfCnh;
    }

    public void setCodigoUfCnh(Integer codigoUfCnh) {
        this.codigoUfCnh = codigoUfCnh;
    }

    public String getDataValidadeCnh() {
        return dataValidadeCnh;
    }

    public void setDataValidadeCnh(String dataValidadeCnh) {
        this.dataValidadeCnh = dataValidadeCnh;
    }

    public Long getCodigoCategoriaCnh() {
        return codigoCategoriaCnh;
    }

    public void setCodigoCategoriaCnh(Long codigoCategoriaCnh) {
        this.codigoCategoriaCnh = codigoCategoriaCnh;
    }
}
