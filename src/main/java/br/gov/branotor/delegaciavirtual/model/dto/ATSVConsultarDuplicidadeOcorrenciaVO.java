/*
 * Carries the inputs for a duplicate-occurrence lookup: the declarant, the date and time of the
 * fact, the main vehicle plate and the plates of other vehicles involved, along with a list of
 * ATSVOcorrenciaDuplicadaVO entries. All fields are plain references with no checks, so each is
 * null until set.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import br.gov.branotor.delegaciavirtual.model.Pessoa;

import java.util.List;

public class ATSVConsultarDuplicidadeOcorrenciaVO extends DelegaciaVirtualVO {

    public static final String CLASSE = "br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarDuplicidadeOcorrenciaVO";

    private Pessoa declarante;
    /**
     * Kept as a String; nothing here parses it or enforces a date format.
     */
    private String dataHoraFato;
    private String placaVeiculoPrincipal;
    private List<String> placaVeiculosEnvolvidos;
    private List<ATSVOcorrenciaDuplicadaVO> ocorrencias;


    /**
     * Leaves every field null; no other constructor is declared.
     */
    public ATSVConsultarDuplicidadeOcorrenciaVO() {

    }


    public Pessoa getDeclarante() {
        return declarante;
    }

    public void setDeclarante(Pessoa declarante) {
        this.declarante = declarante;
    }

    public String getDataHoraFato() {
        return dataHoraFato;
    }

    public void setDataHoraFato(String dataHoraFato) {
        this.dataHoraFato = dataHoraFato;
    }

    public String getPlacaVeiculoPrincipal() {
        return placaVeiculoPrincipal;
    }

    public void setPlacaVeiculoPrincipal(String placaVeiculoPrincipal) {
        this.placaVeiculoPrincipal = placaVeiculoPrincipal;
    }

    public List<String> getPlacaVeiculosEnvolvidos() {
        return placaVeiculosEnvolvidos;
    }

    public void setPlacaVeiculosEnvolvidos(List<String> placaVeiculosEnvolvidos) {
        this.placaVeiculosEnvolvidos = placaVeiculosEnvolvidos;
    }

    public List<ATSVOcorrenciaDuplicadaVO> getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(List<ATSVOcorrenciaDuplicadaVO> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }


}
