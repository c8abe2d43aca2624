/*
 * Holds one vaccination calendar: a code, a description, an age range, a birth date and its list
 * of CalendarioVacinaVO entries. Plain accessors store and return each value as given. It extends
 * BaseModel, while several sibling DTOs implement Serializable directly.
 */
package br.gov.branotor.saude.model.dto;

import br.gov.branotor.comum.model.BaseModel;

import java.util.List;

public class CalendarioVO extends BaseModel {

    /**
     * Fully qualified name under an egov package, not this class's own name, so it cannot be
     * produced from getClass().
     */
    public static final String CLASSE_BUSCAR_CALENDARIO = "br.gov.branotor.egov.saude.entidades.vacina.CalendarioVO";
    private String codigo;
    private String descricao;

    /**
     * Boxed Integer, so both bounds stay null until set, and nothing here checks that the minimum
     * is not above the maximum.
     */
    private Integer idadeMinima;
    private Integer idadeMaxima;

    private String dataNascimento;

    /**
     * The list reference is stored and returned as given, so the caller and this object share the
     * same list.
     */
    private List<CalendarioVacinaVO> calendariosVacina;

    private String pertence;

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getIdadeMinima() {
        return idadeMinima;
    }

    public void setIdadeMinima(Integer idadeMinima) {
        this.idadeMinima = idadeMinima;
    }

    public Integer getIdadeMaxima() {
        return idadeMaxima;
    }

    public void setIdadeMaxima(Integer idadeMaxima) {
        this.idadeMaxima = idadeMaxima;
    }

    public List<CalendarioVacinaVO> getCalendariosVacina() {
        return calendariosVacina;
    }

    public void setCalendariosVacina(List<CalendarioVacinaVO> calendariosVacina) {
        this.calendariosVacina = calendariosVacina;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getPertence() {
        return pertence;
    }

    public void setPertence(String pertence) {
        this.pertence = pertence;
    }
}
