/*
 * Carries one row of grade data as display text (falta, nota, divisao), plus two flags that
 * ExpandableDisciplinasSection reads when it binds the row.
 */
package br.gov.branotor.educacao.model;

import br.gov.branotor.comum.model.BaseModel;

public class NotaVO extends BaseModel {

    private String falta;
    private String nota;
    private String divisao;
    /**
     * When true, the section underlines the falta text and makes it clickable.
     */
    private boolean exibeDetalheFalta;
    /**
     * When true, the section colors all three texts of the row red.
     */
    private boolean abaixoMedia;

    public String getFalta() {
        return falta;
    }

    public void setFalta(String falta) {
        this.falta = falta;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getDivisao() {
        return divisao;
    }

    public void setDivisao(String divisao) {
        this.divisao = divisao;
    }

    public boolean isExibeDetalheFalta() {
        return exibeDetalheFalta;
    }

    public void setExibeDetalheFalta(boolean exibeDetalheFalta) {
        this.exibeDetalheFalta = exibeDetalheFalta;
    }

    public boolean isAbaixoMedia() {
        return abaixoMedia;
    }

    public void setAbaixoMedia(boolean abaixoMedia) {
        this.abaixoMedia = abaixoMedia;
    }
}
