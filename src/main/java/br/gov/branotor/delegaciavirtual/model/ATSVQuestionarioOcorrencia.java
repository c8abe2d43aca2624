/*
 * Holds the declarant's opening answers for an occurrence: nationality and person type enums,
 * whether the declarant drove or owns the main vehicle, and a list of Pergunta objects. The enum
 * and list fields start null. Both flags are primitive and start false, so an unanswered flag
 * reads the same as a no.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.enums.TipoNacionalidade;
import br.gov.branotor.comum.model.enums.TipoPessoa;

import java.util.List;

public class ATSVQuestionarioOcorrencia  {

    private TipoNacionalidade tipoNacionalidade;
    private TipoPessoa tipoPessoa;
    private boolean declaranteCondutorDoVeiculoPrincipal;
    private boolean declaranteProprietarioDoVeiculoPrincipal;
    /**
     * The setter keeps the caller's list reference, so the caller and this object share later
     * changes.
     */
    private List<Pergunta> perguntas;

    public TipoNacionalidade getTipoNacionalidade() {
        return tipoNacionalidade;
    }

    public void setTipoNacionalidade(TipoNacionalidade tipoNacionalidade) {
        this.tipoNacionalidade = tipoNacionalidade;
    }

    public TipoPessoa getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(TipoPessoa tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public boolean isDeclaranteCondutorDoVeiculoPrincipal() {
        return declaranteCondutorDoVeiculoPrincipal;
    }

    public void setDeclaranteCondutorDoVeiculoPrincipal(boolean declaranteCondutorDoVeiculoPrincipal) {
        this.declaranteCondutorDoVeiculoPrincipal = declaranteCondutorDoVeiculoPrincipal;
    }

    public boolean isDeclaranteProprietarioDoVeiculoPrincipal() {
        return declaranteProprietarioDoVeiculoPrincipal;
    }

    public void setDeclaranteProprietarioDoVeiculoPrincipal(boolean declaranteProprietarioDoVeiculoPrincipal) {
        this.declaranteProprietarioDoVeiculoPrincipal = declaranteProprietarioDoVeiculoPrincipal;
    }

    public List<Pergunta> getPerguntas() {
        return perguntas;
    }

    public void setPerguntas(List<Pergunta> perguntas) {
        this.perguntas = perguntas;
    }
}
