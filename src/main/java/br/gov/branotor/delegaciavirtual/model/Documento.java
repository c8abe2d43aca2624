/*
 * Groups a person's or company's document data: cnpj, cpf, rg with its state and issuer ids, and
 * cnh with its state, type, expiry date and category. Values are stored exactly as given. The
 * digit-only and date formats named in the field comments are not enforced here, so callers must
 * strip punctuation and format dates before calling the setters.
 */
package br.gov.branotor.delegaciavirtual.model;

public class Documento {
    private String cnpj; //cnpj sem pontos, barra ou traço
    /**
     * Under the national standards a cpf has 11 digits and a cnpj 14. Once stripped of
     * punctuation, a cpf is therefore stored as 11 characters.
     */
    private String cpf;  //cpf sem pontos e traços
    private String rg;
    private Integer ufRgId;
    private Integer orgaoEmissorRgId;
    private String cnh;
    private Integer ufCnhId;
    private String tipoCnhId;
    /**
     * Because this format is zero-padded from year to day, comparing two such strings character by
     * character gives the same order as comparing the dates.
     */
    private String dataValidadeCnh;//yyyy-MM-dd
    private String categoriaCnhId;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public Integer getUfRgId() {
        return ufRgId;
    }

    public void setUfRgId(Integer ufRgId) {
        this.ufRgId = ufRgId;
    }

    public Integer getOrgaoEmissorRgId() {
        return orgaoEmissorRgId;
    }

    public void setOrgaoEmissorRgId(Integer orgaoEmissorRgId) {
        this.orgaoEmissorRgId = orgaoEmissorRgId;
    }

    public String getCnh() {
        return cnh;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
    }

    public Integer getUfCnhId() {
        return ufCnhId;
    }

    public void setUfCnhId(Integer ufCnhId) {
        this.ufCnhId = ufCnhId;
    }

    public String getTipoCnhId() {
        return tipoCnhId;
    }

    public void setTipoCnhId(String tipoCnhId) {
        this.tipoCnhId = tipoCnhId;
    }

    public String getDataValidadeCnh() {
        return dataValidadeCnh;
    }

    public void setDataValidadeCnh(String dataValidadeCnh) {
        this.dataValidadeCnh = dataValidadeCnh;
    }

    public String getCategoriaCnhId() {
        return categoriaCnhId;
    }

    public void setCategoriaCnhId(String categoriaCnhId) {
        this.categoriaCnhId = categoriaCnhId;
    }
}
