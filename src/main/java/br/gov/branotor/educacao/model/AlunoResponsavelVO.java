package br.gov.branotor.educacao.model;

import br.gov.branotor.comum.model.BaseModel;

/**
 * One student of a guardian, one entry per enrolment: the student's name and id and the enrolment's
 * id and label. The guardian's CPF is the search example. Passed as the "aluno" extra, so it is
 * Serializable through BaseModel.
 */
public class AlunoResponsavelVO extends BaseModel {

    private String cpfResponsavel;
    private Long idAluno;
    private String nome;
    private Long idMatricula;
    private String matricula;

    public void setCpfResponsavel(String cpfResponsavel) {
        this.cpfResponsavel = cpfResponsavel;
    }

    public Long getIdAluno() {
        return idAluno;
    }

    public String getNome() {
        return nome;
    }

    public Long getIdMatricula() {
        return idMatricula;
    }

    public String getMatricula() {
        return matricula;
    }
}
