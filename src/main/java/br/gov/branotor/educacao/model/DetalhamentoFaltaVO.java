/*
 * Holds the details of one absence as plain data: the absence date as raw and formatted text, the
 * weekday, and the NotaVO it belongs to. No conversion between the two date forms happens here.
 */
package br.gov.branotor.educacao.model;

import br.gov.branotor.comum.model.BaseModel;

public class DetalhamentoFaltaVO extends BaseModel {

    /**
     * Fully qualified class name kept as a constant; it names a class in another package, not this
     * one.
     */
    public static final String CLASSE = "br.gov.branotor.egov.educacao.entidades.boletim.DetalhamentoFaltaVO";

    private String dataFalta;
    private String dataFaltaFormatada;
    private String diaSemana;
    private NotaVO disciplinaDivisaoResultado;

    public NotaVO getDisciplinaDivisaoResultado() {
        return disciplinaDivisaoResultado;
    }

    public void setDisciplinaDivisaoResultado(NotaVO disciplinaDivisaoResultado) {
        this.disciplinaDivisaoResultado = disciplinaDivisaoResultado;
    }

    public String getDataFalta() {
        return dataFalta;
    }

    public void setDataFalta(String dataFalta) {
        this.dataFalta = dataFalta;
    }

    public String getDataFaltaFormatada() {
        return dataFaltaFormatada;
    }

    public void setDataFaltaFormatada(String dataFaltaFormatada) {
        this.dataFaltaFormatada = dataFaltaFormatada;
    }

    public String getDiaSemana() {
        return diaSemana;
    }

    public void setDiaSemana(String diaSemana) {
        this.diaSemana = diaSemana;
    }
}
