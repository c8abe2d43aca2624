/*
 * Links a medicine program code and its observations to a RegionalVO, a MedicamentoVO and a city.
 * Each value is kept exactly as set.
 */
package br.gov.branotor.saude.model.dto;

import br.gov.branotor.comum.model.socialminas.Cidade;

/**
 * Classe que retorna informacao de um Programa de Medicamento
 */
public class ProgramaMedicamentoVO {

    /**
     * Fully qualified name under an egov package, not this class's own name.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.medicamento.ProgramaMedicamentoVO";

    private String codigo;
    private String observacoes;
    private RegionalVO regionalVO;
    private MedicamentoVO medicamentoVO;
    /**
     * Typed as Cidade from the comum socialminas model, not as a saude DTO, despite the VO suffix
     * in its name.
     */
    private Cidade cidadeVO;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public RegionalVO getRegionalVO() {
        return regionalVO;
    }

    public void setRegionalVO(RegionalVO regionalVO) {
        this.regionalVO = regionalVO;
    }

    public MedicamentoVO getMedicamentoVO() {
        return medicamentoVO;
    }

    public void setMedicamentoVO(MedicamentoVO medicamentoVO) {
        this.medicamentoVO = medicamentoVO;
    }

    public Cidade getCidadeVO() {
        return cidadeVO;
    }

    public void setCidadeVO(Cidade cidadeVO) {
        this.cidadeVO = cidadeVO;
    }
}
