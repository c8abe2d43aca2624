/*
 * Holds the common questionnaire answers: nationality type, person type, a flag for registering a
 * minor or incapable person, and the list of Pergunta answers, with PDOQuestionarioOcorrencia
 * adding its own flags on top.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.enums.TipoNacionalidade;
import br.gov.branotor.comum.model.enums.TipoPessoa;

import java.util.List;

public class QuestionarioOcorrencia {
    private TipoNacionalidade tipoNacionalidade;
    private TipoPessoa tipoPessoa;
    private Boolean cadastroParaMenorIncapaz;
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

    /**
     * The field is read here but written by setCadastroParaMenorIncapaz, so the two accessors do
     * not share a property name; the value is null until set.
     */
    public Boolean isCadastroMenorOuIncapaz() {
        return cadastroParaMenorIncapaz;
    }

    public void setCadastroParaMenorIncapaz(Boolean cadastroParaMenorIncapaz) {
        this.cadastroParaMenorIncapaz = cadastroParaMenorIncapaz;
    }

    public List<Pergunta> getPerguntas() {
        return perguntas;
    }

    public void setPerguntas(List<Pergunta> perguntas) {
        this.perguntas = perguntas;
    }
}
