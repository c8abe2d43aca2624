/*
 * A Serializable holder for a list of SituacaoVeiculoOcorrencia entries. The list is stored by
 * reference and is null until setOcorrencias is called.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;
import java.util.List;

public class AutuacoesOutrosOrgaos implements Serializable {

    private List<SituacaoVeiculoOcorrencia> ocorrencias;

    public List<SituacaoVeiculoOcorrencia> getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(List<SituacaoVeiculoOcorrencia> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
}
