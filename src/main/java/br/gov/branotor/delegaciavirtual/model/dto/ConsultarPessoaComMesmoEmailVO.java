package br.gov.branotor.delegaciavirtual.model.dto;

/**
 * E-mail ownership check: the e-mail and the document of the person who gives it; resultado is true
 * when the e-mail belongs to another person.
 */
public class ConsultarPessoaComMesmoEmailVO extends DelegaciaVirtualVO {

    private String email;
    private String tipoDocumento;
    private String numeroDocumento;
    private boolean resultado;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public boolean getResultado() {
        return resultado;
    }

    public void setResultado(boolean resultado) {
        this.resultado = resultado;
    }


}
