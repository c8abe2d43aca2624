/*
 * Holds a MatriculaVO and a TurmaVO, and renders as the TurmaVO's name through toString.
 */
package br.gov.branotor.educacao.model;

import androidx.annotation.NonNull;

import br.gov.branotor.comum.model.BaseModel;

public class EnturmacaoVO extends BaseModel {

    public static final String CLASSE = "br.gov.branotor.egov.educacao.entidades.boletim.EnturmacaoVO";

    private MatriculaVO matricula;
    private TurmaVO turma;

    public MatriculaVO getMatricula() {
        return matricula;
    }

    public void setMatricula(MatriculaVO matricula) {
        this.matricula = matricula;
    }

    public TurmaVO getTurma() {
        return turma;
    }

    public void setTurma(TurmaVO turma) {
        this.turma = turma;
    }

    @NonNull
    @Override
    public String toString() {
        // Requires turma to be set first; with no turma this throws NullPointerException.
        return turma.getNome();
    }
}
