/*
 * Wraps a list of SituacaoVeiculoOcorrencia entries. The setter keeps the caller's list itself, so
 * later changes to that list show up here.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;
import java.util.List;

public class MultasOutrosOrgaos implements Serializable {

    private List<SituacaoVeiculoOcorrencia> ocorrencias;

    public List<SituacaoVeiculoOcorrencia> getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(List<SituacaoVeiculoOcorrencia> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
}
