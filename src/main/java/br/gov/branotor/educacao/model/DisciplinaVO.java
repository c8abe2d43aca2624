package br.gov.branotor.educacao.model;

import br.gov.branotor.comum.model.BaseModel;

import java.util.List;

/**
 * One subject of a student's report card in one class: its totals and one NotaVO per term. The
 * student and class ids are the search example.
 */
public class DisciplinaVO extends BaseModel {

    private Long idAluno;
    private Long idTurma;
    private String nome;
    private String totalNota;
    private String totalFalta;
    private List<NotaVO> notas;

    public void setIdAluno(Long idAluno) {
        this.idAluno = idAluno;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    public String getNome() {
        return nome;
    }

    public String getTotalNota() {
        return totalNota;
    }

    public String getTotalFalta() {
        return totalFalta;
    }

    public List<NotaVO> getNotas() {
        return notas;
    }
}
