/*
 * Plain data holder for one vaccine, with every attribute kept as a String and exposed only
 * through getters and setters, with no validation or conversion. CartaoVacinaAdapter reads these
 * fields directly to build a row. It shows nomePopular, or imunobiologico when that is null or
 * empty. It shows aprazamento, idade or calendario, in that order, as the left column text on the
 * future tab. It appends " Dose" to dose.
 */
package br.gov.branotor.saude.model.dto;

import br.gov.branotor.comum.model.BaseModel;

public class VacinaVO extends BaseModel {
    /**
     * Kept as a literal string rather than derived from the class, so moving or renaming this
     * class leaves the value unchanged.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.vacina.VacinaVO";

    private String apartir;
    private String complementar;
    /**
     * Shown by CartaoVacinaAdapter with " Dose" appended when non-null, so "1" becomes "1 Dose";
     * null produces empty text.
     */
    private String dose;
    /**
     * Label fallback used whenever nomePopular is null or empty.
     */
    private String imunobiologico;
    private String observacao;
    private String nomePopular;
    /**
     * CartaoVacinaAdapter formats this with the input pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ and the
     * output pattern dd/MM/yyyy, so a non-empty value is expected to follow that input pattern.
     */
    private String aprazamento;
    /**
     * Shown as-is on the future tab only when aprazamento is null or empty.
     */
    private String idade;
    /**
     * Final fallback on the future tab, and the only column text on the other tabs.
     */
    private String calendario;
    private String sigla;

    public String getApartir() {
        return apartir;
    }


    public void setApartir(String apartir) {
        this.apartir = apartir;
    }


    public String getComplementar() {
        return complementar;
    }


    public void setComplementar(String complementar) {
        this.complementar = complementar;
    }


    public String getDose() {
        return dose;
    }


    public void setDose(String dose) {
        this.dose = dose;
    }


    public String getImunobiologico() {
        return imunobiologico;
    }


    public void setImunobiologico(String imunobiologico) {
        this.imunobiologico = imunobiologico;
    }


    public String getObservacao() {
        return observacao;
    }


    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }


    public String getNomePopular() {
        return nomePopular;
    }


    public void setNomePopular(String nomePopular) {
        this.nomePopular = nomePopular;
    }

    public String getAprazamento() {
        return aprazamento;
    }

    public void setAprazamento(String aprazamento) {
        this.aprazamento = aprazamento;
    }

    public String getIdade() {
        return idade;
    }

    public void setIdade(String idade) {
        this.idade = idade;
    }

    public String getCalendario() {
        return calendario;
    }

    public void setCalendario(String calendario) {
        this.calendario = calendario;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }
}
